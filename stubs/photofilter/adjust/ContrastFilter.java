// Stand-in for the photo-filter library's contrast filter: scales each channel's distance from the middle.
package photofilter.adjust;

import android.graphics.Bitmap;

import photofilter.BitmapFilter;

public class ContrastFilter implements BitmapFilter {

    private final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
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
                    | scale((p >> 16) & 0xff) << 16
                    | scale((p >> 8) & 0xff) << 8
                    | scale(p & 0xff);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private int scale(int c) {
        int v = Math.round((c - 128) * contrast + 128);
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
