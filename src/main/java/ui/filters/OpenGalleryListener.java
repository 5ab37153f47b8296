package ui.filters;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Activity_Gallery;

/**
 * Closes the save dialog and opens the gallery of saved images.
 */
public class OpenGalleryListener implements DialogInterface.OnClickListener {
    public final MainFilterActivity activity;

    public OpenGalleryListener(MainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, Activity_Gallery.class));
    }
}
