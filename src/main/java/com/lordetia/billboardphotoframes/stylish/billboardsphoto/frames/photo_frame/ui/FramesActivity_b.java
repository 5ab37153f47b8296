/*
 * Shows a three-column grid of 65 frame drawables and passes the tapped frame on, either back to
 * the caller or forward to Main_Activity_b. onCreate reads the mode extra and sets a listener on
 * the ad view. It then builds the grid at once if storage permission is held; otherwise it asks
 * for permission and builds the grid from onRequestPermissionsResult once access is granted.
 * loadFrames fills frameIds. onClick later indexes frameIds by the clicked item's position, so the
 * list order must match the order the adapter was given.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.a.e_2;
import com.common.app.utils.AppUtils;
import app.frames.picker.AdsActivity;
import app.frames.picker.adapters.FrameAdapter;
import app.frames.picker.adapters.SpacingDecoration;
import app.listener.FramesAdListener;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.util.ArrayList;
import java.util.List;

public class FramesActivity_b extends AdsActivity implements View.OnClickListener {
    /**
     * Drawable ids in grid order, empty until loadFrames replaces it; index i is the frame shown
     * at grid position i.
     */
    public List<Integer> frameIds = new ArrayList<>();
    public FrameAdapter frameAdapter;
    /**
     * 1 returns the chosen frame to the caller with RESULT_OK; any other value, including 0 when
     * the extra is absent, opens Main_Activity_b instead.
     */
    public int mode;

    /**
     * Returns a new list from frame_1 to frame_65 in order, so grid positions 0 to 64 map to
     * frame_1 to frame_65; a new frame appears in the grid only once it is added here, at the spot
     * where it should show.
     */
    private List<Integer> createFrameIds() {
        List<Integer> frameIds = new ArrayList<>();
        frameIds.add(R.drawable.frame_1);
        frameIds.add(R.drawable.frame_2);
        frameIds.add(R.drawable.frame_3);
        frameIds.add(R.drawable.frame_4);
        frameIds.add(R.drawable.frame_5);
        frameIds.add(R.drawable.frame_6);
        frameIds.add(R.drawable.frame_7);
        frameIds.add(R.drawable.frame_8);
        frameIds.add(R.drawable.frame_9);
        frameIds.add(R.drawable.frame_10);
        frameIds.add(R.drawable.frame_11);
        frameIds.add(R.drawable.frame_12);
        frameIds.add(R.drawable.frame_13);
        frameIds.add(R.drawable.frame_14);
        frameIds.add(R.drawable.frame_15);
        frameIds.add(R.drawable.frame_16);
        frameIds.add(R.drawable.frame_17);
        frameIds.add(R.drawable.frame_18);
        frameIds.add(R.drawable.frame_19);
        frameIds.add(R.drawable.frame_20);
        frameIds.add(R.drawable.frame_21);
        frameIds.add(R.drawable.frame_22);
        frameIds.add(R.drawable.frame_23);
        frameIds.add(R.drawable.frame_24);
        frameIds.add(R.drawable.frame_25);
        frameIds.add(R.drawable.frame_26);
        frameIds.add(R.drawable.frame_27);
        frameIds.add(R.drawable.frame_28);
        frameIds.add(R.drawable.frame_29);
        frameIds.add(R.drawable.frame_30);
        frameIds.add(R.drawable.frame_31);
        frameIds.add(R.drawable.frame_32);
        frameIds.add(R.drawable.frame_33);
        frameIds.add(R.drawable.frame_34);
        frameIds.add(R.drawable.frame_35);
        frameIds.add(R.drawable.frame_36);
        frameIds.add(R.drawable.frame_37);
        frameIds.add(R.drawable.frame_38);
        frameIds.add(R.drawable.frame_39);
        frameIds.add(R.drawable.frame_40);
        frameIds.add(R.drawable.frame_41);
        frameIds.add(R.drawable.frame_42);
        frameIds.add(R.drawable.frame_43);
        frameIds.add(R.drawable.frame_44);
        frameIds.add(R.drawable.frame_45);
        frameIds.add(R.drawable.frame_46);
        frameIds.add(R.drawable.frame_47);
        frameIds.add(R.drawable.frame_48);
        frameIds.add(R.drawable.frame_49);
        frameIds.add(R.drawable.frame_50);
        frameIds.add(R.drawable.frame_51);
        frameIds.add(R.drawable.frame_52);
        frameIds.add(R.drawable.frame_53);
        frameIds.add(R.drawable.frame_54);
        frameIds.add(R.drawable.frame_55);
        frameIds.add(R.drawable.frame_56);
        frameIds.add(R.drawable.frame_57);
        frameIds.add(R.drawable.frame_58);
        frameIds.add(R.drawable.frame_59);
        frameIds.add(R.drawable.frame_60);
        frameIds.add(R.drawable.frame_61);
        frameIds.add(R.drawable.frame_62);
        frameIds.add(R.drawable.frame_63);
        frameIds.add(R.drawable.frame_64);
        frameIds.add(R.drawable.frame_65);
        return frameIds;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView, or the call throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set as both flag and mask so only that bit changes.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView( R.layout.activity_frames );
        // Default of 0 means a caller that sends no extra gets the editor path in onClick.
        this.mode = 0;
        if (this.getIntent().hasExtra( "extra_mode" )) {
            this.mode = this.getIntent().getIntExtra( "extra_mode", 0 );
        }
        final AdView adView = this.findViewById( R.id.adView );
        if (adView != null) {
            final e_2.a_2 builder = new e_2.a_2();
            adView.a( new e_2( builder ) );
            adView.setAdListener( new FramesAdListener( this, adView ) );
        }
        // onRequestPermissionsResult only builds the grid for request code 1, so the permission
        // request made here must use that code, or the grid stays empty after a grant.
        if (AppUtils.hasStoragePermission( this )) {
            this.loadFrames();
        } else {
            AppUtils.requestStoragePermission( this );
        }
    }

    /**
     * Runs either from onCreate or after a permission grant; the adapter is handed the same list
     * that onClick indexes, so both agree on what each position means.
     */
    public void loadFrames() {
        frameIds = createFrameIds();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        final RecyclerView recyclerView = this.findViewById(R.id.rvFrames);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.item_ofset_bg)));
        (this.frameAdapter = new FrameAdapter(this, frameIds)).itemClickListener = this;
        recyclerView.setAdapter(this.frameAdapter);
    }

    @Override
    public void onBackPressed() {
        // Goes through the dispatcher, so any registered back callbacks get the event before the
        // default handling.
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 is the storage request. An empty result array means the request
                // was cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.loadFrames();
                    return;
                }
                Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            }
            default: {}
        }
    }

    @Override
    public void onClick(final View view) {
        // The tag must be an Integer, or the cast throws. Example: a tag of 4 gives
        // frameIds.get(4), which is frame_5.
        final int position = (int) view.getTag();
        final int frameId = frameIds.get( position );
        final Intent intent = new Intent();
        // image_id is sent in both modes; the editor path also adds image_fill_id, holding the
        // same id.
        intent.putExtra("image_id", frameId);
        if (this.mode == 1) {
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
        else {
            intent.putExtra("image_fill_id", frameId);
            // Main_Activity_b is started on top of this screen, so going back from it returns to
            // the grid.
            intent.setClass(this, Main_Activity_b.class);
            this.startActivity(intent);
        }
    }
}
