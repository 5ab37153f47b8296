/*
 * Lets the user tune brightness, contrast and saturation of the image held by a host activity with
 * three seek bars. While a bar moves, a fresh copy of the activity's filteredBitmap gets just that
 * one adjustment and is shown in the activity's preview. The value of each bar is stored on the
 * activity. When the finger lifts, all three stored values are applied in turn to a copy of
 * originalBitmap. The host field must be set to a MainFilterActivity before any of this happens,
 * and the bars exist only after onCreateView has run.
 */
package ui.filters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;

import photofilter.BitmapFilter;
import photofilter.adjust.BrightnessFilter;
import photofilter.adjust.ContrastFilter;
import photofilter.adjust.SaturationFilter;

import java.util.ArrayList;

/**
 * Three seek bars adjust brightness, contrast and saturation; while dragging, only the moved
 * adjustment is previewed on filteredBitmap (the Filters tab's result), and on release all three
 * are reapplied to originalBitmap and the result is shown.
 */
public class FilterAdjustFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public SeekBar brightnessBar;
    public SeekBar saturationBar;
    public SeekBar contrastBar;
    /**
     * Must be assigned from outside; while it is null every seek bar callback does nothing. It is
     * cast to MainFilterActivity, so the object given here has to be that activity.
     */
    public FilterHost host;

    public interface FilterHost {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.filter_fragment_editimage, container, false);
        //Initialising seekbar
        this.brightnessBar = v.findViewById(R.id.seekbar_brightness);
        this.contrastBar = v.findViewById(R.id.seekbar_contrast);
        this.saturationBar = v.findViewById(R.id.seekbar_saturation);

        //Setting max value
        this.brightnessBar.setMax(200);
        // Progress runs from 0 to 200 and onProgressChanged subtracts 100, so the start value of
        // 100 means brightness 0.
        this.brightnessBar.setProgress(100);

        // Progress runs from 0 to 20 and maps to (progress + 10) * 0.1, so the start value of 0
        // means contrast 1.0f.
        this.contrastBar.setMax(20);
        this.contrastBar.setProgress(0);

        // Progress runs from 0 to 30 and is scaled by 0.1, so the start value of 10 means
        // saturation 1.0f.
        this.saturationBar.setMax(30);
        this.saturationBar.setProgress(10);

        // The listener is attached only after setProgress, so these start values do not trigger a
        // preview. One listener serves all three bars and tells them apart by view id.
        this.brightnessBar.setOnSeekBarChangeListener(this);
        this.contrastBar.setOnSeekBarChangeListener(this);
        this.saturationBar.setOnSeekBarChangeListener(this);

        return v;
    }

    /**
     * Each of the three blocks checks for one bar id, so only one of them runs per call. fromUser
     * is ignored, so any later setProgress call also redraws the preview.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if(host !=  null){
            if(seekBar.getId() ==  R.id.seekbar_brightness ){
                // For example, progress 150 gives 50 and progress 0 gives -100.
                int brightness = progress - 100;
                MainFilterActivity activity = (MainFilterActivity) host;
                // Stored so that onStopTrackingTouch can combine this value with the other two.
                activity.brightness = brightness;
                ArrayList<BitmapFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(brightness));
                ImageView preview = activity.imagePreview;
                // Each move starts again from a mutable copy of filteredBitmap, so successive
                // drags replace the preview rather than stacking adjustments.
                Bitmap bitmap = activity.filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (BitmapFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Retry once after freeing memory
                            System.gc();
                            try {
                                // If this second attempt also runs out of memory, bitmap is still
                                // the unfiltered copy, and that copy is what gets shown.
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e1) {}
                        }
                    }
                }
                preview.setImageBitmap(bitmap);
            }

        }

        if(host !=  null){
            if(seekBar.getId() ==  R.id.seekbar_contrast ){
                // For example, progress 5 gives 1.5f and the maximum of 20 gives 3.0f.
                float contrast = (progress + 10) * 0.1f;
                MainFilterActivity activity = (MainFilterActivity) host;
                activity.contrast = contrast;
                ArrayList<BitmapFilter> filters = new ArrayList<>();
                filters.add(new ContrastFilter(contrast));
                ImageView preview = activity.imagePreview;
                Bitmap bitmap = activity.filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (BitmapFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Retry once after freeing memory
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e1) {}
                        }
                    }
                }
                preview.setImageBitmap(bitmap);
            }
        }

        if(host !=  null){
            if(seekBar.getId() ==  R.id.seekbar_saturation){
                // For example, progress 25 gives 2.5f and progress 0 gives 0.0f.
                float saturation = progress * 0.1f;
                MainFilterActivity activity = (MainFilterActivity) host;
                activity.saturation = saturation;
                ArrayList<BitmapFilter> filters = new ArrayList<>();
                filters.add(new SaturationFilter(saturation));
                ImageView preview = activity.imagePreview;
                Bitmap bitmap = activity.filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (BitmapFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            // Retry once after freeing memory
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e1) {}
                        }
                    }
                }
                preview.setImageBitmap(bitmap);
            }

        }
    }
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * This starts from originalBitmap, not filteredBitmap, and uses the stored values of all three
     * bars, including those not moved in this drag.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(host !=  null){
            // Re-apply all three adjustments to the original image
            MainFilterActivity activity = (MainFilterActivity) host;
            Bitmap bitmap = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ArrayList<BitmapFilter> filters = new ArrayList<>();
            // The filters run in list order, each on the output of the one before: brightness,
            // then contrast, then saturation.
            filters.add(new BrightnessFilter(activity.brightness));
            filters.add(new ContrastFilter(activity.contrast));
            filters.add(new SaturationFilter(activity.saturation));
            if (bitmap != null) {
                for (BitmapFilter filter : filters) {
                    try {
                        bitmap = filter.apply(bitmap);
                    } catch (OutOfMemoryError e) {
                        // Retry once after freeing memory
                        System.gc();
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e1) {}
                    }
                }
            }
            // The result is shown in the preview, which save draws; filteredBitmap stays the
            // Filters tab's result that later drags preview on.
            activity.imagePreview.setImageBitmap(bitmap);
        }

    }


}
