/*
 * Orders files newest first by last-modified time; the activity argument is not stored.
 */
package app.listener;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        long difference = file1.lastModified() - file2.lastModified();
        // Only the sign of the long difference is returned, for example 2000 minus 1000 gives -1,
        // putting file1 first.
        return difference > 0 ? -1 : (difference == 0 ? 0 : 1);
    }

    public FileDateComparator(FullImage_ViewActivity activity) {
    }
}
