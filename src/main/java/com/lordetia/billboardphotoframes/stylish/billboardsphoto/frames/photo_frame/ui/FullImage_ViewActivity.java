/*
 * Shows saved gallery images one per page in a swipeable pager, and lets the user share the
 * current image, set it as wallpaper or delete it. onCreate lists the files in the gallery
 * directory, sorts them with FileDateComparator and opens the pager at the image_position extra.
 * It also wires the three buttons to one shared listener. imageFiles is shared state: the pager
 * adapter reads its page count and pages from it, and the listener reads the current file from it.
 * Any change to the list must therefore be followed by notifying the adapter, which then rebuilds
 * every page. Wallpaper and delete first show a Yes/No dialog that hands the path to the Yes
 * listener.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.e.b.a.a.e_2;
import app.fragment.ImageViewFragment;
import app.frames.picker.AdsActivity;
import app.frames.picker.PickSource;
import app.listener.CancelClickListener;
import app.listener.DeleteClickListener;
import app.listener.DismissClickListener;
import app.listener.FileDateComparator;
import app.listener.FullImageAdListener;
import app.listener.PageChangeListener;
import app.listener.SetWallpaperClickListener;
import com.billboard.photo.frames.stylish.editor.core.files.FileManager;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FullImage_ViewActivity extends AdsActivity
{
    public static final int DEFAULT_INDEX = 0;
    public List<File> imageFiles;
    public ViewPager viewPager;
    public String imagePath;
    public PagerAdapter adaptor;
    /**
     * Start page taken from the image_position extra, 0 if absent; it indexes the sorted list, so
     * the caller's position must come from the same FileDateComparator order.
     */
    public int currentPosition;
    /**
     * One listener for the share, wallpaper and delete buttons, choosing the action by the clicked
     * view's id.
     */
    public View.OnClickListener actionListener;

    public FullImage_ViewActivity()
    {
        this.imageFiles = new ArrayList<File>();
        this.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The path is read from the pager's current item at tap time: a deletion can move
                // another image into the page without a page change.
                FullImage_ViewActivity.this.imagePath = FullImage_ViewActivity.this.imageFiles.get(FullImage_ViewActivity.this.viewPager.getCurrentItem()).getAbsolutePath();
                switch (v.getId()) {
                    default: {
                        return;
                    }
                    case R.id.iv_share: {
                        FullImage_ViewActivity.this.shareImage(FullImage_ViewActivity.this.imagePath);
                        return;
                    }
                    case R.id.iv_set_wall_paper: {
                        FullImage_ViewActivity.this.setWallPaper(FullImage_ViewActivity.this.imagePath);
                        return;
                    }
                    case R.id.iv_delete: {
                        FullImage_ViewActivity.this.deleteImage(FullImage_ViewActivity.this.imagePath);
                    }
                }
            }
        };

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_full_image);
        this.getSupportActionBar().hide();
        this.findViewById(R.id.iv_share).setOnClickListener(this.actionListener);
        this.findViewById(R.id.iv_set_wall_paper).setOnClickListener(this.actionListener);
        this.findViewById(R.id.iv_delete).setOnClickListener(this.actionListener);
        final AdView adView = this.findViewById(R.id.adView);
        if (adView != null) {
            final e_2.a_2 builder = new e_2.a_2();
            adView.a(new e_2(builder));
            adView.setAdListener(new FullImageAdListener(this, adView));
        }
        // imagePath is set from the start image before the pager exists, so it holds a valid path
        // even before any tap.
        this.currentPosition = this.getIntent().getIntExtra("image_position", 0);
        this.imageFiles = this.initImageFiles();
        this.imagePath = this.imageFiles.get(this.currentPosition).getAbsolutePath();
        this.viewPager = this.findViewById(R.id.vPager);
        // The adapter is attached before setCurrentItem, so the requested page is checked against
        // the real page count rather than an empty pager.
        this.adaptor = new FullImagePagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.adaptor);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        this.viewPager.setCurrentItem(this.currentPosition);
    }

    private List<File> initImageFiles() {
        // listFiles gives no set order, so the sort that follows is what fixes the page order that
        // image_position refers to.
        final File[] files = new File(FileManager.getInstance(this).getDirectory(PickSource.GALLERY)).listFiles();
        final List<File> list = new ArrayList<File>();
        for (final File file : files) {
            list.add(file);
        }
        Collections.sort(list, new FileDateComparator(this));
        return list;
    }

    @Override
    public void onBackPressed() {
        // Go back from the ad callback, or at once if the ad was not shown.
        if (!this.showInterstitial(true, new c.e.b.a.a.c_2() {
            @Override
            public void b() {
                FullImage_ViewActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        })) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The action bar up button.
        if (menuItem.getItemId() == android.R.id.home) {
            // Routes the up button through the same path as the back key, including the
            // interstitial check.
            this.onBackPressed();
        }
        // The result of super is returned even after home was handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    public void setWallPaper(final String path) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want set this photo as wall paper?");
        // The dialog itself only asks; the wallpaper work is left to the Yes listener, which
        // receives this path.
        builder.setPositiveButton("Yes", new SetWallpaperClickListener(this, path));
        builder.setNegativeButton("No", new DismissClickListener(this));
        builder.create().show();
    }

    public void shareImage(final String path) {
        final File file = new File(path);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The receiving app may read and write the shared uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", file);
        }
        else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Started directly, without a chooser, so the system decides how to present matching apps.
        this.startActivity(intent);
    }

    public void deleteImage(final String path) {
        // Unlike the wallpaper dialog, this one uses the AlertDialogStyle theme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setMessage("Are you sure you want to delete this photo?");
        builder.setPositiveButton("Yes", new DeleteClickListener(this, path));
        builder.setNegativeButton("No", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * The state adapter destroys off-screen page fragments and keeps only their saved state, which
     * keeps memory bounded for a long gallery.
     */
    public final class FullImagePagerAdapter extends FragmentStatePagerAdapter {
        public FullImagePagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Each page is an ImageViewFragment given its file's path and position as arguments.
        @Override
        public Fragment getItem(final int position) {
            final ImageViewFragment fragment = new ImageViewFragment();
            final Bundle args = new Bundle();
            args.putString("image_path", FullImage_ViewActivity.this.imageFiles.get(position).getAbsolutePath());
            args.putInt("image_position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return FullImage_ViewActivity.this.imageFiles.size();
        }

        // The pager recreates every page when the data changes.
        @Override
        public int getItemPosition(final Object object) {
            return POSITION_NONE;
        }
    }
}
