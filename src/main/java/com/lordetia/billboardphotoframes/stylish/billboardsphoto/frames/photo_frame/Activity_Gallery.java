/*
 * Lists the images saved in the app's gallery folder in a two-column grid, newest first, and lets
 * the user open one in FullImage_ViewActivity or select several and delete them. Images load only
 * once storage permission is held: onCreate loads them directly or asks for permission, and
 * onRequestPermissionsResult loads them after a grant. The options menu shows either a delete item
 * or a done item, depending on the adapter's selection mode. Choosing done with files selected
 * asks for confirmation, then deletes either at once or from the AdListener passed to
 * showInterstitialAd, depending on that call's result. Returning from the full-image screen
 * re-lists the folder and rebuilds the grid when files were removed there.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.toolkit.common.util.AppUtils;
import app.frames.photo.editor.common.core.base.BaseActivity;
import app.frames.photo.editor.common.core.base.FolderType;
import app.frames.photo.editor.common.core.base.adapter.GalleryAdapter;
import app.frames.photo.editor.common.core.base.adapter.ItemOffsetDecoration;
import app.frames.photo.editor.common.core.base.storage.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_Gallery extends BaseActivity implements View.OnClickListener {

    /**
     * Created by loadImages, so it stays null while storage permission is missing; the menu code
     * tests for that.
     */
    public GalleryAdapter adapter;
    /**
     * File count at the last loadImages; onActivityResult compares a fresh listing against it to
     * detect deletions made in the full-image screen.
     */
    public int imageCount = 0;
    /**
     * loadImages passes this list to GalleryAdapter, and onActivityResult clears and refills this
     * same list object.
     */
    public List<File> imageFiles = new ArrayList<File>();
    public LinearLayout createButtonLayout;

    /**
     * Handles request code 1 only. A grant of the first permission loads the gallery; a denial or
     * an empty result array (a cancelled request) shows a toast and builds no grid.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.loadImages();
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
        this.setContentView(R.layout.activity_gallery);

        // This button is revealed by loadImages when the folder is empty; tapping it opens
        // FramesActivity and closes the gallery.
        createButtonLayout = findViewById(R.id.ll_create);
        createButtonLayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Activity_Gallery.this,
                                FramesActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        // The spacing is added once: loadImages runs again after deletions.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_ofset_bg);
        ((RecyclerView) this.findViewById(R.id.rvGallery)).g(new ItemOffsetDecoration(spacingInPixels));
        A().n(true);
        A().o(true);

        final AdView adView = (AdView) this.findViewById(R.id.adView);
        final RelativeLayout rlAddContainer=(RelativeLayout)findViewById(R.id.rlAddContainer);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.a.d.add("EC3EB00444C8C5C35852D66687F121A1");
        AdRequest adRequest = builder.b();
        adView.loadAd(adRequest);
        // The banner is made visible only when the listener's E callback runs, so until then it
        // keeps the visibility the layout gives it.
        adView.setAdListener(new AdListener()
        {
           public void E(){

               adView.setVisibility(View.VISIBLE);
           }
        });

        // Without permission the grid is not built here; onRequestPermissionsResult builds it once
        // the user grants.
        if (AppUtils.hasStoragePermission(this))
        {
            loadImages();
        }
        else {
            AppUtils.requestStoragePermission(this);
        }
    }

    public void loadImages() {
        File imagesFolder = new File(
                StorageHelper.getInstance(this).getFolderPath(FolderType.GALLERY));
        // The field gets a brand-new list here, so every call hands the new adapter its own list.
        imageFiles = listSortedFiles(imagesFolder);
        // A new layout manager and adapter replace the old ones on every call, so after deletions
        // the grid is rebuilt from scratch.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        RecyclerView rvGallery = (RecyclerView) this.findViewById(R.id.rvGallery);
        rvGallery.setLayoutManager(layoutManager);

        adapter = new GalleryAdapter(this, imageFiles);
        adapter.clickListener=(this);
        rvGallery.setAdapter(adapter);
        imageCount = imageFiles.size();

        // Reaching zero images, either on the first load or after deletions, reveals the create
        // button.
        if (imageCount == 0) {
            createButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onClick(View v) {
        // While selection mode is on, taps are ignored here and do not open the viewer.
        if (adapter.selectionMode) return;
        // The view's tag must hold an Integer position; the unboxing cast throws if the tag is
        // null or of another type.
        int position = (int) v.getTag();
        Intent intent = new Intent(this, FullImage_ViewActivity.class);
        intent.putExtra("image_position", position);
        // Request code 1 makes onActivityResult re-read the folder when the viewer returns,
        // whatever its result code.
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);

        // This runs again after each invalidateOptionsMenu call, and exactly one of delete and
        // done is visible: done while selecting. Before loadImages has run the adapter is null, so
        // delete shows.
        if (adapter != null && adapter.selectionMode) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem doneItem = menu.findItem(R.id.action_done);
            deleteItem.setVisible(false);
            doneItem.setVisible(true);
        } else {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem doneItem = menu.findItem(R.id.action_done);
            deleteItem.setVisible(true);
            doneItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
                break;
            }

            case R.id.action_delete: {
                // the gallery is not loaded while storage permission is missing
                if (adapter != null) {
                    adapter.setSelectionMode(true);
                    // Rebuilds the menu so that onCreateOptionsMenu swaps delete for done.
                    invalidateOptionsMenu();
                }
                break;
            }

            case R.id.action_done: {


                // With nothing selected, done just leaves selection mode and refreshes the menu;
                // with one or more files it asks for confirmation first.
                if (adapter.selectedFiles.size() > 0) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogStyle);

                    AlertController.AlertParams params = alert.a;
                    params.g = ("Are you sure you want to delete these files?");
                    DialogInterface.OnClickListener positiveButtonlistener = (new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            final DialogInterface dialog1 = dialog;
                            // delete right away when no interstitial is shown, otherwise once it closes
                            if(!showInterstitialAd(new AdListener() {
                                @Override
                                public void s() {
                                    dialog1.dismiss();
                                    adapter.deleteSelected();
                                    invalidateOptionsMenu();
                                }
                            }))
                            {
                                dialog1.dismiss();
                                adapter.deleteSelected();
                                invalidateOptionsMenu();
                            }
                        }

                    });
                    params.h=("Yes");
                    params.i=positiveButtonlistener;

                    DialogInterface.OnClickListener negativeButtonlistener = (new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    params.j=("No");
                    params.k=negativeButtonlistener;

                    AlertDialog alertDialog = alert.a();
                    alertDialog.show();
                } else {
                    adapter.setSelectionMode(false);
                    invalidateOptionsMenu();
                }
                break;
            }
        }


        // Every item, handled or not, is also passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Lists the direct entries of the folder, including any subfolders, and sorts them by
     * last-modified time, newest first; an empty folder yields an empty list.
     */
    public final List<File> listSortedFiles(File files) {
        List<File> result = new ArrayList<File>();
        Collections.addAll(result, files.listFiles());
        // newest first
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File i1, File i2) {
                // Example: times 2000 and 1000 give diff 1000, so the comparator returns -1 and
                // the file modified at 2000 sorts first. The sign is tested instead of casting
                // diff to int, which could overflow for large differences.
                long diff = i1.lastModified() - i2.lastModified();
                return diff > 0 ? -1 : (diff == 0 ? 0 : 1);
            }
        });
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refills the shared list from disk. If it is now shorter than imageCount, the viewer
        // deleted something and the grid is rebuilt; the same size or larger leaves the current
        // adapter in place.
        if (requestCode == 1) {
            imageFiles.clear();
            imageFiles.addAll(listSortedFiles(new File(
                    StorageHelper.getInstance(this).getFolderPath(FolderType.GALLERY))));;

            if (imageFiles.size() < imageCount) {
                loadImages();
            }
        }
    }
}
