/*
 * Shows the image files bundled in the app's "gom" assets folder in a six-column grid, and returns
 * the tapped image's path to the caller. onCreate lists the folder's file names, turns each into a
 * full asset path and then calls loadIcons to build the grid. A tap finishes the activity with
 * RESULT_OK and the path under "image_path". The ib_back button finishes the activity without
 * setting a result.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.a.e_2;
import app.frames.picker.AdsActivity;
import app.frames.picker.adapters.IconAdapter;
import app.frames.picker.adapters.SpacingDecoration;
import app.listener.IconAdListener;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IconActivity_b extends AdsActivity implements View.OnClickListener {
    public IconAdapter iconAdapter;
    /**
     * Full asset paths in grid order; the adapter is given this list.
     */
    public List<String> iconPaths = new ArrayList<String>();

    public boolean landscape = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.landscape = this.getIntent().getBooleanExtra( "orientation", false );
        this.setContentView( R.layout.activity_icon );
        this.getIntent().getIntExtra("mode",0);
        final AdView adView = this.findViewById( R.id.adView );
        if (adView != null) {
            final e_2.a_2 builder = new e_2.a_2();
            adView.a( new e_2( builder ) );
            adView.setAdListener( new IconAdListener( this, adView ) );
        }
        // backClickListener is a field initializer, so it already exists by the time onCreate
        // runs.
        this.findViewById(R.id.ib_back).setOnClickListener(this.backClickListener);
        ArrayList<String> paths = new ArrayList<>();
        try {
            // If listing the assets throws, the stack trace is printed and paths stays empty, so
            // the grid is built with no items.
            paths.addAll( Arrays.asList( this.getAssets().list("gom") ) );
            for(int i = 0; i < paths.size(); i++) {
                String fileName = paths.get(i);
                paths.set(i, "file:///android_asset/gom" + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.iconPaths = paths;
        this.loadIcons();
    }

    public View.OnClickListener backClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            // The id check means this listener acts only for ib_back, even if it is attached to
            // another view.
            if(v.getId() == R.id.ib_back){
                IconActivity_b.this.finish();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The adapter gets iconPaths by reference, so iconPaths must be filled before this runs;
     * onCreate does so just before calling it.
     */
    public void loadIcons() {
        // Six columns, vertical, not reversed.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        final RecyclerView recyclerView = this.findViewById(R.id.rvIconCollection);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.item_ofset_bg)));
        (this.iconAdapter = new IconAdapter(this,this.iconPaths)).itemClickListener = this;
        recyclerView.setAdapter(this.iconAdapter);
    }

    @Override
    public void onClick(final View view) {
        // The tag must be a String path, or the cast throws; that exact path is what the caller
        // receives.
        final String path = (String)view.getTag();
        final Intent intent = new Intent();
        intent.putExtra("image_path", path);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 with a grant rebuilds the grid; any other code is ignored, and a
                // denial only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.loadIcons();
                    return;
                }
                Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            }
            default: {}
        }
    }
}
