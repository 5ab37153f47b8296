/*
 * Tests the gallery of saved images, its delete mode and the full image viewer, all driven through
 * Robolectric. saved writes solid 40x40 PNGs into the folder that FileManager gives for
 * PickSource.GALLERY. It sets their modification times back from the fixed NOW, so their order in
 * the gallery is known. colour reads thumbnails and pages, waiting for Picasso's background load,
 * which is why setUp starts Picasso. Robolectric does not launch activities, so open builds the
 * viewer from the intent the gallery asked for, and back hands the gallery a result when the
 * viewer closes.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billboard.photo.frames.stylish.editor.core.files.FileManager;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Activity_Gallery;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.App_StartActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FramesActivity_b;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FullImage_ViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.frames.picker.PickSource;

/** The saved images' gallery, its delete mode, and the full image viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * A fixed instant instead of the clock, so file ages, and with them the gallery's order, come
     * out the same on every run.
     */
    private static final long NOW = 1_700_000_000_000L;
    /**
     * Milliseconds in a day: 86,400,000. Forty days back is 3,456,000,000 ms, beyond the int
     * maximum of 2,147,483,647.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        // Runs before every test because colour waits for thumbnails and pages that Picasso loads.
        TestSupport.startPicasso();
    }

    @Test
    public void myWorkShowsSavedImagesNewestFirstInTwoColumns() throws Exception {
        // Over 25 days apart: a time difference cast to int would overflow and flip the order.
        saved("a.png", Color.RED, 40);
        // Newest first gives b (today), c (one day), a (forty days): green, blue and red in the
        // grid.
        saved("b.png", Color.GREEN, 0);
        saved("c.png", Color.BLUE, 1);
        // Reaches the gallery through the home screen's My work button, then builds the gallery
        // from that same intent.
        App_StartActivity home = Robolectric.buildActivity(App_StartActivity.class).setup().get();
        home.findViewById(R.id.ll_my_work).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_Gallery.class.getName(), next.getComponent().getClassName());

        Activity_Gallery gallery = Robolectric.buildActivity(Activity_Gallery.class, next).setup().get();
        // The gallery requests storage when created. Storage is granted in the shadow before the
        // request is answered, and the answer holds one grant for each of two permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        TestSupport.grantStorage();
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.idle(1000);

        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        // The grid must have two columns, with positions 0 to 2 holding green, blue and red.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Color.GREEN, colour(thumb(grid, 0)));
        assertEquals(Color.BLUE, colour(thumb(grid, 1)));
        assertEquals(Color.RED, colour(thumb(grid, 2)));
        // The create prompt is hidden once images exist.
        assertFalse(gallery.findViewById(R.id.ll_create).isShown());
    }

    @Test
    public void emptyGalleryOffersCreateWhichOpensFrames() {
        // No image is saved in this test, so the gallery opens empty.
        Activity_Gallery gallery = gallery();
        View create = gallery.findViewById(R.id.ll_create);
        assertTrue(create.isShown());
        create.performClick();
        assertEquals(FramesActivity_b.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // Create both starts the frames screen and finishes the gallery.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deniedStorageLeavesNoGridAndTheDeleteMenuDoesNothing() {
        // Built without grantStorage, and the request is answered with two denials.
        Activity_Gallery gallery = Robolectric.buildActivity(Activity_Gallery.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());

        // With no adapter set, the delete menu item changes nothing: the grid keeps a null adapter
        // and the screen stays open.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        assertNull(((RecyclerView) gallery.findViewById(R.id.rvGallery)).getAdapter());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void deleteMenuDeletesTheCheckedFiles() throws Exception {
        // Position 0 is the newer, green file, so its checkbox is the one ticked below.
        File older = saved("a.png", Color.RED, 1);
        File newer = saved("b.png", Color.GREEN, 0);
        Activity_Gallery gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        // Checkboxes stay hidden until the delete menu item turns on selection.
        assertFalse(check(grid, 0).isShown());

        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        TestSupport.idle(200);
        assertTrue(check(grid, 0).isShown());
        check(grid, 0).performClick();
        // Done asks for confirmation, and confirm presses the dialog's positive button.
        shadowOf(gallery).clickMenuItem(R.id.action_done);
        confirm();

        // Only the ticked file is removed; the grid drops to one red item and selection mode ends.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(Color.RED, colour(thumb(grid, 0)));
        assertFalse(check(grid, 0).isShown());
        // Asked again, the box of the file left shows unticked.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        TestSupport.idle(200);
        assertFalse(check(grid, 0).isChecked());
    }

    @Test
    public void doneWithNothingCheckedEndsSelectionAndKeepsFiles() throws Exception {
        File older = saved("a.png", Color.RED, 1);
        Activity_Gallery gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        TestSupport.idle(200);
        // Ticked and unticked again: nothing is selected.
        check(grid, 0).performClick();
        check(grid, 0).performClick();
        // Ticking twice leaves nothing selected, so Done opens no dialog at all and
        // getLatestDialog stays null for this test.
        shadowOf(gallery).clickMenuItem(R.id.action_done);
        TestSupport.idle(200);

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(check(grid, 0).isShown());
        assertTrue(older.exists());
    }

    @Test
    public void viewerPagesAndSetsTheShownImageAsWallpaper() throws Exception {
        // The order is b (green) at position 0 and a (red) at position 1.
        saved("a.png", Color.RED, 40);
        saved("b.png", Color.GREEN, 0);
        Activity_Gallery gallery = gallery();
        // Opening position 1 starts the viewer on the red page, while the pager still holds both
        // images.
        FullImage_ViewActivity viewer = open(gallery, 1);
        ViewPager pager = viewer.findViewById(R.id.vPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Color.RED, shown(pager));
        // With the banner hidden the action row keeps to the bottom, its labels on one line each,
        // and the page above it shows the file.
        ViewGroup actions = viewer.findViewById(R.id.ll_actions);
        // The row's bottom equals its parent's height, so it sits at the very bottom, and the
        // pager ends where the row starts.
        assertEquals(((View) actions.getParent()).getHeight(), actions.getBottom());
        assertEquals(actions.getTop(), pager.getBottom());
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Child 1 of each action is its label.
            assertEquals(1, ((TextView) ((ViewGroup) actions.getChildAt(i)).getChildAt(1)).getLineCount());
        }
        // Drawing the whole window into a bitmap and sampling the pager's centre checks that the
        // image is actually painted there, not just bound to a view.
        View root = viewer.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        // getLocationInWindow gives the pager's top-left in window coordinates, the same space as
        // the drawn bitmap.
        pager.getLocationInWindow(at);
        assertEquals(Color.RED, screen.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2));

        // Swiped back to the newest: the wallpaper is made of it.
        pager.setCurrentItem(0, false);
        TestSupport.idle(200);
        assertEquals(Color.GREEN, shown(pager));

        // Set wallpaper asks first. After the confirm, the shadow WallpaperManager holds the
        // system wallpaper bitmap, which is read at its corner.
        viewer.findViewById(R.id.iv_set_wall_paper).performClick();
        confirm();
        assertEquals("Wallpaper set sucessfully!", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.GREEN, wallpaper.getPixel(0, 0));
    }

    @Test
    public void viewerDeletesTheShownPageSharesTheNextAndTheGalleryReloads() throws Exception {
        // Ages of 2, 1 and 0 days give the order c (blue), b (green), a (red).
        saved("a.png", Color.RED, 2);
        File b = saved("b.png", Color.GREEN, 1);
        saved("c.png", Color.BLUE, 0);
        Activity_Gallery gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        // Taken before anything changes, for comparison with the reloaded grid at the end.
        int left = item(grid, 1).getLeft();
        FullImage_ViewActivity viewer = open(gallery, 0);
        ViewPager pager = viewer.findViewById(R.id.vPager);
        // Moves to page 1, the green b, which the delete below should remove.
        pager.setCurrentItem(1, false);
        TestSupport.idle(200);

        // After the delete the pager keeps two pages and red a moves into position 1; the viewer
        // stays open because images remain.
        viewer.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertFalse(b.exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Color.RED, shown(pager));
        assertFalse(viewer.isFinishing());
        // The page that moved in is the one shared, not the deleted one. (FileProvider keeps the
        // first storage root it sees for the process: one test alone shares.)
        viewer.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's FileProvider authority (package name plus
        // .fileprovider), and its last segment names the shared file.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".fileprovider", stream.getAuthority());
        assertEquals("a.png", stream.getLastPathSegment());
        // Page 0 still holds blue c.
        pager.setCurrentItem(0, false);
        TestSupport.idle(200);
        assertEquals(Color.BLUE, shown(pager));

        // Once the viewer's result arrives, the gallery reloads to two items with red at position
        // 1.
        back(gallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Color.RED, colour(thumb(grid, 1)));
        // The grid's gaps stay as they were.
        assertEquals(left, item(grid, 1).getLeft());
    }

    @Test
    public void deletingTheLastImageClosesTheViewerAndTheGalleryOffersCreate() throws Exception {
        // With a single image, the viewer's delete removes the last one.
        File only = saved("a.png", Color.RED, 0);
        Activity_Gallery gallery = gallery();
        FullImage_ViewActivity viewer = open(gallery, 0);
        viewer.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertFalse(only.exists());
        // With no page left the viewer finishes itself, and the gallery shows create again after
        // the result.
        assertTrue(viewer.isFinishing());

        back(gallery);
        assertTrue(gallery.findViewById(R.id.ll_create).isShown());
    }

    /**
     * Writes a solid 40x40 image through TestSupport and backdates it by daysOld days from NOW.
     * setLastModified is asserted because every order check depends on it.
     */
    private static File saved(String name, int color, long daysOld) throws IOException {
        File folder = new File(FileManager.getInstance(RuntimeEnvironment.getApplication())
                .getDirectory(PickSource.GALLERY));
        File file = TestSupport.image(folder, name, 40, 40, color);
        assertTrue(file.setLastModified(NOW - daysOld * DAY));
        return file;
    }

    /**
     * Storage is granted before building, so the gallery lists files without a permission answer;
     * the idle lets the load finish.
     */
    private static Activity_Gallery gallery() {
        TestSupport.grantStorage();
        Activity_Gallery gallery = Robolectric.buildActivity(Activity_Gallery.class).setup().get();
        TestSupport.idle(1000);
        return gallery;
    }

    /** Taps the thumbnail and starts the viewer as the host would. */
    private static FullImage_ViewActivity open(Activity_Gallery gallery, int position) {
        // A thumbnail click must call startActivityForResult with request code 1. Robolectric only
        // records the intent, so the viewer is built from it here.
        thumb(gallery.findViewById(R.id.rvGallery), position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        FullImage_ViewActivity viewer =
                Robolectric.buildActivity(FullImage_ViewActivity.class, started.intent).setup().get();
        TestSupport.idle(300);
        return viewer;
    }

    /** The viewer closed: the host hands the gallery its result. */
    private static void back(Activity_Gallery gallery) {
        // The intent names the viewer so Robolectric can tie the result to the gallery's request.
        // RESULT_CANCELED with no data is all the gallery receives, and the tests still expect it
        // to reload.
        Intent viewer = new Intent(gallery, FullImage_ViewActivity.class);
        shadowOf(gallery).receiveResult(viewer, Activity.RESULT_CANCELED, null);
        TestSupport.idle(1000);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(200);
    }

    private static View item(RecyclerView grid, int position) {
        // Only positions with a bound holder work here; any other position gives a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ImageView thumb(RecyclerView grid, int position) {
        return item(grid, position).findViewById(R.id.ivGallery);
    }

    private static CheckBox check(RecyclerView grid, int position) {
        return item(grid, position).findViewById(R.id.acCheckBoxDelete);
    }

    /** The colour of the page the pager shows. */
    private static int shown(ViewPager pager) {
        // The pager keeps neighbouring pages as children, and the page shown is the one whose left
        // edge equals the pager's scroll offset. A pager caught mid-scroll matches no page and
        // fails with AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return colour((ImageView) page);
            }
        }
        throw new AssertionError();
    }

    private static int colour(ImageView view) {
        // Empty until Picasso's thread has read the file.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            TestSupport.idle(1000);
        }
        // If 50 idles pass with no drawable, this throws NullPointerException; a drawable that is
        // not a BitmapDrawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
