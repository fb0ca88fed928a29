/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

public interface Listener {
}
