/*
 * Holder that looks up the gallery image (ivGallery) and the delete checkbox (acCheckBoxDelete)
 * once per created item view, so GalleryAdapter can bind them on each reuse.
 */
package app.frames.picker.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public AppCompatCheckBox checkBox;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivGallery);
        checkBox = itemView.findViewById(R.id.acCheckBoxDelete);
    }
}
