/*
 * Shows the shared default bitmap in a preview above two tabs, Filters and Edit, and saves what
 * the preview shows as a PNG. The tab fragments call back into this activity through the listener
 * and host fields set in setupViewPager, and they work on the bitmap and adjustment fields kept
 * here. A save runs in three steps. ProcessSaveTask first draws the preview view into a new bitmap
 * on the UI thread. It then writes that bitmap in the background to a file that FileManager
 * creates for the gallery source. Finally it shows either a completion dialog or a failure toast.
 * The static block loads a native library when the class is first initialised.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.frames.picker.AdsActivity;
import app.frames.picker.PickSource;
import com.billboard.photo.frames.stylish.editor.core.files.FileManager;
import ui.filters.CancelDialogListener;
import ui.filters.FilterAdjustFragment;
import ui.filters.FiltersFragment;
import ui.filters.OpenGalleryListener;

import com.common.app.utils.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public class MainFilterActivity extends AdsActivity implements FiltersFragment.FilterListener, FilterAdjustFragment.FilterHost {
    public static final int DEFAULT_FLAG = 0;
    public ImageView imagePreview;
    public Bitmap sourceBitmap, originalBitmap, filteredBitmap;
    // The Edit tab's values start at its sliders' neutral positions.
    public int brightness = 0;
    public float contrast = 1.0f, saturation = 1.0f;
    /**
     * The selected filter position, starting at DEFAULT_FLAG (0).
     */
    public int filterIndex = DEFAULT_FLAG;
    public float scaleX = 1, scaleY = 1;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FilterAdjustFragment editFragment;
    public FiltersFragment filtersFragment;
    /**
     * Holds the most recently started save so that onDestroy can cancel it. Each tap on save
     * replaces it.
     */
    public ProcessSaveTask saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.filter_activity_main);

        imagePreview = findViewById(R.id.image_preview);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // AppUtils.defaultBitmap must already be set before this activity starts, because the
        // copies below read it directly.
        sourceBitmap = AppUtils.defaultBitmap;
        // Two mutable ARGB_8888 copies are kept without touching the shared source bitmap:
        // originalBitmap is the base the Edit tab re-applies to on release, filteredBitmap the base
        // its drags preview on.
        originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Until a tab changes it, the preview shows the shared source bitmap itself rather than
        // either copy.
        imagePreview.setImageBitmap(sourceBitmap);
        setupViewPager(viewPager);
        // This runs after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.ib_back).setOnClickListener(this.buttonClickListener);
        findViewById(R.id.ib_save).setOnClickListener(this.buttonClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_menu_main, menu);
        return true;
    }


    /**
     * Links each fragment back to this activity before adding it. The order of the addFragment
     * calls fixes the tab order: position 0 is Filters and position 1 is Edit.
     */
    private void setupViewPager(ViewPager viewPager) {
        FilterPagerAdapter adapter = new FilterPagerAdapter(getSupportFragmentManager());
        filtersFragment = new FiltersFragment();
        filtersFragment.listener = this;

        editFragment = new FilterAdjustFragment();
        editFragment.host = this;

        adapter.addFragment(filtersFragment, getString(R.string.tab_filters));
        adapter.addFragment(editFragment, getString(R.string.tab_edit));

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both together, so a
     * pager position indexes the same entry in each.
     */
    public class FilterPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a running save is cancelled; a finished task is left alone so its completion dialog
        // logic is unaffected. A cancelled task never reaches onPostExecute, so its progress
        // dialog is closed here.
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
            saveTask.progressDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Yes or No. Each button's action
     * lives in its listener class.
     */
    private void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Image Saved Successfully!");
        builder.setMessage("Do You Want To See Your Creations?");
        builder.setPositiveButton("Yes", new OpenGalleryListener(this));
        builder.setNegativeButton("No", new CancelDialogListener(this));
        builder.create().show();
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_back:
                    onBackPressed();
                    break;
                case R.id.ib_save:
                    // Each tap builds a new task because an AsyncTask can be executed only once.
                    // The previous reference is overwritten.
                    saveTask = new ProcessSaveTask();
                    saveTask.execute();
                    break;
            }
        }
    };

    /**
     * Asynchronous task that renders the preview image and saves it to the gallery folder
     */
    public class ProcessSaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Process dialog for showing user that app is doing something :^)
         */
        public Dialog progressDialog;
        /**
         * The preview as drawn, rendered on the UI thread before the background write.
         */
        public Bitmap mBackgroundBitmap;
        /**
         * Set once the file is written and closed; a failed save shows no completion dialog.
         */
        public boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears before rendering, and onPostExecute or onDestroy
            // dismisses it.
            progressDialog = AppUtils.createProgressDialog(MainFilterActivity.this);
            progressDialog.show();
            ImageView imagePreview = MainFilterActivity.this.imagePreview;
            try {
                // The output takes the preview view's size, not the source bitmap's resolution.
                // The view must already be laid out, because createBitmap rejects a width or
                // height of zero.
                mBackgroundBitmap = Bitmap.createBitmap(imagePreview.getWidth(), imagePreview.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. For a 1080x1080
                // preview that is 2,332,800 bytes instead of 4,665,600.
                mBackgroundBitmap = Bitmap.createBitmap(imagePreview.getWidth(), imagePreview.getHeight(), Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(mBackgroundBitmap);
            // Drawing the view captures the image as displayed, including its scaling and
            // background.
            imagePreview.draw(canvas);
        }

        @Override
        public Void doInBackground(Void... params) {
            PickSource pickSource = PickSource.GALLERY;
            String prefix = "IMG_";
            String suffix = ".png";
            try {
                // The file goes into the gallery source directory, which is the directory the
                // gallery screen lists.
                File file = FileManager.getInstance(MainFilterActivity.this).createFile(pickSource, prefix, suffix);
                // try-with-resources closes the stream even when compress throws. saved is set
                // only after the stream is closed.
                try (FileOutputStream os = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    mBackgroundBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                }
                saved = true;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("path", String.valueOf(e.getMessage()));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("path", String.valueOf(e.getMessage()));
            } catch (Exception e) {
                Log.e("path", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed on the UI thread before the result dialog or toast appears.
            progressDialog.dismiss();
            if (saved) {
                showCompleteDialog();
            } else {
                Toast.makeText(MainFilterActivity.this, "Image could not be saved!", Toast.LENGTH_LONG).show();
            }

        }

    }

    static {
        // The library loads once, when the class is initialised and before any instance's onCreate
        // runs. If it cannot be found, loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }
}
