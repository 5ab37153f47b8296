package app.listener;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by last-modified time.
 */
public class FileDateComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        long j = ((File) obj).lastModified() - ((File) obj2).lastModified();
        // The sign is compared instead of casting the long difference to int, which could overflow
        // and flip the order.
        return j > 0 ? -1 : (j == 0 ? 0 : 1);
    }

    public FileDateComparator(FullImage_ViewActivity activity) {
    }
}
