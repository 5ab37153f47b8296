// Stand-in for the image picker's screen: lists the image files under the shared Pictures and DCIM
// folders; a tap returns that one image. Only single mode, the one the app launches, is served.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import c.d.a.f.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> images = new ArrayList<>();
        // The launch config is never read, so mode, limit and already-picked images change nothing
        // here; the library's picker honours them and queries the media store for images instead
        // of walking these two folders.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images);

        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No images found");
            setContentView(empty);
            return;
        }

        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<b_2> picked = new ArrayList<>();
                picked.add(new b_2(images.get(position).getAbsolutePath()));
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedImages", picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }

    private static void findImages(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif")) {
                out.add(file);
            }
        }
    }
}
