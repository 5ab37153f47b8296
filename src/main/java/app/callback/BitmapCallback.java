/*
 * Hands back a finished bitmap together with the string and typeface used to produce it.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, String path, Typeface typeface);
}
