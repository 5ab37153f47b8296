// Stand-in for the photo-filter library's saturation filter: scales each pixel's distance from its grey.
package photofilter.adjust;

import android.graphics.Bitmap;

import photofilter.BitmapFilter;

public class SaturationFilter implements BitmapFilter {

    private final float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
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
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000)
                    | scale(r, grey) << 16
                    | scale(g, grey) << 8
                    | scale(b, grey);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private int scale(int c, float grey) {
        int v = Math.round(grey + (c - grey) * saturation);
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
