package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

public abstract interface CardListListener {
  public abstract void onDigitEntered(int count, String value);
}
