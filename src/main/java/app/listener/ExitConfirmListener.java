/*
 * Confirm action of the editor's back dialog: it clears hasUnsavedChanges and then calls
 * onBackPressed again, so that second call runs with no pending changes recorded.
 */
package app.listener;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final Main_Activity_b activity;

    public ExitConfirmListener(Main_Activity_b activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This must come before onBackPressed, which otherwise still sees the old value of the
        // flag.
        this.activity.hasUnsavedChanges = false;
        this.activity.onBackPressed();
    }
}
