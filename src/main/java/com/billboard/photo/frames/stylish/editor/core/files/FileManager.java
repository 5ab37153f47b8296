package com.billboard.photo.frames.stylish.editor.core.files;

import android.content.Context;
import android.os.Environment;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.io.IOException;

import app.frames.picker.PickSource;

/**
 * The app's folders under Pictures on the external storage: saved images go straight into the
 * app's folder, camera and text files into subfolders of it.
 */
public class FileManager {
    private final Context context;

    private FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The manager holds nothing but the context, so a fresh one per call is enough.
     */
    public static FileManager getInstance(Context context) {
        return new FileManager(context);
    }

    /**
     * The folder for the source, made when missing.
     */
    public String getDirectory(PickSource source) {
        // Built on the storage root, which the FileProvider's external path shares.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        if (source != PickSource.GALLERY) {
            dir = new File(dir, source.name().toLowerCase());
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new empty file in the source's folder, named prefix + time + suffix.
     */
    public File createFile(PickSource source, String prefix, String suffix) throws IOException {
        File dir = new File(getDirectory(source));
        File file = new File(dir, prefix + System.currentTimeMillis() + suffix);
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(dir, prefix + System.currentTimeMillis() + "_" + i + suffix);
        }
        return file;
    }
}
