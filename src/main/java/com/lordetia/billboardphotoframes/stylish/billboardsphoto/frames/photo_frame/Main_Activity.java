/*
 * Runs the frame editor: a frame picture with a transparent window, a cropped photo placed over
 * that window, and image or text stickers on an overlay layer. When the activity starts and after
 * each frame change, CropBoundsTask draws the frame picture and measures the box of fully
 * transparent pixels into cropBounds, and addFrameView uses that box to size and place the photo.
 * A photo comes from storage permission, then the image picker, gallery or camera, then the
 * cropper, whose result goes to addFrameView. Stickers come back from IconActivity and text from
 * TextInputDialog. The opacity bar sets the photo's alpha, modified drives the back-press warning,
 * and Next captures the content layout into ImageUtils.editedBitmap before FilterMainActivity
 * opens.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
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

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.dialogs.TextInputDialog;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.FilterMainActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.listeners.OnTextStickerListener;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.multitouch.MultiTouchListener;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.multitouch.OnMultiTouchListener;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.utils.FileHelper;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.utils.FrameTag;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.utils.ImageBounds;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.utils.ImageUtils;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.utils.SeekBarChangeAdapter;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.views.StickerView;

import d.d.a.c.l;
import d.d.a.c.r;
import d.d.a.c.t;
import d.d.a.f.b_2;
import d.e.b.a.a.e_2;
import d.g.a.a.d_2;
import d.g.a.a.f_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Main_Activity extends BaseActivity {
    /**
     * Kept so onDestroy can cancel the task and close its dialog if it is still running.
     */
    public ScreenshotTask screenshotTask;
    /**
     * Replaced on each run, at start-up and after every frame change. onDestroy cancels it only
     * while it runs.
     */
    public CropBoundsTask boundsTask;
    /**
     * The upper layer. It holds the bordered frame handle and every sticker, so they can be
     * touched above the photo.
     */
    public RelativeLayout iconsOverlay;
    /**
     * The lower layer. Its first child is the photo ImageView that addFrameView reuses when it is
     * called again.
     */
    public RelativeLayout iconsContainer;
    public ImageButton textButton;
    public ImageButton stickersButton;
    public ImageButton galleryButton;
    public ImageButton opacityButton;
    public ImageButton nextButton;
    public ImageView mainPicture;
    /**
     * The bordered handle view of the current photo, or null when no photo is placed. While it is
     * non-null, the gallery button deletes the photo instead of picking one, and CropBoundsTask
     * re-places the photo after it measures.
     */
    public View selectedFrame = null;
    public StickerView selectedView;
    /**
     * The sticker stacking list. onTop moves an entry to the end, and delete removes it along with
     * the view.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Set only by CropBoundsTask.doInBackground. addFrameView reads it without a null check, so
     * that task must have finished first.
     */
    public ImageBounds cropBounds;

    /**
     * The photo ImageView inside iconsContainer, whose alpha the opacity bar sets. It is non-null
     * exactly while a photo is placed, and it is cleared by removeSelectedFrame.
     */
    public ImageView overlayView;

    /**
     * Unsaved-change flag. onBackPressed checks it, and pressing Next clears it.
     */
    public boolean modified;

    public File cameraFile;
    /**
     * Chooses what onRequestPermissionsResult does once storage permission is granted: true starts
     * a camera capture, false opens the image picker.
     */
    public boolean pendingCameraCapture;

    /**
     * Used as the sticker picker's mode extra and as the index of the picked image that goes to
     * the cropper.
     */
    public static final int DEFAULT_INDEX = 0;

    public SeekBarChangeAdapter opacityListener = new SeekBarChangeAdapter() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Before any photo is placed, moving the bar changes nothing and does not mark the
            // work modified.
            if (overlayView != null) {
                // Progress is scaled by 0.01, so a progress of 50 gives an alpha of 0.5.
                overlayView.setAlpha(progress * 0.01f);
                modified = true;
            }
        }
    };

    public View.OnClickListener galleryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.ibGallery) {
                // A placed photo turns this button into a delete action. Its icon is switched to
                // bm_delete_frame after a crop and back to gallery_presed on removal.
                if (selectedFrame == null) {
                    if (ImageUtils.hasStoragePermission(Main_Activity.this)) {
                        openImagePicker();
                    } else {
                        // Cleared so the permission callback opens the picker rather than the
                        // camera.
                        pendingCameraCapture = false;
                        ImageUtils.requestStoragePermission(Main_Activity.this);
                    }
                } else {
                    removeSelectedFrame();
                }
            }
        }

    };

    public View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ibFrames:
                    Intent framesIntent = new Intent(Main_Activity.this, FramesActivity.class);
                    framesIntent.putExtra("extra_mode", 1);
                    // Request code 2. onActivityResult then loads the chosen frame resource and
                    // measures its transparent area again.
                    startActivityForResult(framesIntent, 2);
                    overridePendingTransition(0, 0);

                    return;
                case R.id.ibNext:

                    // A new task each time, because an AsyncTask instance can run only once.
                    screenshotTask = new ScreenshotTask();
                    screenshotTask.execute(new Void[0]);
                    // Cleared as soon as the capture starts, before the filter screen opens.
                    modified = false;
                    return;
                case R.id.ibOpacity:

                    LinearLayout linearLayout = (LinearLayout) Main_Activity.this.findViewById(R.id.ll_seekbar);
                    // Toggles the bar row. When visible (0), the inner value is 1, so the result
                    // is GONE (8). Any other state gives 0, so the row becomes VISIBLE.
                    linearLayout.setVisibility((linearLayout.getVisibility() != 0 ? 0 : 1) != 0 ? 8 : 0);
                    return;
                case R.id.ibStickers:
                    Intent intent = new Intent(Main_Activity.this, IconActivity.class);
                    intent.putExtra("mode", DEFAULT_INDEX);
                    // Request code 1. The result carries an "image_path" URI that onActivityResult
                    // opens as a stream.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                    return;
                default:
                    return;
            }
        }
    };

    public View.OnClickListener textClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ibText) {
                TextInputDialog textDialog = new TextInputDialog(Main_Activity.this);
                // A fresh dialog in create mode with no preset text or typeface.
                textDialog.editing = false;
                textDialog.presetText = null;
                textDialog.presetTypeface = null;
                textDialog.onTextStickerListener = new OnTextStickerListener() {
                    @Override
                    public void onTextCreated(Bitmap bitmap, String text, Typeface typeface) {
                        if (bitmap != null) {
                            StickerView textSticker = new StickerView(Main_Activity.this);
                            // The tag marks this as a text sticker and keeps its text and
                            // typeface, separate from the empty-text tag of image stickers.
                            textSticker.setTag(new StickerTag(true, text, typeface));
                            textSticker.setBitmap(bitmap);
                            textSticker.setOperationListener(new TextStickerOperationListener(Main_Activity.this, textSticker));
                            // Each sticker fills the whole overlay (-1 is MATCH_PARENT). Its own
                            // drawing sets where the bitmap appears.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                            iconsOverlay.addView(textSticker, layoutParams);
                            stickerViews.add(textSticker);
                            // Only one sticker is in edit mode at a time, so the previous one
                            // drops its handles before the new one takes selection.
                            StickerView previousSticker = selectedView;
                            if (previousSticker != null) {
                                previousSticker.setInEdit(false);
                            }
                            selectedView = textSticker;
                            textSticker.setInEdit(true);
                            // Text added without a placed photo does not count as a change for the
                            // back-press warning.
                            if (selectedFrame != null) {
                                modified = true;
                            }
                        } else {
                            Toast.makeText(Main_Activity.this, "Bitmap is null", 1).show();
                        }
                    }
                };
                textDialog.show();
            }
        }
    };

    /**
     * Places the cropped photo over the frame's transparent area. It builds a pair of views: the
     * photo itself in iconsContainer, and a handle with a red border in iconsOverlay whose
     * FrameTag links back to the photo. Both take the same layout params and have their own
     * MultiTouchListener.
     */
    public void addFrameView(Bitmap bitmap) {
        iconsContainer.getChildCount();
        // When a photo is already placed, only the bitmap of iconsContainer's first child is
        // swapped. Position, size and the handle stay as they are.
        if (overlayView != null) {
            ((ImageView) iconsContainer.getChildAt(0)).setImageBitmap(bitmap);
            return;
        }
        ImageView imageView = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // The photo's tag has no linked view. The handle's tag links to the photo so
        // removeSelectedFrame can take both views out.
        imageView.setTag(new FrameTag(bitmap, true, false, null));
        imageView2.setTag(new FrameTag(bitmap, true, false, imageView));
        deselectView(selectedFrame);
        imageView2.setBackgroundResource(R.drawable.bg_rec_red);
        selectedFrame = imageView2;
        MultiTouchListener frameTouchListener = new MultiTouchListener();
        imageView.setOnTouchListener(frameTouchListener);
        MultiTouchListener overlayTouchListener = new MultiTouchListener();
        overlayTouchListener.onMultiTouchListener = new OnMultiTouchListener() {

        };
        imageView2.setOnTouchListener(overlayTouchListener);
        selectedFrame = imageView2;
        // Unit 1 is dp, so 35 dp of extra side and 2 dp of padding are turned into pixels for this
        // screen.
        int extraSize = (int) TypedValue.applyDimension(1, 35.0f, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics());
        // Square frame sized to the larger side of the transparent area and centred on it
        ImageBounds bounds = cropBounds;
        int size = bounds.width;
        int boundsHeight = bounds.height;
        // Keeps the larger side. For bounds of 200 by 120, size is 200.
        if (size <= boundsHeight) {
            size = boundsHeight;
        }
        // Example at density 2, where extraSize is 70 px: a side of 200 gives a 270 px square.
        int frameSize = size + extraSize;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameSize, frameSize);
        ImageBounds frameBounds = cropBounds;
        int left = frameBounds.left;
        int top = frameBounds.top;
        int boundsWidth = frameBounds.width;
        // The shorter side is centred by shifting back half the difference. For 200 by 120 at top
        // 50, top becomes 50 - 40 = 10. Equal sides shift by nothing.
        if (size == boundsWidth) {
            top -= (size - frameBounds.height) / 2;
        } else {
            left -= (size - boundsWidth) / 2;
        }
        // Half the extra is taken off both margins so the square stays centred. For left 100 and
        // top 10 with extraSize 70, the margins are 65 and -25.
        layoutParams.leftMargin = left - (extraSize / 2);
        layoutParams.topMargin = top - (extraSize / 2);
        imageView.setPadding(padding, padding, padding, padding);
        iconsContainer.addView(imageView, layoutParams);
        iconsOverlay.addView(imageView2, layoutParams);
        // The new photo takes the bar's current opacity at once, rather than full opacity.
        imageView.setAlpha(((SeekBar) findViewById(R.id.sbOpacity)).getProgress() * 0.01f);
        overlayView = imageView;
        modified = true;
    }

    /**
     * Adds a decoded image sticker on the overlay, selects it, and wires its delete, bring-to-top
     * and edit callbacks to stickerViews and selectedView.
     */
    public final void addStickerView(Bitmap bitmap) {
        final StickerView photoView = new StickerView(this);
        photoView.setTag(new StickerTag(false, "", null));
        photoView.setBitmap(bitmap);
        photoView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the layer. selectedView may still
                // point to it.
                stickerViews.remove(photoView);
                iconsOverlay.removeView(photoView);
            }

            @Override
            public void onTop(StickerView photoView) {
                int indexOf = stickerViews.indexOf(photoView);
                // A sticker that is already last is left alone. Otherwise it is moved to the end
                // of stickerViews. Only the list changes here, not the child order of the view.
                if (indexOf == stickerViews.size() - 1) {
                    return;
                }
                StickerView removed = (StickerView) stickerViews.remove(indexOf);
                stickerViews.add(stickerViews.size(), removed);
            }

            @Override
            public void onEdit(StickerView photoView) {
                // Relies on selectedView being non-null, which holds once any sticker has been
                // added.
                selectedView.setInEdit(false);
                selectedView = photoView;
                photoView.setInEdit(true);
            }

            @Override
            public void onStickerTouched(StickerView photoView) {
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        iconsOverlay.addView(photoView, layoutParams);
        stickerViews.add(photoView);
        StickerView previousSticker = selectedView;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        selectedView = photoView;
        photoView.setInEdit(true);
    }

    /**
     * Removes the placed photo and its handle, or shows a notice when there is none. Afterwards
     * overlayView is null, so the next addFrameView builds a new pair with fresh bounds.
     */
    public void removeSelectedFrame() {
        View view = selectedFrame;

        if (view == null) {
            // A duration of 0 is Snackbar.LENGTH_LONG. The bar is recoloured and its text set to
            // white (-1).
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No view is added!", 0);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_dark));
            ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(-1);
            snackbar.show();
            return;
        }
        FrameTag tag = (FrameTag) view.getTag();
        // The handle's tag gives the photo view, which lives in the other layer.
        iconsContainer.removeView(tag.linkedView);
        iconsOverlay.removeView(selectedFrame);
        selectedFrame = null;
        galleryButton.setImageResource(R.drawable.gallery_presed);
        overlayView = null;
    }

    /**
     * Opens the image picker in single-image mode with request code 553. The last branch of
     * onActivityResult reads the picked image and sends its path to startCrop.
     */
    public final void openImagePicker() {
        // Single-image picker configuration
        l build = new l();
        build.j = 2;
        build.k = 999;
        build.q = true;
        build.m = false;
        build.d_4 = new ArrayList<>();
        t returnMode = t.ALL;
        build.b = r.d;
        build.c = t.NONE;
        build.c = returnMode;
        build.m = true;
        build.j = 1;
        d.d.a.a.a_4 = null;
        if (build.j != 1) {
            t currentMode = build.c;
            if (currentMode == t.GALLERY_ONLY || currentMode == returnMode) {
                throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
            }
        }
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // The whole configuration travels as one extra, keyed by the simple name of its class.
        intent.putExtra(l.class.getSimpleName(), build);
        startActivityForResult(intent, 553);
    }

    /**
     * Opens the cropper on a local file with request code 203. The 203 branch of onActivityResult
     * decodes the result into the photo.
     */
    public void startCrop(String imagePath) {
        // The path must be a filesystem path, because it is wrapped as a file URI.
        Uri sourceUri = Uri.fromFile(new File(imagePath));
        f_2 cropOptions = new f_2();
        cropOptions.n = 1;
        cropOptions.o = 1;
        cropOptions.m = true;
        cropOptions.a();
        cropOptions.a();
        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source URI and options are nested in one bundle under the cropper's own extra keys.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 203);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String imagePath;
        d_2 cropResult = null;
        super.onActivityResult(requestCode, resultCode, intent);
        boolean isPickerResult = true;
        Log.e("onActivityResult", requestCode + ":" + resultCode);
        if (requestCode == 1 && resultCode == -1) {
            String stringExtra = intent.getStringExtra("image_path");
            try {
                URI uri = URI.create(stringExtra);
                InputStream stickerStream = (!uri.getScheme().equals("file") || !uri.getPath().startsWith("/android_asset/")) ? uri.toURL().openStream() : getAssets().open(uri.getPath().replace("/android_asset/", ""));
                addStickerView(BitmapFactory.decodeStream(stickerStream));
                stickerStream.close();
                // Stickers only count as a change while a photo is placed.
                if (selectedFrame != null) {
                    modified = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Sticker could not be opened!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == -1) {
            // Falls back to frame_1 when the result has no "image_id".
            int frameResId = intent.getIntExtra("image_id", R.drawable.frame_1);
            mainPicture.setImageResource(frameResId);
            View view = selectedFrame;
            if (view != null) {
                // Only the red border is cleared. selectedFrame stays set, so the bounds task
                // re-places the photo for the new frame.
                deselectView(view);
            }
            CropBoundsTask task = new CropBoundsTask();
            boundsTask = task;
            task.execute(new Void[0]);
        } else {
            if (requestCode == 9 && resultCode == -1) {
                if (intent == null) {
                    Toast.makeText(this, "No Picture Selected", 0).show();
                    return;
                }
                imagePath = ImageUtils.getPath(this, intent.getData());
            } else if (requestCode == 10) {
                // The capture counts only if the camera wrote the file. The file was deleted
                // before capture, so its existence means it was written.
                if (cameraFile == null || !cameraFile.exists()) {
                    return;
                }
                imagePath = cameraFile.getAbsolutePath();
            } else if (requestCode == 203) {
                if (intent != null) {
                    cropResult = (d_2) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                // On success, the path resolved from the crop result is decoded and placed, and
                // the gallery button becomes the delete button.
                if (resultCode == -1) {
                    addFrameView(BitmapFactory.decodeFile(ImageUtils.getPath(this, cropResult.c)));
                    galleryButton.setImageResource(R.drawable.bm_delete_frame);
                    return;
                }
                // 204 is the cropper's error result. Any other non-OK result, such as a cancel,
                // returns without notice.
                if (resultCode == 204) {
                    // The cropper's error, when it sent one, is logged, and the user is told.
                    Exception error = cropResult != null ? cropResult.d : null;
                    Log.e("crop", "Crop failed", error);
                    Toast.makeText(this, "Crop failed!", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                // The picker branch goes on only for an OK result with request code 553 and data.
                // Every other unmatched result is ignored.
                if (!(resultCode == -1 && requestCode == 553 && intent != null)) {
                    isPickerResult = false;
                }
                if (!isPickerResult) {
                    return;
                }
                List list;
                if (intent == null) {
                    list = null;
                } else {
                    list = intent.getParcelableArrayListExtra("selectedImages");
                }
                // Only the first picked image is used. It is null when none came back.
                b_2 image = (list != null && !list.isEmpty()) ? (b_2) list.get(DEFAULT_INDEX) : null;
                imagePath = image.d;
            }
            // Reached from the gallery, camera and picker branches, each of which has set
            // imagePath.
            startCrop(imagePath);
        }
    }


    @Override
    public void onBackPressed() {
        // With unsaved changes, leaving is confirmed in a dialog instead of closing at once.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save Changes");
            builder.setMessage("Are you sure you want to move back without saving changes?\nYour changes will be lost");
            ExitConfirmListener confirmListener = new ExitConfirmListener(this);
            builder.setPositiveButton("Yes", confirmListener);
            ExitCancelListener cancelListener = new ExitCancelListener(this);
            builder.setNegativeButton("No", cancelListener);
            builder.create().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is FEATURE_NO_TITLE, which must be requested before setContentView. Flag 1024 is
        // FLAG_FULLSCREEN.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.layout.activity_main_c);
        galleryButton = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibGallery);

        A().f();

        AdView mAdView = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.adView);

        e_2.a adRequestBuilder = new e_2.a();
        adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        mAdView.a(adRequestBuilder.b());

        iconsContainer = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.rlIconsContainer);
        iconsOverlay = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.rlIconsContainerOverLay);
        // Touching the lower layer only clears the frame border. Returning false lets the touch
        // carry on to the views' own listeners.
        iconsContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                deselectView(selectedFrame);
                return false;
            }
        });
        mainPicture = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ivMainPic);
        // The frame picture to show comes from the launching intent.
        final int imageId = getIntent().getIntExtra("image_id", 0);
        int fillImageId = getIntent().getIntExtra("image_fill_id", 0);
        Bitmap fillBitmap = BitmapFactory.decodeResource(getResources(), fillImageId);
        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), imageId);
        mainPicture.setImageResource(imageId);
        stickersButton = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibStickers);
        opacityButton = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibOpacity);
        nextButton = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibNext);
        findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibFrames).setOnClickListener(menuClickListener);
        stickersButton.setOnClickListener(menuClickListener);
        opacityButton.setOnClickListener(menuClickListener);
        nextButton.setOnClickListener(menuClickListener);
        textButton = findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibText);
        textButton.setOnClickListener(textClickListener);
        findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.ibGallery).setOnClickListener(galleryClickListener);
        ((SeekBar) findViewById(com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R.id.sbOpacity)).setOnSeekBarChangeListener(opacityListener);

        // Posted so that it runs after layout. CropBoundsTask draws mainPicture at its measured
        // size, which is zero before layout.
        mainPicture.post(new Runnable() {
            @Override
            public void run() {
                boundsTask = new CropBoundsTask();
                boundsTask.execute(new Void[0]);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the storage permission that openImagePicker and the gallery button ask
        // for.
        if (requestCode == 1) {
            // An empty result means the request was interrupted. 0 is PERMISSION_GRANTED.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, "Permission denied to read your External storage", 0).show();
            } else if (pendingCameraCapture) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    File file = FileHelper.getInstance(this).createFile(StorageDirectory.CAMERA, "TEMP_", ".jpg");
                    cameraFile = file;
                    // Only the path is kept. The empty file is removed so that result code 10 can
                    // tell from exists() whether the camera saved a picture.
                    file.delete();
                } catch (Exception e) {
                    Toast.makeText(this, "Please check SD card!", 1).show();
                    return;
                }
                Uri uri = null;
                // From API 24, file URIs cannot be shared with another app, so a FileProvider
                // content URI is used. Flags 3 grant read and write access to it.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(3);
                    uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                // "output" is the capture extra that tells the camera where to write the full-size
                // picture.
                intent.putExtra("output", uri);
                startActivityForResult(intent, 10);
            } else {
                openImagePicker();
            }
        }
    }

    /**
     * Clears only the red border. It does not change selectedFrame.
     */
    public void deselectView(View view) {
        if (view != null) {
            view.setBackgroundResource(R.drawable.bg_rec_transparent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenshotTask screenshot = screenshotTask;
        // Only running tasks are cancelled. Their onPostExecute then does not run against a
        // destroyed activity, so their progress dialogs are closed here.
        if (screenshot != null && screenshot.getStatus() == AsyncTask.Status.RUNNING) {
            screenshotTask.cancel(true);
            screenshot.progressDialog.dismiss();
        }
        CropBoundsTask bounds = boundsTask;
        if (bounds != null && bounds.getStatus() == AsyncTask.Status.RUNNING) {
            boundsTask.cancel(true);
            bounds.progressDialog.dismiss();
        }
    }

    /**
     * Finds the frame's transparent window and re-places a placed photo to fit it.
     */
    public class CropBoundsTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        public CropBoundsTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Always created so that onPostExecute and onDestroy can dismiss it. It is shown only
            // when there is a photo to re-place.
            Dialog dialog = ImageUtils.createProgressDialog(Main_Activity.this);
            progressDialog = dialog;
            if (selectedFrame != null) {
                dialog.show();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            View view = mainPicture;
            // The frame view is drawn at its laid-out size into an ARGB bitmap, so its transparent
            // pixels stay at 0.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(createBitmap));

            // Bounding box of the fully transparent pixels, where the photo shows through the frame
            int height = createBitmap.getHeight();
            int width = createBitmap.getWidth();
            int top = height;
            int bottomMargin = top;
            int left = width;
            int rightMargin = left;
            // Only pixels whose ARGB value is exactly 0 (transparent black) count. left and top
            // hold the smallest offsets from the left and top edges, and the two margins hold the
            // smallest distances from the right and bottom edges. Example: width 100 with
            // transparent columns 20..79 gives left 20, rightMargin 100-79-1 = 20, width 100-20-20 =
            // 60.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (createBitmap.getPixel(x, y) == 0) {
                        int fromLeft = x + 0;
                        if (fromLeft < left) {
                            left = fromLeft;
                        }
                        int fromRight = width - x - 1;
                        if (fromRight < rightMargin) {
                            rightMargin = fromRight;
                        }
                        int fromTop = y + 0;
                        if (fromTop < top) {
                            top = fromTop;
                        }
                        int fromBottom = height - y - 1;
                        if (fromBottom < bottomMargin) {
                            bottomMargin = fromBottom;
                        }
                    }
                }
            }
            // With no transparent pixel at all, left and rightMargin stay at width, so the width
            // comes out as -width. The height behaves the same way.
            int boundsWidth = width - left - rightMargin;
            int boundsHeight = height - top - bottomMargin;
            Log.e("let,top,width,height", left + "," + top + "," + boundsWidth + "," + boundsHeight);
            cropBounds = new ImageBounds(left, top, boundsWidth, boundsHeight);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            View view = selectedFrame;
            if (view != null) {
                // The photo keeps its original bitmap in the handle's tag, so it can be rebuilt at
                // the new bounds.
                Bitmap bitmap = ((FrameTag) view.getTag()).bitmap;
                removeSelectedFrame();
                // Removal clears overlayView, so addFrameView builds a new pair sized from the
                // cropBounds just computed.
                addFrameView(bitmap);
            }
        }
    }

    /**
     * Captures the edited content for the filter screen. All the work happens in onPreExecute, on
     * the UI thread, and onPostExecute opens FilterMainActivity.
     */
    public class ScreenshotTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        public ScreenshotTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Borders and sticker handles are cleared first so they do not appear in the captured
            // image.
            deselectView(selectedFrame);
            StickerView currentSticker = selectedView;
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
            Dialog dialog = ImageUtils.createProgressDialog(Main_Activity.this);
            progressDialog = dialog;
            dialog.show();
            // The views are drawn here, on the UI thread, which alone may touch them.
            RelativeLayout relativeLayout = (RelativeLayout) Main_Activity.this.findViewById(R.id.rl_content);
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // If the full-colour bitmap runs out of memory, RGB_565 uses half the bytes per
                // pixel but has no alpha channel.
                bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.RGB_565);
            }
            relativeLayout.draw(new Canvas(bitmap));
            // Passed through a static field rather than the intent. FilterMainActivity is opened
            // with no extras.
            ImageUtils.editedBitmap = bitmap;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Nothing to do in the background. The capture has already been taken.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            startActivity(new Intent(Main_Activity.this, FilterMainActivity.class));
        }
    }

}
