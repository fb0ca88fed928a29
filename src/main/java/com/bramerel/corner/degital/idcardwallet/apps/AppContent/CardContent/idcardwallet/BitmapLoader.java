/*
 * Opens the Uri twice: first to read only the image size, then again to decode the image with a
 * sample size computed from that height.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image behind a Uri, sampled down by powers of two while it stays at least maxHeight
 * high.
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(Context context, Uri uri, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        options.inSampleSize = 1;
        // The sample size doubles while one more halving still leaves at least maxHeight rows. For
        // a 4000-high image and maxHeight 900 this gives 2, then 4, then stops, since 4000/8 = 500
        // < 900.
        while (options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // decodeStream returns null for data it cannot decode, so an unreadable image surfaces
        // here as an IOException.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }
}
