package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.app.utils.AppUtils;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FramesActivity_b;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The editor: gallery photo, frames, opacity, back and next; its window scan and overlay touches. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final int PHOTO = 0xFF12AB34;

    @Test
    public void galleryPhotoSitsInWindowMovesScalesAndDeletes() throws Exception {
        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        View contents = editor.findViewById(R.id.rl_contents);
        int w = contents.getWidth(), h = contents.getHeight();
        editor.findViewById(R.id.ibGallery_).performClick();
        PermissionsRequest ask = shadowOf(editor).getLastRequestedPermission();
        assertEquals(1, ask.requestCode);
        TestSupport.grantStorage();
        editor.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{0, 0});
        runPickerAndCropper(editor);

        // frame_1's window spans 20..99 of 120 both ways: the photo fills it, corners too.
        for (int[] p : new int[][]{{60, 60}, {23, 23}, {96, 23}, {23, 96}, {96, 96}}) {
            assertEquals(PHOTO, pixel(contents, p[0] * w / 120, p[1] * h / 120));
        }
        assertEquals(R.drawable.bm_delete_frame, buttonImage(editor));

        ImageView photo = editor.iv_frameOnImage;
        View root = editor.getWindow().getDecorView();
        int[] at = new int[2];
        contents.getLocationInWindow(at);
        float cx = at[0] + w / 2f, cy = at[1] + h / 2f;
        drag(root, cx, cy, 30, 20);
        pinch(root, cx + 30, cy + 20, 20, 0, 40, 0);
        assertArrayEquals(new float[]{30, 20, 2, 2, 0}, state(photo), 0.01f);

        editor.findViewById(R.id.ibGallery_).performClick();
        assertEquals(0, editor.rl_frameCont.getChildCount() + editor.rlsubFrameOv.getChildCount());
        assertEquals(0xFFFFFFFF, pixel(contents, w / 2, h / 2));
        assertEquals(R.drawable.gallery_presed, buttonImage(editor));

        // No user path reaches the snackbar (the button deletes only when there is a photo).
        editor.deleteSelectedFrame();
        TestSupport.idle(300);
        assertEquals("No view is added!", ((TextView) editor.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void framesButtonSwapsFrameAndRefitsPhoto() throws Exception {
        TestSupport.startPicasso();
        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        ImageView photo = addPhoto(editor);
        View contents = editor.findViewById(R.id.rl_contents);
        int w = contents.getWidth(), h = contents.getHeight();
        assertEquals(PHOTO, pixel(contents, 24 * w / 120, h / 2));

        editor.findViewById(R.id.ibFrames_).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("extra_mode", 0));
        Activity frames = Robolectric.buildActivity(FramesActivity_b.class, started.intent).setup().get();
        TestSupport.idle(300);
        RecyclerView grid = frames.findViewById(R.id.rvFrames);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_frame).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());
        await(editor.boundTask);

        // frame_4's window spans x 29..95 and y 30..93: its border now covers the old photo's left part.
        assertNotEquals(PHOTO, pixel(contents, 24 * w / 120, h / 2));
        assertEquals(PHOTO, pixel(contents, 62 * w / 120, 62 * h / 120));
        assertTrue(editor.iv_frameOnImage.getWidth() < photo.getWidth());
        assertEquals(R.drawable.bm_delete_frame, buttonImage(editor));
    }

    @Test
    public void opacityButtonTogglesSliderThatSetsPhotoAlpha() throws Exception {
        Main_Activity_b editor = openEditor(R.drawable.frame_2);
        ImageView photo = addPhoto(editor);
        View slider = editor.findViewById(R.id.ll_seekbar);
        editor.findViewById(R.id.ibOpacity_).performClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        ((SeekBar) editor.findViewById(R.id.sbOpacity_)).setProgress(40);
        assertEquals(0.4f, photo.getAlpha(), 0.001f);
        editor.findViewById(R.id.ibOpacity_).performClick();
        assertEquals(View.GONE, slider.getVisibility());
    }

    @Test
    public void backAsksToSaveOnlyWithChanges() throws Exception {
        Main_Activity_b plain = openEditor(R.drawable.frame_1);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        addPhoto(editor);
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Changes", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        assertFalse(editor.isFinishing() || dialog.isShowing());
        assertTrue(editor.hasUnsavedChanges);

        editor.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void nextCapturesCompositionForFilterScreen() throws Exception {
        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        addPhoto(editor);
        AppUtils.defaultBitmap = null;
        editor.findViewById(R.id.ibNext_).performClick();
        await(editor.screenshotTask);

        assertEquals(MainFilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        View contents = editor.findViewById(R.id.rl_contents);
        Bitmap shot = AppUtils.defaultBitmap;
        assertEquals(contents.getWidth() + "x" + contents.getHeight(), shot.getWidth() + "x" + shot.getHeight());
        assertEquals(PHOTO, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        assertNotEquals(PHOTO, shot.getPixel(2, 2));
    }

    /** The scan finds the ARGB-0 window; the photo is its larger side + 35dp, centred. */
    @Test
    public void windowScanSizesAndCentresThePhoto() throws Exception {
        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        int extra = (int) (35 * editor.getResources().getDisplayMetrics().density);

        scanFrame(editor, 40, 50, 100, 60);
        editor.addFrameView(square());
        assertArrayEquals(new int[]{40, 50, 100, 60, 100 + extra, 40 - extra / 2, 50 - 20 - extra / 2}, fit(editor));

        // A present photo is rebuilt for the new window.
        scanFrame(editor, 30, 20, 50, 90);
        assertArrayEquals(new int[]{30, 20, 50, 90, 90 + extra, 30 - 20 - extra / 2, 20 - extra / 2}, fit(editor));
    }

    /** Touches land on the overlay above the frame; the photo takes its every move, and drags stay true after scaling. */
    @Test
    public void photoFollowsOverlayThroughScaleRotateAndDrag() throws Exception {
        Main_Activity_b editor = openEditor(R.drawable.frame_1);
        editor.addFrameView(square());
        TestSupport.idle(100);
        View overlay = editor.v_selected;
        View root = editor.getWindow().getDecorView();
        int[] at = new int[2];
        overlay.getLocationInWindow(at);
        float cx = at[0] + overlay.getWidth() / 2f, cy = at[1] + overlay.getHeight() / 2f;

        pinch(root, cx, cy, 20, 0, 40, 0);
        pinch(root, cx, cy, 30, 0, 0, 30);
        drag(root, cx, cy, 10, -10);

        assertArrayEquals(new float[]{10, -10, 2, 2, 90}, state(overlay), 0.01f);
        assertArrayEquals(state(overlay), state(editor.iv_frameOnImage), 0.01f);
    }

    private static Main_Activity_b openEditor(int frame) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity_b.class)
                .putExtra("image_id", frame).putExtra("image_fill_id", frame);
        Main_Activity_b editor = Robolectric.buildActivity(Main_Activity_b.class, intent).setup().get();
        TestSupport.idle(100);
        await(editor.boundTask);
        return editor;
    }

    private static ImageView addPhoto(Main_Activity_b editor) throws Exception {
        TestSupport.grantStorage();
        editor.findViewById(R.id.ibGallery_).performClick();
        runPickerAndCropper(editor);
        return editor.iv_frameOnImage;
    }

    /** The picker and the cropper run with the intents the editor started; their results go back to it. */
    private static void runPickerAndCropper(Main_Activity_b editor) throws Exception {
        TestSupport.image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png", 200, 100, PHOTO);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(553, pick.requestCode);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        TestSupport.idle(100);
        ListView rows = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestSupport.idle(200);
    }

    /** Puts a frame of the view's size, opaque but for the window, on iv_MainPic and runs the scan as the editor does. */
    private static void scanFrame(Main_Activity_b editor, int left, int top, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(editor.mainImage.getWidth(), editor.mainImage.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        int[] clear = new int[width * height];
        frame.setPixels(clear, 0, width, left, top, width, height);
        editor.mainImage.setImageBitmap(frame);
        editor.boundTask = editor.new CropBoundsTask();
        editor.boundTask.execute();
        await(editor.boundTask);
    }

    /** Idles until the task has run its onPostExecute, then lets layout settle. */
    private static void await(AsyncTask<?, ?, ?> task) {
        for (int i = 0; i < 300 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            TestSupport.idle(100);
        }
        TestSupport.idle(100);
    }

    /** The scanned window, then the square size and margins the photo and its overlay share. */
    private static int[] fit(Main_Activity_b editor) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editor.iv_frameOnImage.getLayoutParams();
        assertEquals(lp, editor.v_selected.getLayoutParams());
        assertEquals(lp.width, lp.height);
        return new int[]{editor.imgbounds.left, editor.imgbounds.top, editor.imgbounds.width, editor.imgbounds.height,
                lp.width, lp.leftMargin, lp.topMargin};
    }

    private static int buttonImage(Main_Activity_b editor) {
        return shadowOf(((ImageView) editor.findViewById(R.id.ibGallery_)).getDrawable()).getCreatedFromResId();
    }

    private static float[] state(View v) {
        return new float[]{v.getTranslationX(), v.getTranslationY(), v.getScaleX(), v.getScaleY(), v.getRotation()};
    }

    private static Bitmap square() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        return b;
    }

    private static int pixel(View view, int x, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void drag(View root, float x, float y, float dx, float dy) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(root, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Two fingers at centre ± (ax, ay) move to centre ± (bx, by). */
    private static void pinch(View root, float cx, float cy, float ax, float ay, float bx, float by) {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(root, MotionEvent.ACTION_DOWN, cx - ax, cy - ay);
        touch(root, MotionEvent.ACTION_POINTER_DOWN | second, cx - ax, cy - ay, cx + ax, cy + ay);
        touch(root, MotionEvent.ACTION_MOVE, cx - bx, cy - by, cx + bx, cy + by);
        touch(root, MotionEvent.ACTION_POINTER_UP | second, cx - bx, cy - by, cx + bx, cy + by);
        touch(root, MotionEvent.ACTION_UP, cx - bx, cy - by);
    }

    private static void touch(View root, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }
}
