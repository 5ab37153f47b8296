// Stand-in for the photo-filter library's brightness filter: adds a value to each colour channel.
package photofilter.adjust;

import android.graphics.Bitmap;

import photofilter.BitmapFilter;

public class BrightnessFilter implements BitmapFilter {

    private final int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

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
            pixels[i] = (p & 0xff000000)
                    | clamp(((p >> 16) & 0xff) + brightness) << 16
                    | clamp(((p >> 8) & 0xff) + brightness) << 8
                    | clamp((p & 0xff) + brightness);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
