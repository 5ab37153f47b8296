package app.listener;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

/**
 * Dialog action that only closes the dialog: the editor stays with its changes, and a later back
 * asks again.
 */
public class BackPressListener implements DialogInterface.OnClickListener {

    public final Main_Activity_b activity;

    public BackPressListener(Main_Activity_b activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
