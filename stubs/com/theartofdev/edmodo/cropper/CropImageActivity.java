// Stand-in for the cropper's screen: without asking the user, crops the largest centred rectangle
// of the requested aspect ratio, writes it as PNG into the cache folder and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import c.g.a.a.d_2;
import c.g.a.a.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
            bundle.setClassLoader(f.class.getClassLoader());
            Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            f options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The ratio is applied even when n is false; the library's screen lets the user crop
            // freely unless the ratio is fixed.
            if ((long) width * options.p > (long) height * options.o) {
                width = (int) ((long) height * options.o / options.p);
            } else {
                height = (int) ((long) width * options.p / options.o);
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);

            // Always writes PNG at full quality into the cache; the library uses the output
            // format, quality and destination the options name, JPEG by default.
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(null, e));
            setResult(204, result);
        }
        finish();
    }
}
