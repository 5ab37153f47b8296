/*
 * Runs a photo-frame editor: the frame picture from the launching intent fills mainImage,
 * CropBoundsTask finds the rectangle of its fully transparent pixels, and a photo from the
 * gallery, picker or camera goes through the cropper before addFrameView places it as a square
 * view over that rectangle. The placed photo has a twin overlay view that carries the selection
 * border and a FrameTag link back to it. v_selected, iv_frameOnImage and imgbounds are the state
 * these steps share. Stickers and text are added as StickerViews on the overlay layer, and Next
 * renders rl_contents for MainFilterActivity.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.frames.picker.FontOption;
import app.frames.picker.AdsActivity;
import app.frames.picker.PickSource;
import app.callback.BitmapCallback;
import app.listener.BackPressListener;
import app.listener.ExitConfirmListener;
import app.listener.StickerListener;
import app.photo.frames.editor.core.common.shared.model.ImageBounds;
import app.photo.frames.editor.core.common.shared.sticker.StickerView;
import ui.texteditor.TextOverlayDialog;
import app.photo.frames.editor.core.common.shared.touch.TouchMoveCallback;
import app.photo.frames.editor.core.common.shared.touch.TouchMoveListener;
import com.billboard.photo.frames.stylish.editor.core.files.FileManager;
import app.photo.frames.editor.core.common.shared.util.FrameTag;
import app.photo.frames.editor.core.common.shared.util.OpacitySeekBarListener;

import c.d.a.c.r;
import c.d.a.f.b_2;
import c.e.b.a.a.c_2;
import c.g.a.a.d_2;
import c.g.a.a.f;
import com.common.app.utils.AppUtils;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ReturnMode;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Main_Activity_b extends AdsActivity {
    /**
     * Layer that receives the placed photo's selection overlay and every StickerView;
     * addFrameView, both addStickerView overloads and deleteSelectedFrame add to it or remove from
     * it.
     */
    public RelativeLayout rlsubFrameOv;
    /**
     * Layer holding the placed photo ImageView; its touch listener, set in onCreate, clears the
     * selection border.
     */
    public RelativeLayout rl_frameCont;
    public ImageView mainImage;
    /**
     * Photo ImageView placed by addFrameView, or null when none is placed; while it is non-null,
     * addFrameView swaps the bitmap instead of building new views.
     */
    public ImageView iv_frameOnImage;
    /**
     * Overlay view of the placed photo, whose FrameTag links to iv_frameOnImage; null when no
     * photo is placed. deselectView only clears its border, so it stays non-null after a deselect.
     */
    public View v_selected = null;


    /**
     * Transparent rectangle of the current frame image in mainImage pixels, written by
     * CropBoundsTask and read by addFrameView; it is null until that task has run once.
     */
    public ImageBounds imgbounds;
    /**
     * Stickers in the order they were added; onMoveToFront moves one to the end and onDelete
     * removes one.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();


    /**
     * Set by photo placement, by opacity changes and by stickers added while a photo is placed;
     * cleared when Next starts the render. onBackPressed asks for confirmation while it is true.
     */
    public boolean hasUnsavedChanges;


    /**
     * The StickerView in edit mode; each new sticker takes this role and switches the previous one
     * out of edit mode.
     */
    public StickerView currentSticker;
    public CropBoundsTask boundTask;
    public ScreenshotTask screenshotTask;
    public static final int FLAG = 0;
    public OpacitySeekBarListener opacityListener = new OpacitySeekBarListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (iv_frameOnImage != null) {
                iv_frameOnImage.setAlpha(progress * 0.01f);
                hasUnsavedChanges = true;
            }
        }
    };
    public ImageButton opacityButton;
    public ImageButton stickersButton;
    public ImageButton nextButton;
    public ImageButton textButton;
    public ImageButton galleryButton;
    public View.OnClickListener galleryClickListener = new View.OnClickListener() {
        // The gallery button has two roles: with no photo placed it starts picking one, and with a
        // photo placed it deletes it. Its icon is switched to match, to bm_delete_frame after a
        // photo is added and to gallery_presed after deletion.
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.ibGallery_) {
                if (v_selected == null) {
                    if (AppUtils.hasStoragePermission(Main_Activity_b.this)) {
                        openImagePicker();
                    } else {
                        // Marks the permission request as coming from the gallery, so
                        // onRequestPermissionsResult opens the picker rather than the camera once
                        // permission is granted.
                        pendingCameraCapture = false;

                        AppUtils.requestStoragePermission(Main_Activity_b.this);
                    }
                    return;
                }
                deleteSelectedFrame();
            }
        }
    };
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        // Frames and stickers open their pickers under request codes 2 and 1, which
        // onActivityResult handles; overridePendingTransition(0, 0) turns off the switch
        // animation.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ibFrames_: {
                    Intent framesIntent = new Intent(Main_Activity_b.this, FramesActivity_b.class);
                    framesIntent.putExtra("extra_mode", 1);
                    startActivityForResult(framesIntent, 2);
                    overridePendingTransition(0, 0);
                    break;
                }
                case R.id.ibStickers_: {
                    Intent stickersIntent = new Intent(Main_Activity_b.this, IconActivity_b.class);
                    stickersIntent.putExtra("mode", 0);
                    startActivityForResult(stickersIntent, 1);
                    overridePendingTransition(0, 0);
                    return;
                }

                case R.id.ibOpacity_: {
                    LinearLayout seekbarLayout = findViewById(R.id.ll_seekbar);
                    // Toggles the opacity seek bar row: visible becomes gone, and any other state
                    // becomes visible.
                    seekbarLayout.setVisibility(seekbarLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    return;
                }
                case R.id.ibNext_: {
                    // The render runs once, either from the ad's callback after the interstitial
                    // or directly below. Clearing hasUnsavedChanges lets back leave without a
                    // prompt afterwards.
                    c_2 afterAd = new c_2() {
                        @Override
                        public void b() {
                            screenshotTask = new ScreenshotTask();
                            screenshotTask.execute();
                            hasUnsavedChanges = false;
                        }
                    };
                    // Run directly when no interstitial is shown
                    if (!showInterstitial(true, afterAd)) {
                        screenshotTask = new ScreenshotTask();
                        screenshotTask.execute();
                        hasUnsavedChanges = false;
                    }
                    return;
                }

            }
        }
    };
    /**
     * Output file for camera capture, created in onRequestPermissionsResult and read by the
     * request-10 branch of onActivityResult.
     */
    public File cameraFile;

    public View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ibText_) {
                // The dialog starts empty, with no initial text or typeface; the rendered text
                // comes back through resultCallback as a bitmap together with the text and font.
                TextOverlayDialog dialog = new TextOverlayDialog(Main_Activity_b.this);
                dialog.isReady = false;
                dialog.initialText = null;
                dialog.initialTypeface = null;
                dialog.resultCallback = new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap, String text, Typeface font) {
                        if (bitmap != null) {
                            // create StickerView and add the BitmapSticker
                            addStickerView(bitmap, text, font);
                            // As with image stickers, the change counts as unsaved only while a
                            // photo is placed.
                            if (v_selected != null) {
                                hasUnsavedChanges = true;
                            }
                        } else {
                            Toast.makeText(Main_Activity_b.this, "Bitmap is null", Toast.LENGTH_LONG).show();
                        }
                    }

                };
                dialog.show();
            }
        }
    };
    /**
     * Chooses what a granted storage permission leads to: the camera when true, the image picker
     * when false.
     */
    public boolean pendingCameraCapture;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", requestCode + ":" + resultCode);

        // Request 1 comes from stickers, 2 from frames, 9 from the gallery, 10 from the camera, 203
        // from crop and 553 from the image picker.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String stickerPath = data.getStringExtra("image_path");
            try {
                URI uri = URI.create(stickerPath);
                InputStream inputStream;
                if (uri.getScheme().equals("file") && uri.getPath().startsWith("/android_asset/")) {
                    String fileName = uri.getPath().replace("/android_asset/", "");
                    inputStream = getAssets().open(fileName);
                } else {
                    inputStream = uri.toURL().openStream();
                }

                // Only IOException is caught, so a failed open shows the toast and adds no
                // sticker.
                addStickerView(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
                if (v_selected != null) {
                    hasUnsavedChanges = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Sticker could not be opened!", Toast.LENGTH_SHORT).show();
            }


        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A new frame image has a different transparent area, so the border is cleared and
            // CropBoundsTask recomputes imgbounds, rebuilding a placed photo at the new position.
            int imageId = data.getIntExtra("image_id", R.drawable.frame_1);
            mainImage.setImageResource(imageId);

            if (v_selected != null)
                deselectView(v_selected);
            boundTask = new CropBoundsTask();
            boundTask.execute();
        } else {
            String imagePath;
            if (requestCode == 9 && resultCode == RESULT_OK) {
                if (data == null) {
                    Toast.makeText(this, "No Picture Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The gallery's content URI is turned into a file path, because startCrop builds a
                // file URI from a path.
                imagePath = AppUtils.getPath(this, data.getData());
            } else if (requestCode == 10) {
                // This branch ignores resultCode and checks the file instead.
                // onRequestPermissionsResult deletes the file right after creating it, so it
                // exists here only after the capture has written it.
                if (cameraFile == null || !cameraFile.exists()) {
                    return;
                }
                imagePath = cameraFile.getAbsolutePath();
            } else if (requestCode == 203) {
                // result stays null when no data came back. Any result code other than OK and 204,
                // such as a cancel, returns without change.
                d_2 result = null;
                if (data != null) {
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                if (resultCode == RESULT_OK) {
                    // The cropped file is decoded and handed to addFrameView, which either builds
                    // the photo views or swaps the bitmap of the one already placed; the gallery
                    // button then shows its delete icon.
                    String croppedPath = AppUtils.getPath(Main_Activity_b.this, result.d);
                    Bitmap cropped = BitmapFactory.decodeFile(croppedPath);
                    addFrameView(cropped);
                    galleryButton.setImageResource(R.drawable.bm_delete_frame);
                } else if (resultCode == 204) {
                    // The cropper's error, when it sent one, is logged, and the user is told.
                    Exception error = result != null ? result.e : null;
                    Log.e("crop", "Crop failed", error);
                    Toast.makeText(this, "Crop failed!", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                // Any other request code, a result that is not OK, or missing data ends here
                // without cropping.
                if (resultCode != RESULT_OK || requestCode != 553 || data == null) {
                    return;
                }
                List<b_2> pickedImages = null;
                if (data != null)
                    pickedImages = data.getParcelableArrayListExtra("selectedImages");
                // Only the first picked image is used, even if several come back.
                imagePath = (pickedImages != null && !pickedImages.isEmpty() ? pickedImages.get(0) : null).e;
            }
            startCrop(imagePath);
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, a confirmation dialog is shown whose buttons hand off to
        // ExitConfirmListener and BackPressListener; otherwise back passes to the
        // OnBackPressedDispatcher.
        if (hasUnsavedChanges) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save Changes");
            builder.setMessage("Are you sure you want to move back without saving changes?\nYour changes will be lost");
            builder.setPositiveButton("Yes", new ExitConfirmListener(this));
            builder.setNegativeButton("No", new BackPressListener(this));
            builder.create().show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the window is set up
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.main_activity_c);

        galleryButton = findViewById(R.id.ibGallery_);
        getSupportActionBar().hide();
        rl_frameCont = findViewById(R.id.rlI_consContainer);
        rlsubFrameOv = findViewById(R.id.rlIconsContainerOverLay_);
        mainImage = findViewById(R.id.iv_MainPic);

        Intent intent = getIntent();
        // image_id is the frame picture shown in mainImage; a missing extra gives 0.
        int imageId = intent.getIntExtra("image_id", 0);
        int imageId2 = intent.getIntExtra("image_fill_id", 0);
        BitmapFactory.decodeResource(getResources(), imageId2);
        BitmapFactory.decodeResource(getResources(), imageId);
        mainImage.setImageResource(imageId);

        stickersButton = findViewById(R.id.ibStickers_);
        opacityButton = findViewById(R.id.ibOpacity_);
        nextButton = findViewById(R.id.ibNext_);
        findViewById(R.id.ibFrames_).setOnClickListener(toolClickListener);
        stickersButton.setOnClickListener(toolClickListener);
        opacityButton.setOnClickListener(toolClickListener);
        nextButton.setOnClickListener(toolClickListener);
        textButton = findViewById(R.id.ibText_);
        textButton.setOnClickListener(textClickListener);

        findViewById(R.id.ibGallery_).setOnClickListener(galleryClickListener);
        ((SeekBar) findViewById(R.id.sbOpacity_)).setOnSeekBarChangeListener(opacityListener);
        // Bounds are computed after layout because CropBoundsTask sizes its bitmap from
        // mainImage's width and height. Both are 0 before layout, and Bitmap.createBitmap rejects
        // a zero size.
        mainImage.post(new Runnable() {

            @Override
            public void run() {
                boundTask = new CropBoundsTask();
                boundTask.execute();
            }
        });


        // Touching the photo layer clears the selection border; returning false leaves the touch
        // unconsumed for the view's own handling.
        rl_frameCont.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                deselectView(v_selected);
                return false;
            }
        });
    }

    /**
     * Only the background changes, to the transparent drawable; v_selected is not cleared, so
     * delete still acts on the same photo. A null view is ignored.
     */
    public void deselectView(View refView) {
        if (refView != null) {
            refView.setBackgroundResource(R.drawable.bg_rec_transparent);
        }
    }

    public final void openImagePicker() {
        // Opens the image picker under request code 553. Later assignments overwrite earlier ones,
        // so the config leaves with ReturnMode.ALL, k = 1 and n = true; with k equal to 1, the
        // single-mode check below does not throw.
        ImagePickerConfig config = new ImagePickerConfig();
        config.k = 2;
        config.l = 999;
        config.r = true;
        config.n = false;
        config.e = new ArrayList<>();
        config.c_4 = r.e;
        config.d = ReturnMode.NONE;
        config.d = ReturnMode.ALL;
        config.n = true;
        config.k = 1;
        c.d.a.a_2.a = null;
        if (config.k != 1) {
            if (config.d == ReturnMode.GALLERY_ONLY || config.d == ReturnMode.ALL) {
                throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
            }
        }
        Intent pickerIntent = new Intent(Main_Activity_b.this, ImagePickerActivity.class);
        pickerIntent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
        startActivityForResult(pickerIntent, 553);
    }

    public void startCrop(String imagePath) {

        // Sends the picture at imagePath to the cropper, with the source file URI and the options
        // in a bundle under CROP_IMAGE_EXTRA_BUNDLE; the result returns under request code 203.
        Uri uri = Uri.fromFile(new File(imagePath));

        f options = new f();
        options.o = 1;
        options.p = 1;
        options.n = true;
        options.b();
        options.b();
        Intent intent = new Intent();
        intent.setClass(Main_Activity_b.this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 203);

    }

    public final void addStickerView(Bitmap bitmap) {
        // Adds an image sticker full-size on the overlay layer and makes it the one in edit mode.
        // Its FontOption tag is marked as not text, with empty text, which sets it apart from
        // stickers made by the text overload.
        final StickerView newSticker = new StickerView(Main_Activity_b.this);
        newSticker.setTag(new FontOption(false, "", null));
        newSticker.setBitmap(bitmap);
        newSticker.setOperationListener(new StickerView.StickerViewListener() {

            @Override
            public void onEditRequest(StickerView sticker) {

            }

            @Override
            public void onSelect(StickerView sticker) {
                // Edit mode moves from the current sticker to the tapped one, so only one sticker
                // at a time is in edit mode.
                Main_Activity_b.this.currentSticker.setInEdit(false);
                Main_Activity_b.this.currentSticker = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onDelete() {
                // This removes the sticker created by this call, not the one passed to onSelect.
                stickerViews.remove(newSticker);
                rlsubFrameOv.removeView(newSticker);

            }

            @Override
            public void onMoveToFront(StickerView sticker) {
                // Moves the sticker to the end of stickerViews and leaves one that is already last
                // alone. For [A, B, C], moving B gives [A, C, B]. Only the list order changes
                // here, not the views in rlsubFrameOv.
                int index = stickerViews.indexOf(sticker);
                if (index == (stickerViews.size() - 1)) {
                    return;
                }
                sticker = (StickerView) stickerViews.remove(index);

                stickerViews.add(stickerViews.size(), sticker);

            }



        });

        // MATCH_PARENT makes each sticker view cover the whole overlay layer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlsubFrameOv.addView(newSticker, layoutParams);

        stickerViews.add(newSticker);
        if (currentSticker != null)
            currentSticker.setInEdit(false);
        currentSticker = newSticker;

        newSticker.setInEdit(true);

    }

    private void addStickerView(Bitmap bitmap, String text, Typeface font) {
        // Adds a text sticker the same way as the image overload, but its FontOption keeps the
        // text and typeface, and its events go to StickerListener.
        final StickerView newSticker = new StickerView(Main_Activity_b.this);
        newSticker.setTag(new FontOption(true, text, font));
        newSticker.setBitmap(bitmap);
        newSticker.setOperationListener(new StickerListener(this, newSticker));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlsubFrameOv.addView(newSticker, layoutParams);

        stickerViews.add(newSticker);
        if (currentSticker != null)
            currentSticker.setInEdit(false);
        currentSticker = newSticker;

        newSticker.setInEdit(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running tasks are cancelled so their onPostExecute does not touch views or start
        // activities after destroy; their progress dialogs are closed here instead.
        if (screenshotTask != null && screenshotTask.getStatus() == AsyncTask.Status.RUNNING) {
            screenshotTask.cancel(true);
            screenshotTask.progressDialog.dismiss();
        }
        if (boundTask != null && boundTask.getStatus() == AsyncTask.Status.RUNNING) {
            boundTask.cancel(true);
            boundTask.progressDialog.dismiss();
        }


    }

    public void deleteSelectedFrame() {
        // Removes the placed photo from rl_frameCont through the overlay's FrameTag link and the
        // overlay from rlsubFrameOv. It then clears v_selected and iv_frameOnImage, so the next
        // addFrameView builds new views. Both callers in this class reach it only with v_selected
        // set.
        if (v_selected == null) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No view is added!", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_dark));
            ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
            return;
        }
        final FrameTag frameTag = (FrameTag) v_selected.getTag();
        rl_frameCont.removeView(frameTag.linkedView);
        rlsubFrameOv.removeView(v_selected);
        v_selected = null;
        galleryButton.setImageResource(R.drawable.gallery_presed);
        iv_frameOnImage = null;
    }


    /**
     * Draws mainImage into a bitmap of its own size and stores the transparent rectangle in
     * imgbounds. When a photo is placed, the progress dialog is shown and onPostExecute rebuilds
     * the photo at the new bounds.
     */
    public class CropBoundsTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtils.createProgressDialog(Main_Activity_b.this);
            if (v_selected != null) progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Bitmap frameBitmap = Bitmap.createBitmap(mainImage.getWidth(), mainImage.getHeight(), Bitmap.Config.ARGB_8888);
            mainImage.draw(new Canvas(frameBitmap));
            imgbounds = Main_Activity_b.this.findTransparentBounds(frameBitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (v_selected != null) {

                // The bitmap is read from the overlay's tag before deleteSelectedFrame clears
                // v_selected. The delete also clears iv_frameOnImage, so addFrameView creates
                // fresh views at the new position instead of only swapping the bitmap.
                final Bitmap frameBitmap = ((FrameTag) v_selected.getTag()).bitmap;
                deleteSelectedFrame();
                addFrameView(frameBitmap);
                galleryButton.setImageResource(R.drawable.bm_delete_frame);
            }

        }
    }

    // Bounds of the fully transparent area inside the frame image
    private ImageBounds findTransparentBounds(Bitmap bitmap) {
        // Every pixel is scanned, so the cost grows with width times height. Only a pixel equal to
        // 0, with alpha and all colour channels zero, counts as transparent. All four values start
        // at the full size, so each comparison can only lower them.
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int top = bitmapHeight;
        int bottom = top;
        int left = bitmapWidth;
        int right = left;
        for (int x = 0; x < bitmapWidth; x++) {
            for (int y = 0; y < bitmapHeight; y++) {
                if (bitmap.getPixel(x, y) == 0) {
                    if (x < left) left = x;
                    // right and bottom hold distances from the far edge, not coordinates. For a
                    // 100-wide bitmap whose transparent pixels span x = 20..79, left ends at 20
                    // and right at 100 - 79 - 1 = 20.
                    if (bitmapWidth - x - 1 < right) right = bitmapWidth - x - 1;
                    if (y < top) top = y;
                    if (bitmapHeight - y - 1 < bottom) bottom = bitmapHeight - y - 1;
                }
            }
        }
        // With the numbers above, width = 100 - 20 - 20 = 60, the transparent columns' count.
        int width = bitmapWidth - left - right;
        // When no pixel is transparent, the starting values stay, so a 100 by 80 bitmap yields
        // width 100 - 100 - 100 = -100 and height -80.
        int height = bitmapHeight - top - bottom;
        Log.e("let,top,width,height", left + "," + top + "," + width + "," + height);
        return new ImageBounds(left, top, width, height);
    }

    /**
     * Renders the whole composition into AppUtils.defaultBitmap for MainFilterActivity. Selection
     * borders and sticker edit handles are turned off first so they are not drawn into the result.
     */
    public class ScreenshotTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute; onDestroy dismisses it if the task is still running.
         */
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            deselectView(v_selected);

            if (currentSticker != null)
                currentSticker.setInEdit(false);
            progressDialog = AppUtils.createProgressDialog(Main_Activity_b.this);
            progressDialog.show();
            // The views are drawn here, on the UI thread, which alone may touch them.
            Bitmap screenshot;
            RelativeLayout contents = Main_Activity_b.this.findViewById(R.id.rl_contents);
            try {
                // ARGB_8888 takes 4 bytes per pixel. If that allocation runs out of memory,
                // RGB_565 at 2 bytes per pixel is tried instead, which drops transparency.
                screenshot = Bitmap.createBitmap(contents.getWidth(), contents.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                screenshot = Bitmap.createBitmap(contents.getWidth(), contents.getHeight(), Bitmap.Config.RGB_565);

            }
            contents.draw(new Canvas(screenshot));
            // MainFilterActivity is started from onPostExecute, after this shared bitmap is set.
            AppUtils.defaultBitmap = screenshot;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Nothing runs off the UI thread; the task only orders the dialog, the render and the
            // launch.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Main_Activity_b.this.startActivity(new Intent(Main_Activity_b.this, MainFilterActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; pendingCameraCapture decides between camera and picker
        // once permission is granted.
        if (requestCode != 1) {
            return;
        }
        // Only the first result is checked.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            return;
        } else if (pendingCameraCapture) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri outputUri;
            try {
                // The file is created and then deleted, so it exists again only once the capture
                // writes its photo, which the request-10 branch checks.
                cameraFile = FileManager.getInstance(Main_Activity_b.this).createFile(PickSource.CAMERA, "TEMP_", ".jpg");

                cameraFile.delete();
            } catch (Exception e) {

                Toast.makeText(Main_Activity_b.this, "Please check SD card!", Toast.LENGTH_LONG).show();
                return;

            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                outputUri = FileProvider.getUriForFile(Main_Activity_b.this, Main_Activity_b.this.getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
            } else {
                outputUri = Uri.fromFile(cameraFile);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(captureIntent, 10);
        } else {
            openImagePicker();
        }
    }

    public void addFrameView(Bitmap bitmap) {
        // Places bitmap as the user's photo over the frame's transparent area. If a photo is
        // already placed, it sets bitmap on the first child of rl_frameCont and returns. It needs
        // imgbounds from CropBoundsTask.
        if (iv_frameOnImage != null) {
            final ImageView frameImage = (ImageView) rl_frameCont.getChildAt(0);
            frameImage.setImageBitmap(bitmap);
            return;
        }



        // Two views share the bitmap: frameOnImage shows it in rl_frameCont, and overlay in
        // rlsubFrameOv carries the red selection border. Only overlay's FrameTag links to
        // frameOnImage, which is how deleteSelectedFrame finds the photo to remove.
        final ImageView frameOnImage = new ImageView(Main_Activity_b.this);
        final ImageView overlay = new ImageView(Main_Activity_b.this);

        frameOnImage.setImageBitmap(bitmap);
        FrameTag frameTag = new FrameTag(bitmap, true, false, null);
        FrameTag overlayTag = new FrameTag(bitmap, true, false, frameOnImage);
        frameOnImage.setTag(frameTag);
        overlay.setTag(overlayTag);


        deselectView(v_selected);

        overlay.setBackgroundResource(R.drawable.bg_rec_red);

        v_selected = overlay;



        // Each view gets its own TouchMoveListener; the overlay's has an empty callback.
        TouchMoveListener listener = new TouchMoveListener();
        frameOnImage.setOnTouchListener(listener);

        listener = new TouchMoveListener();
        listener.callback = new TouchMoveCallback() {
        };

        overlay.setOnTouchListener(listener);

        v_selected = overlay;


        // 35 dp and 2 dp are converted to pixels for the current density, for example 70 and 4 at
        // a density of 2.
        int frameExtra = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, Main_Activity_b.this.getResources().getDisplayMetrics());
        int framePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, Main_Activity_b.this.getResources().getDisplayMetrics());


        // Square frame sized by the larger side of the transparent area
        int imgSize = imgbounds.width > imgbounds.height ? imgbounds.width : imgbounds.height;
        // The square is widened by frameExtra, so it overlaps the transparent area by half of that
        // on each side.
        int frameWidth = imgSize + frameExtra;


        // Both views are added with this same params object, so they share size and position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameWidth);


        int leftMargin = imgbounds.left;
        int topMargin = imgbounds.top;

        // The shorter side is centred in the square. With bounds left 20, top 30, width 60 and
        // height 40, imgSize is 60, topMargin becomes 30 - (60 - 40) / 2 = 20, and leftMargin
        // stays 20.
        if (imgSize == imgbounds.width) {
            topMargin -= (imgSize - imgbounds.height) / 2;
        } else {
            leftMargin -= (imgSize - imgbounds.width) / 2;
        }


        // Shifting back by half of frameExtra keeps the centre: with frameExtra 70, the square is
        // 130 wide at (-15, -15), centred on (50, 50), the centre of the transparent area.
        layoutParams.leftMargin = leftMargin - (frameExtra / 2);
        layoutParams.topMargin = topMargin - (frameExtra / 2);


        frameOnImage.setPadding(framePadding, framePadding, framePadding, framePadding);
        rl_frameCont.addView(frameOnImage, layoutParams);
        rlsubFrameOv.addView(overlay, layoutParams);


        // A new photo takes the seek bar's current opacity, so a value set earlier still applies.
        frameOnImage.setAlpha(((SeekBar) findViewById(R.id.sbOpacity_)).getProgress() * 0.01f);
        iv_frameOnImage = frameOnImage;
        hasUnsavedChanges = true;
    }
}
