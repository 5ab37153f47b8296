package app.listener;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

/**
 * Dialog action that discards changes and goes back.
 */
public class BackPressListener implements DialogInterface.OnClickListener {

    public final Main_Activity_b activity;

    public BackPressListener(Main_Activity_b activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clearing the flag first keeps onBackPressed from showing the prompt again.
        this.activity.hasUnsavedChanges = false;
        this.activity.onBackPressed();
    }
}
