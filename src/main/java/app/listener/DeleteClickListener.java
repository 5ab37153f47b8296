/*
 * Deletes the file at the given path when its dialog button is pressed. It then drops the
 * activity's current list entry, refreshes the adapter and finishes the activity once the list is
 * empty. The same steps run either later inside the c_2 callback b handed to showInterstitial, or
 * right away when showInterstitial returns false.
 */
package app.listener;

import android.content.DialogInterface;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

import c.e.b.a.a.c_2;

import java.io.File;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final FullImage_ViewActivity activity;
    public final String path;


    public DeleteClickListener(FullImage_ViewActivity activity, String path) {

        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {


        c_2 action = new c_2() {
            @Override
            public void b() {
                dialog.dismiss();
                File file = new File(DeleteClickListener.this.path);
                file.delete();
                // remove takes an int here, so it removes by index, which PageChangeListener keeps
                // equal to the shown page; the entry is removed whatever file.delete returned.
                DeleteClickListener.this.activity.imageFiles.remove(DeleteClickListener.this.activity.currentPosition);
                DeleteClickListener.this.activity.adaptor.notifyDataSetChanged();
                // Deleting the last remaining image leaves the list empty, with size 0, so the
                // screen closes instead of showing an empty pager.
                if (DeleteClickListener.this.activity.imageFiles.size() == 0) {
                    DeleteClickListener.this.activity.finish();
                }
            }
        };
        // A false return means the callback b will not carry out the delete, so the same steps run
        // here at once.
        if (!this.activity.showInterstitial(true, action)) {
            dialog.dismiss();
            File file = new File(this.path);
            file.delete();
            this.activity.imageFiles.remove(this.activity.currentPosition);
            this.activity.adaptor.notifyDataSetChanged();
            if (this.activity.imageFiles.size() == 0) {
                this.activity.finish();
            }
        }
    }

}
