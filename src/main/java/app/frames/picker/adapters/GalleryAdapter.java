/*
 * Adapter over image files that can switch into a selection mode showing a checkbox per item.
 * Ticking a checkbox goes through a GalleryCheckListener, which adds or removes that file in
 * selectedFiles. deleteSelected then deletes each selected file from disk and from the list,
 * clears the selection, leaves selection mode and refreshes. The image view carries its position
 * as a tag for the shared itemClickListener.
 */
package app.frames.picker.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    public List<File> files;
    /**
     * Holds File objects taken from files; contains and remove match them by File equality, that
     * is by path.
     */
    public List<File> selectedFiles = new ArrayList<>();
    public boolean selectionMode;

    public View.OnClickListener itemClickListener;

    public GalleryAdapter(Context context, List<File> files) {
        this.files = files;
    }

    public void deleteSelected() {
        for (File file : selectedFiles) {
            file.delete();
            files.remove(file);
        }
        selectedFiles.clear();

        // setSelectionMode already calls notifyDataSetChanged, so the views are refreshed twice
        // here.
        setSelectionMode(false);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;

        Picasso picasso = Picasso.get();
        Uri uri = Uri.fromFile(files.get(position));
        picasso.load(uri).fit().centerCrop().into(viewHolder.imageView, null);

        viewHolder.imageView.setTag(position);

        viewHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // A reused holder keeps its old tick, so the tick is set from the selection.
        viewHolder.checkBox.setChecked(selectedFiles.contains(files.get(position)));

        if (this.itemClickListener != null) {
            viewHolder.imageView.setOnClickListener(this.itemClickListener);

            // Checkbox listeners are set only when itemClickListener is set. Without it, ticking
            // changes the box but not selectedFiles.
            viewHolder.checkBox.setOnClickListener(new GalleryCheckListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_b, null);
        return new GalleryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

}
