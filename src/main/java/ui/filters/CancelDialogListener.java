package ui.filters;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;

/**
 * Closes the save dialog without doing anything else.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not used.
     */
    public CancelDialogListener(MainFilterActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
