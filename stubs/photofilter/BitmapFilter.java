// Stand-in for the photo-filter library's filter type.
package photofilter;

import android.graphics.Bitmap;

public interface BitmapFilter {

    Bitmap apply(Bitmap bitmap);
}
