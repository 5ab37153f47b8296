package app.photo.frames.editor.core.common.shared.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Tag of the photo and of its overlay: the photo's bitmap, and on the overlay the photo it moves.
 */
public class FrameTag {
    public Bitmap bitmap;
    public boolean movable;
    public boolean locked;
    public View linkedView;

    public FrameTag(Bitmap bitmap, boolean movable, boolean locked, View linkedView) {
        this.bitmap = bitmap;
        this.movable = movable;
        this.locked = locked;
        this.linkedView = linkedView;
    }
}
