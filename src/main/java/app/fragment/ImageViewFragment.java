/*
 * Fragment that shows one image file full screen. onCreate reads the path from the "image_path"
 * argument, onCreateView inflates the layout, and onViewCreated decodes the file at that path into
 * the ImageView.
 */
package app.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

public class ImageViewFragment extends Fragment {

    public String imagePath;

    public ImageViewFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("image_path");
            getArguments().getInt("image_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_imageview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView imageView = view.findViewById(R.id.iv_full_screen);
        // If the file cannot be decoded, decodeFile returns null and the ImageView shows no image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
    }
}
