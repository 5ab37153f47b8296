/*
 * Dialog button handler that only dismisses the dialog, leaving the full-image screen, its list
 * and its files as they were.
 */
package app.listener;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(FullImage_ViewActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
