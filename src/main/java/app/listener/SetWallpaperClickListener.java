/*
 * Dialog action that decodes the image at the stored path and sets it as the device wallpaper
 * through WallpaperManager, then reports the result in a long toast.
 */
package app.listener;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

import java.io.IOException;

public class SetWallpaperClickListener implements DialogInterface.OnClickListener {
    public final FullImage_ViewActivity activity;
    public final String path;

    public SetWallpaperClickListener(FullImage_ViewActivity activity, String path) {

        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first; the decode and the wallpaper change that follow run on the
        // thread that delivered the click.
        dialog.dismiss();
        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap photo = BitmapFactory.decodeFile(this.path);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
        try {
            // setBitmap declares IOException, which sends control to the failure toast instead of
            // the success toast.
            wallpaperManager.setBitmap(photo);
            Toast.makeText(this.activity, "Wallpaper set sucessfully!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // On failure the stack trace is logged and the user is told.
            e.printStackTrace();
            Toast.makeText(this.activity, "Wallpaper could not be set!", Toast.LENGTH_LONG).show();
        }
    }

}
