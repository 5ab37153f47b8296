/*
 * Adapter over icon URI strings; each is parsed with Uri.parse and loaded by Picasso into an
 * ImageView. The click target is the surrounding RelativeLayout, and its tag is the URI string
 * itself rather than a position, so itemClickListener receives the icon's source directly.
 */
package app.frames.picker.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends RecyclerView.Adapter {

    public List<String> iconUris = new ArrayList<>();

    public View.OnClickListener itemClickListener;

    /**
     * The list is stored as given, so later changes to it show up once the adapter is notified.
     */
    public IconAdapter(Context context, List<String> iconUris) {
        this.iconUris = iconUris;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        Picasso picasso = Picasso.get();
        Uri uri = Uri.parse(iconUris.get(position));
        // Unlike the frame and gallery adapters, the image is only fitted here, not centre-cropped.
        picasso.load(uri).fit().into(viewHolder.imageView, null);

        // Tagging with the URI instead of the position keeps the tag correct even if the list
        // order changes after binding.
        viewHolder.container.setTag(iconUris.get(position));

        if (this.itemClickListener != null) {
            viewHolder.container.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, null);
        return new IconViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return iconUris.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public RelativeLayout container;

        public IconViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            container = itemView.findViewById(R.id.rlIcon);
        }
    }
}
