/*
 * Callback a card list uses to have one card opened by card id and category id.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

public abstract interface CardListListener {
  public abstract void openCard(int cardId, String categoryId);
}
