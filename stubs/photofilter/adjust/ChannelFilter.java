// Stand-in for the photo-filter library's adjustments: the per-pixel work they share.
package photofilter.adjust;

import android.graphics.Bitmap;

import photofilter.BitmapFilter;

/**
 * Changes each colour channel of each pixel, clamped to 0-255, and keeps alpha. Works in place on
 * a mutable ARGB_8888 bitmap, else on a mutable copy.
 */
public abstract class ChannelFilter implements BitmapFilter {

    /** The channel's new value; grey is the pixel's luminance. */
    protected abstract float channel(int value, float grey);

    @Override
    public Bitmap apply(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000)
                    | clamp(channel(r, grey)) << 16
                    | clamp(channel(g, grey)) << 8
                    | clamp(channel(b, grey));
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
