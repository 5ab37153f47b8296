/*
 * Drives the filter screen in Robolectric with a solid 40x40 image, and reads results back as the
 * centre pixel of the preview or of the saved PNG. Each test starts with open, which puts the
 * image in the static AppUtils.defaultBitmap before the activity is built, so that field is state
 * shared between tests. Slider moves go through drag and release, which call the SeekBar's own
 * listener as a finger would. withText finds filter buttons by their label. The save test works in
 * the real gallery folder: it empties the folder first and later replaces it with a plain file.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.frames.picker.PickSource;

import com.billboard.photo.frames.stylish.editor.core.files.FileManager;
import com.common.app.utils.AppUtils;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.imagefilters.MainFilterActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Activity_Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

/** The filter screen: the Filters and Edit tabs, the save and its dialog, back. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** Opens the filter screen with a solid image, as the editor's next button hands it over. */
    private static MainFilterActivity open(int color) {
        // A single colour keeps the centre pixel that colour however the activity scales or crops
        // the image, which is what preview relies on.
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        // Set before buildActivity so the activity starts from this image; the field is static, so
        // each test's open replaces the previous bitmap.
        AppUtils.defaultBitmap = shot;
        MainFilterActivity activity = Robolectric.buildActivity(MainFilterActivity.class).setup().get();
        TestSupport.idle(200);
        return activity;
    }

    private static int preview(MainFilterActivity activity) {
        // Casts to BitmapDrawable, so the preview must hold a bitmap drawable or this throws
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) activity.imagePreview.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** A user's drag of the slider to progress, released when release is true. */
    private static void drag(SeekBar bar, int progress, boolean release) {
        // Uses the listener the activity registered, read through the Robolectric shadow, so
        // start, change and stop arrive in the order a touch gives them.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // The private ProgressBar method is called so that the second argument can mark the change
        // as the user's. The listener's onProgressChanged then sees fromUser true, which the
        // public setProgress would report as false. The last argument turns off animation.
        ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal",
                ClassParameter.from(int.class, progress),
                ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        // With release false the bar is left mid-drag, so a test can check the preview before
        // onStopTrackingTouch.
        if (release) {
            release(bar);
        }
    }

    /** The user's finger leaves the slider. */
    private static void release(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static View withText(View view, String text) {
        // contentEquals compares characters, so a spanned or styled label still matches its plain
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, returning the first match. It gives null when no view in the
        // tree carries the text, and the caller's performClick then throws.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filtersTabFiltersThePreviewAndEditTabAdjustsIt() {
        MainFilterActivity activity = open(Color.rgb(100, 150, 200));
        // Both pages of the pager are made at once (offscreen page limit 1).
        assertNotNull(activity.filtersFragment.getView());
        assertNotNull(activity.editFragment.getView());

        // The expected 141 matches the luma weights 0.299, 0.587 and 0.114 applied to 100, 150 and
        // 200 (29.9 + 88.05 + 22.8 ≈ 141).
        withText(activity.filtersFragment.getView(), "Mono").performClick();
        assertEquals(Color.rgb(141, 141, 141), preview(activity));

        // The tab is switched by clicking its view, as a user would, and the idle lets the pager
        // settle before its current item is read.
        activity.tabLayout.getTabAt(1).view.performClick();
        TestSupport.idle(500);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Brightness +50 on the filtered image: shown while dragging and kept on release.
        drag(activity.editFragment.brightnessBar, 150, false);
        // Progress 150 is +50, so the slider's neutral point is 100: 141 + 50 = 191 on every
        // channel.
        assertEquals(Color.rgb(191, 191, 191), preview(activity));
        release(activity.editFragment.brightnessBar);
        assertEquals(Color.rgb(191, 191, 191), preview(activity));
    }

    @Test
    public void releasedSlidersReapplyAllThreeFromTheBaseInOrder() {
        MainFilterActivity activity = open(Color.rgb(100, 150, 200));
        // The first release applies only brightness: contrast and saturation stay neutral.
        drag(activity.editFragment.brightnessBar, 140, true);
        // Progress 140 is +40 on each channel: 100, 150 and 200 become 140, 190 and 240.
        assertEquals(Color.rgb(140, 190, 240), preview(activity));
        // A second brightness drag previews on the Filters tab's result, not on the last release,
        // and its release replaces the first instead of adding to it.
        drag(activity.editFragment.brightnessBar, 120, false);
        // Progress 120 is +20 on the unadjusted image; stacking on the earlier +40 would have
        // given 160 and 210 for red and green.
        assertEquals(Color.rgb(120, 170, 220), preview(activity));
        release(activity.editFragment.brightnessBar);
        assertEquals(Color.rgb(120, 170, 220), preview(activity));
        // Contrast 2.0 and saturation 2.0: brightness, then contrast, then saturation.
        drag(activity.editFragment.contrastBar, 10, true);
        drag(activity.editFragment.saturationBar, 20, true);
        assertEquals(Color.rgb(37, 237, 255), preview(activity));
    }

    @Test
    public void saveWritesThePreviewIntoTheGalleryAndAsksToOpenIt() throws Exception {
        // No filter or slider is touched, so the saved PNG should hold the source colour
        // unchanged.
        MainFilterActivity activity = open(Color.rgb(10, 120, 230));
        // listFiles returns null for a missing folder, so this relies on getDirectory leaving the
        // folder in place.
        File gallery = new File(FileManager.getInstance(activity).getDirectory(PickSource.GALLERY));
        for (File old : gallery.listFiles()) {
            old.delete();
        }

        // The idle gives the save time to write the file and show its dialog before the folder is
        // listed.
        activity.findViewById(R.id.ib_save).performClick();
        TestSupport.idle(1000);
        File[] saved = gallery.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG's width matches the preview view's width, not the 40-pixel source bitmap's.
        assertEquals(activity.imagePreview.getWidth(), png.getWidth());
        assertEquals(Color.rgb(10, 120, 230), png.getPixel(png.getWidth() / 2, png.getHeight() / 2));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Image Saved Successfully!",
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The negative button only closes the dialog: no activity is started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second save opens a fresh dialog, and its positive button starts Activity_Gallery.
        activity.findViewById(R.id.ib_save).performClick();
        TestSupport.idle(1000);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Gallery.class.getName(), next.getComponent().getClassName());

        // Storage refuses the file (a file stands where the folder was): no success is claimed.
        for (File old : gallery.listFiles()) {
            // Files go first because File.delete removes only an empty folder.
            old.delete();
        }
        // A plain file now sits at the folder's path, so writing into it fails.
        assertTrue(gallery.delete() && gallery.createNewFile());
        activity.findViewById(R.id.ib_save).performClick();
        TestSupport.idle(1000);
        // getLatestDialog still returns the earlier, dismissed dialog, so the check is that it is
        // not showing rather than null. A failed save opens no new dialog and shows the toast
        // instead.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Image could not be saved!", ShadowToast.getTextOfLatestToast());

        // Back finishes the screen directly, with no dialog.
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
