/*
 * RecyclerView adapter that shows one drawable resource per list entry, loaded by Picasso to fill
 * its ImageView and centre-cropped. Each bound ImageView is tagged with its adapter position and
 * given the shared itemClickListener, so one listener can read the tag to learn which frame was
 * tapped. The listener is attached only to items bound after it is set.
 */
package app.frames.picker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {

    public List<Integer> frameIds;

    public View.OnClickListener itemClickListener;

    public FrameAdapter(Context context, List<Integer> frameIds) {
        this.frameIds = frameIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        Picasso picasso = Picasso.get();
        int frameId = frameIds.get(position);
        // A zero ID makes binding fail with IllegalArgumentException instead of reaching Picasso.
        if (frameId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        picasso.load(frameId).fit().centerCrop().into(viewHolder.imageView, null);

        // The tag holds the position at bind time, so it is only valid until the list changes
        // without a rebind.
        viewHolder.imageView.setTag(position);

        if (this.itemClickListener != null) {
            viewHolder.imageView.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frame_b, null);
        return new FrameViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return frameIds.size();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_frame);
        }
    }
}
