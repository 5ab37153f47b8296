/*
 * Lists the files in the gallery directory, where saved images are written, in a two-column grid
 * with the newest first. The grid is built only once storage permission is held, either at
 * creation or when the grant arrives. Tapping an item opens the full-image screen at that
 * position. When that screen returns, the list is reloaded and the grid rebuilt if files were
 * removed. The menu switches the adapter into a selection mode, and Done deletes the selected
 * files after a confirmation.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.picker.AdsActivity;
import app.frames.picker.PickSource;
import app.frames.picker.adapters.GalleryAdapter;
import app.frames.picker.adapters.SpacingDecoration;
import app.listener.GalleryAdListener;
import com.billboard.photo.frames.stylish.editor.core.files.FileManager;

import c.e.b.a.a.c_2;
import c.e.b.a.a.e_2;
import com.common.app.utils.AppUtils;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_Gallery extends AdsActivity implements View.OnClickListener {
    /**
     * This is the list handed to the adapter. setupGallery replaces it, while onActivityResult
     * refills the same object in place.
     */
    public List<File> files = new ArrayList<>();
    public GalleryAdapter adapter;
    public static final int DEFAULT_INDEX = 0;

    public LinearLayout emptyLayout;
    /**
     * The number of files at the last setupGallery call. After the viewer returns, the fresh count
     * is compared against it.
     */
    public int fileCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.creationactivity_);
        emptyLayout = findViewById(R.id.ll_create);
        // The empty-state layout opens the frames screen and closes this one.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Activity_Gallery.this, FramesActivity_b.class));
                finish();
            }
        });
        // add space between items in grid, once: setupGallery runs again after deletions
        int space = getResources().getDimensionPixelSize(R.dimen.item_ofset_bg);
        ((RecyclerView) findViewById(R.id.rvGallery)).addItemDecoration(new SpacingDecoration(space));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdView adView = findViewById(R.id.adView);
        // The ad request and listener are attached only when the layout contains an adView.
        if (adView != null) {
            e_2 adRequest = new e_2(new e_2.a_2());
            adView.a(adRequest);
            adView.setAdListener(new GalleryAdListener(this, adView));
        }
        // Without permission nothing is listed yet. onRequestPermissionsResult builds the grid
        // when request code 1 is granted.
        if (AppUtils.hasStoragePermission(this)) {
            setupGallery();
        } else {
            AppUtils.requestStoragePermission(this);
        }
    }

    /**
     * Each call replaces the layout manager, the adapter and the files list. The empty layout is
     * shown when no files exist, but it is never hidden here.
     */
    public void setupGallery() {
        File directory = new File(FileManager.getInstance(this).getDirectory(PickSource.GALLERY));
        files = loadFiles(directory);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        RecyclerView rvGallery = findViewById(R.id.rvGallery);
        rvGallery.setLayoutManager(layoutManager);

        // init gallery adapter and set it to recyclerview

        adapter = new GalleryAdapter(this, files);
        adapter.itemClickListener = this;
        rvGallery.setAdapter(adapter);
        fileCount = files.size();
        if (fileCount == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onBackPressed() {
        // Passes the press to the back dispatcher so that any registered callbacks run before the
        // default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while the adapter is in selection mode do not open the viewer.
        if (adapter.selectionMode) return;
        // The tapped view's tag must hold an Integer position, because the cast unboxes it.
        int selIndex = (int) v.getTag();
        Intent fullImageIntent = new Intent(Activity_Gallery.this, FullImage_ViewActivity.class);
        fullImageIntent.putExtra("image_position", selIndex);
        // Request code 1 is what onActivityResult checks for to reload the list.
        startActivityForResult(fullImageIntent, 1);


    }

    /**
     * invalidateOptionsMenu calls this again. In selection mode only Done is shown, and otherwise
     * only Delete is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_delete, menu);
        if (adapter != null && adapter.selectionMode) {
            MenuItem deleteMI = menu.findItem(R.id.action_delete);
            MenuItem doneMI = menu.findItem(R.id.action_done);
            deleteMI.setVisible(false);
            doneMI.setVisible(true);
        } else {
            MenuItem deleteMI = menu.findItem(R.id.action_delete);
            MenuItem doneMI = menu.findItem(R.id.action_done);
            deleteMI.setVisible(true);
            doneMI.setVisible(false);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:
                // Without storage access there is no grid, so nothing to select.
                if (adapter != null) {
                    adapter.setSelectionMode(true);
                    invalidateOptionsMenu();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_done:
                // If files are selected, the user is asked to confirm. If none are selected, Done
                // simply leaves selection mode.
                if (adapter.selectedFiles.size() > 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
                    builder.setMessage("Are you sure you want to delete these files?");
                    DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {

                            // When showInterstitial returns true, the delete is deferred to the
                            // callback's b(). Otherwise it runs immediately. Either way the
                            // dismiss, delete and menu refresh happen once.
                            if (!showInterstitial(true, new c_2() {
                                @Override
                                public void b() {
                                    dialog.dismiss();
                                    adapter.deleteSelected();
                                    invalidateOptionsMenu();
                                }
                            })) {
                                dialog.dismiss();
                                adapter.deleteSelected();
                                invalidateOptionsMenu();
                            }
                        }
                    };
                    builder.setPositiveButton("Yes", yesListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    };
                    builder.setNegativeButton("No", noListener);
                    builder.create().show();
                } else {
                    adapter.setSelectionMode(false);
                    invalidateOptionsMenu();
                }
                break;
        }


        // Every item, including the ones handled above, is still passed to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * root must be a listable directory, because the loop reads the result of listFiles directly.
     */
    public final List<File> loadFiles(File root) {
        List<File> fileList = new ArrayList<>();
        File[] files = root.listFiles();
        for (File file : files) {
            fileList.add(file);
        }
        // newest files first
        Collections.sort(fileList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                // The comparator compares the sign of the long difference instead of casting it to
                // int, so a large gap cannot overflow. For example, with file1 at 2000 and file2
                // at 1000 the difference is 1000, the method returns -1, and file1 is placed
                // first.
                long difference = file1.lastModified() - file2.lastModified();
                if (difference > 0) {
                    return -1;
                }
                return difference == 0 ? 0 : 1;
            }
        });
        return fileList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refilled in place. The grid is rebuilt only when the count shrank: with a
        // fileCount of 5 and 4 files now, setupGallery runs and resets fileCount to 4.
        if (requestCode == 1) {
            files.clear();
            files.addAll(loadFiles(new File(FileManager.getInstance(this).getDirectory(PickSource.GALLERY))));
            if (files.size() < fileCount) {
                setupGallery();
            }
        }
    }


    /**
     * A cancelled request delivers an empty grantResults array, which is treated the same as a
     * denial.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Activity_Gallery.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    setupGallery();
                    return;
                }
            default:
                return;
        }

    }
}
