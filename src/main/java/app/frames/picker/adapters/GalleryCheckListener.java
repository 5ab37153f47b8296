/*
 * Click listener for one gallery checkbox that toggles the file at its bound position in the
 * adapter's selectedFiles. It does not notify the adapter, so the tick shown is left to the
 * checkbox itself.
 */
package app.frames.picker.adapters;

import android.view.View;

import java.io.File;

public class GalleryCheckListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    public final int position;

    public GalleryCheckListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Toggle the file's selection
        File file = adapter.files.get(position);
        if (adapter.selectedFiles.contains(file)) {
            adapter.selectedFiles.remove(file);
        } else {
            adapter.selectedFiles.add(file);
        }
    }
}
