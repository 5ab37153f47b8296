package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

/**
 * Grid of icons bundled under the "gom" assets folder. A tap returns the chosen icon's path to the
 * caller.
 */
public class IconActivity_b extends AdsActivity implements View.OnClickListener {
    public IconAdapter iconAdapter;
    public List<String> iconPaths = new ArrayList<String>();

    public boolean landscape = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature( 1 );
        this.getWindow().setFlags( 1024, 1024 );
        // Read but not used anywhere in the shown code.
        this.landscape = this.getIntent().getBooleanExtra( "orientation", false );
        this.setContentView( R.layout.activity_icon );
        this.getIntent().getIntExtra("mode",0);
        final AdView adView = (AdView) this.findViewById( R.id.adView );
        if (adView != null) {
            final e_2.a_2 builder = new e_2.a_2();
            adView.a( new e_2( builder ) );
            adView.setAdListener( new IconAdListener( this, adView ) );
        }
        this.findViewById(R.id.ib_back).setOnClickListener(this.backClickListener);
        ArrayList arrayList = new ArrayList();
        try {
            // An IOException leaves the list empty or partial, and the grid still loads with
            // whatever was added.
            arrayList.addAll( Arrays.asList( this.getAssets().list("gom") ) );
            for(int i = 0; i < arrayList.size(); i++) {
                String tempPath = arrayList.get(i).toString();
                arrayList.set(i, "file:///android_asset/gom" + File.separator + tempPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.iconPaths = (List<String>) arrayList;
        this.loadIcons();
    }

    public View.OnClickListener backClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            if(v.getId() == R.id.ib_back){
                IconActivity_b.this.finish();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void loadIcons() {
        // Six columns, vertical orientation (1), not reversed.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6, 1, false);
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rvIconCollection);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.item_ofset_bg)));
        (this.iconAdapter = new IconAdapter(this,this.iconPaths)).itemClickListener = this;
        recyclerView.setAdapter(this.iconAdapter);
    }

    @Override
    public void onClick(final View view) {
        // The tag must be the String path set by the adapter, or the cast throws.
        final String s = (String)view.getTag();
        final Intent intent = new Intent();
        intent.putExtra("image_path", s);
        // -1 is Activity.RESULT_OK, with the path under "image_path".
        this.setResult(-1, intent);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        switch (n) {
            case 1: {
                // Icons come from assets and are already loaded in onCreate, so a grant only
                // rebuilds the grid.
                if (array2.length > 0 && array2[0] == 0) {
                    this.loadIcons();
                    return;
                }
                Toast.makeText(this, "Permission denied to read your External storage", 0).show();
            }
            default: {}
        }
    }
}
