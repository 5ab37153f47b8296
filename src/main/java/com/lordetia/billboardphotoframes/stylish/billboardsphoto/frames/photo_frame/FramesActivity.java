/*
 * Shows a three-column grid of 65 bundled frame drawables and handles a tap in one of two ways,
 * chosen by the extra_mode intent extra. In mode 1 the chosen drawable id goes back to the calling
 * activity as a result; in any other mode it is passed to Main_Activity as both image_id and
 * image_fill_id. loadFrames builds the grid only once storage permission is held, either at
 * creation or after the user grants the request. A banner ad is requested on every creation.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.toolkit.common.util.AppUtils;
import app.frames.photo.editor.common.core.base.BaseActivity;
import app.frames.photo.editor.common.core.base.adapter.FramesAdapter;
import app.frames.photo.editor.common.core.base.adapter.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

public class FramesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until loadFrames runs.
     */
    public FramesAdapter adapter;
    /**
     * 0 unless the starting intent carries extra_mode; only the value 1 changes what a tap does.
     */
    public int mode;
    /**
     * Drawable resource ids in display order. A tapped item's position indexes into this list, so
     * it must match the list given to the adapter.
     */
    public List<Integer> frameIds = new ArrayList<>();


    /**
     * Handles request code 1 only. A grant of the first permission builds the frame grid; a denial
     * or an empty result array shows a toast and no grid appears.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.loadFrames();
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames);

        RelativeLayout relativeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_root);

        mode = 0;
        if (getIntent().hasExtra("extra_mode")) {
            mode = getIntent().getIntExtra("extra_mode", 0);
        }


        final AdView adView = (AdView) this.findViewById(R.id.adView);
        final RelativeLayout rlAddContainer=(RelativeLayout)findViewById(R.id.rlAddContainer);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.a.d.add("EC3EB00444C8C5C35852D66687F121A1");
        AdRequest adRequest = builder.b();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            // The banner becomes visible only when this E callback runs.
            public void E(){

                adView.setVisibility(View.VISIBLE);
            }
        });

        // The grid is built here only with storage permission; otherwise
        // onRequestPermissionsResult builds it after a grant.
        if (AppUtils.hasStoragePermission(this))
        {
            loadFrames();
        }
        else {
            AppUtils.requestStoragePermission(this);
        }
    }

    public void loadFrames()
    {
        // A fresh list on each call, so a repeated call does not append a second copy of the 65
        // ids.
        frameIds = new ArrayList<>();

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


        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerView rvFrames = (RecyclerView) this.findViewById(R.id.rvFrames);
        rvFrames.setLayoutManager(layoutManager);

        // Item spacing comes from the item_ofset_bg dimension, converted to whole pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_ofset_bg);
        rvFrames.g(new ItemOffsetDecoration(spacingInPixels));

        adapter = new FramesAdapter(this, frameIds);
        // Taps on grid items reach onClick below through this field.
        adapter.clickListener = this;
        rvFrames.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position of the tapped item; for example, position 0 maps to
        // R.drawable.frame_1.
        int position = (int) v.getTag();
        int resId = frameIds.get(position);
        Intent intent = new Intent();

        intent.putExtra("image_id", resId);
        // mode 1: return the chosen frame to the caller
        if (mode == 1) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Outside mode 1 the id is sent twice, as image_id and image_fill_id, and this screen
            // stays open beneath Main_Activity.
            intent.putExtra("image_fill_id", resId);
            intent.setClass(this, Main_Activity.class);
            startActivity(intent);
        }
    }
}
