/*
 * Application subclass whose only member is a shared, mutable static font path.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import android.app.Application;

public class CardWalletApplication extends Application {
    /** The app's one font, an asset path. */
    public static String fontPath = "font/Roboto-Regular.ttf";
}
