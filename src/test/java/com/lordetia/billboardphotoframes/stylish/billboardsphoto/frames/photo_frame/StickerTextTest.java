/*
 * Drives the photo editor activity under Robolectric as a user would. Each test builds the editor
 * with a frame and adds picture stickers through the stickers screen or text through the text
 * dialog. Raw touch events sent through the window's root view then select, move, raise, scale,
 * rotate, delete or reopen those stickers. Results are read from a bitmap of the sticker overlay:
 * sticker colours, exact handle colours beside a sticker's corners, or transparency where nothing
 * should remain. The overlay's children and the editor's stickerViews list are checked together so
 * they stay in step.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.IconActivity_b;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.texteditor.TextOverlayDialog;

/** The editor's stickers and text, and the sticker and text rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    /**
     * Centre colours of the two asset icons. They are matched with near, not exactly, so small
     * shifts from drawing still pass.
     */
    private static final int BLUE_STICKER = Color.rgb(33, 150, 243), RED_STICKER = Color.rgb(244, 67, 54);

    @Test
    public void stickersButtonAddsTappedIconAsStickerThatIsSelectedMovedRaisedScaledRotatedAndDeleted() {
        // The stickers screen loads its icons through Picasso, so its provider is set up before
        // that screen is built.
        TestSupport.startPicasso();
        Main_Activity_b editor = editor();
        ViewGroup overlay = editor.findViewById(R.id.rlIconsContainerOverLay_);
        float cx = overlay.getWidth() / 2f, cy = overlay.getHeight() / 2f;
        // Each icon is a 96 px square, placed unscaled at the overlay's centre.
        pickIcon(editor, "sticker_2.png", BLUE_STICKER);
        pickIcon(editor, "sticker_1.png", RED_STICKER);
        assertEquals(2, overlay.getChildCount());
        View blue = overlay.getChildAt(0), red = overlay.getChildAt(1);
        // Red was added last and lies on top, so the shared centre shows red.
        assertTrue(near(at(shot(overlay), cx, cy), RED_STICKER));

        // A drag from the centre moves the topmost sticker, red, to centre (cx+40, cy+40), so it
        // spans cx-8 to cx+88. The point 20 px up-left is then blue only, and the overlap 20 px
        // down-right still shows red.
        drag(overlay, cx, cy, cx + 40, cy + 40);
        Bitmap shot = shot(overlay);
        assertTrue(near(at(shot, cx - 20, cy - 20), BLUE_STICKER));
        assertTrue(near(at(shot, cx + 20, cy + 20), RED_STICKER));

        // Selecting the blue one shows its handles and hides the red one's.
        tap(overlay, cx - 28, cy - 28);
        shot = shot(overlay);
        // The tap at (cx-28, cy-28) hits blue only, since red begins at cx-8. Beside blue's
        // top-left corner (cx-48, cy-48) the delete handle is pure red. The same spot beside red's
        // top-right corner (cx+88, cy-8) stays fully transparent.
        assertEquals(Color.RED, at(shot, cx - 48 - 8, cy - 48 - 3));
        assertEquals(0, at(shot, cx + 88 + 8, cy - 8 + 3));

        // Blue's top-right corner holds the to-front handle: blue becomes the last child and now
        // covers red in the overlap.
        tap(overlay, cx + 48, cy - 48);
        assertSame(blue, overlay.getChildAt(1));
        assertTrue(near(at(shot(overlay), cx + 20, cy + 20), BLUE_STICKER));

        // Scale 1.5 and a quarter turn: the delete handle moves to the top right.
        drag(overlay, cx + 48, cy + 48, cx - 72, cy + 72);
        // The bottom-right handle's offset from the centre goes from (48, 48) to (-72, 72). Its
        // length goes from 67.9 to 101.8, a factor of 1.5, and it turns 90° clockwise on screen.
        // Blue now spans ±72 px, so (cx-50, cy) lies in it and not in red. Its top-left corner
        // (-72, -72) turns to (72, -72), where the next tap lands.
        assertTrue(near(at(shot(overlay), cx - 50, cy), BLUE_STICKER));
        tap(overlay, cx + 72, cy - 72);
        // Only red remains, in both the overlay and the list, and red never reached (cx-20,
        // cy-20), so that pixel reads 0.
        assertEquals(1, overlay.getChildCount());
        assertSame(red, overlay.getChildAt(0));
        assertEquals(1, editor.stickerViews.size());
        assertEquals(0, at(shot(overlay), cx - 20, cy - 20));
    }

    @Test
    public void textButtonAddsTextInPickedColourAndFontAndTapOnItReopensItForEdit() {
        Main_Activity_b editor = editor();
        ViewGroup overlay = editor.findViewById(R.id.rlIconsContainerOverLay_);
        // A dialog closed with the cross adds nothing to the overlay.
        TextOverlayDialog cancelled = write(editor, "Hello");
        click(cancelled.findViewById(R.id.ivCross));
        assertFalse(cancelled.isShowing());
        assertEquals(0, overlay.getChildCount());

        TextOverlayDialog dialog = write(editor, "Hello");
        // The test expects half-way across the colour field to give cyan, and later one sixth
        // across to give yellow.
        pickColour(dialog, 0.5f);
        click(dialog.findViewById(R.id.ivFont));
        ViewGroup fonts = dialog.findViewById(R.id.llFonts);
        assertEquals(3, fonts.getChildCount());
        // The font view's tag is the Typeface that the reopened dialog must show again in its
        // preview.
        View font = fonts.getChildAt(1);
        click(font);
        click(dialog.findViewById(R.id.ivTick));
        assertFalse(dialog.isShowing());
        assertEquals(1, overlay.getChildCount());
        // More than 20 cyan pixels count as text drawn in the picked colour.
        assertTrue(find(shot(overlay), Color.CYAN, false)[0] > 20);

        // The only text sticker sits at the overlay's centre, so this tap reopens its dialog,
        // which the latest-dialog lookup returns.
        tap(overlay, overlay.getWidth() / 2f, overlay.getHeight() / 2f);
        TextOverlayDialog edit = (TextOverlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        // Lets the shown dialog finish its posted work before its fields are read.
        TestSupport.idle(100);
        EditText input = edit.findViewById(R.id.etText);
        assertEquals("Hello", input.getText().toString());
        assertSame(font.getTag(), ((TextView) edit.findViewById(R.id.tvPreview)).getTypeface());
        input.setText("Hi");
        pickColour(edit, 1f / 6);
        click(edit.findViewById(R.id.ivTick));
        // Editing replaces the sticker rather than adding one: one child, no cyan left and yellow
        // drawn.
        assertEquals(1, overlay.getChildCount());
        Bitmap shot = shot(overlay);
        assertEquals(0, find(shot, Color.CYAN, false)[0], 0);
        assertTrue(find(shot, Color.YELLOW, false)[0] > 20);
    }

    @Test
    public void textDialogCropsRenderToDrawnPixelsAndRefusesBlankText() {
        TextOverlayDialog dialog = new TextOverlayDialog(editor());
        Bitmap[] got = new Bitmap[1];
        // The callback keeps the bitmap so the test can tell whether the dialog handed one back.
        dialog.resultCallback = (bitmap, text, font) -> got[0] = bitmap;
        dialog.show();
        TestSupport.idle(100);
        EditText input = dialog.findViewById(R.id.etText);
        input.setText("   ");
        TestSupport.idle(100);
        click(dialog.findViewById(R.id.ivTick));
        // Text of spaces only is refused: a toast appears, the dialog stays open and the callback
        // never runs.
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(got[0]);

        input.setText("  Hi  ");
        TestSupport.idle(100);
        TextView preview = dialog.findViewById(R.id.tvPreview);
        int width = preview.getWidth(), height = preview.getHeight();
        assertTrue(width > 0 && height > 0);
        click(dialog.findViewById(R.id.ivTick));
        Bitmap b = got[0];
        // The bitmap is smaller than the preview in both directions, so empty space around the
        // drawn text was cut away.
        assertTrue(b.getWidth() < width && b.getHeight() < height);
        // Drawn pixels touch each of the four edges.
        int w = b.getWidth(), h = b.getHeight(), edges = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    // Bits 1, 2, 4 and 8 mark a visible pixel on the left, right, top and bottom
                    // edge. 15 means all four, so the crop is tight on every side.
                    edges |= (x == 0 ? 1 : 0) | (x == w - 1 ? 2 : 0) | (y == 0 ? 4 : 0) | (y == h - 1 ? 8 : 0);
                }
            }
        }
        assertEquals(15, edges);
    }

    @Test
    public void selectingTextStickerMovesEditModeToItAndItsDeleteLeavesListAndContainer() {
        Main_Activity_b editor = editor();
        ViewGroup overlay = editor.findViewById(R.id.rlIconsContainerOverLay_);
        float cx = overlay.getWidth() / 2f, cy = overlay.getHeight() / 2f;
        // The text goes in first, as child 0 at the centre.
        click(write(editor, "Hi").findViewById(R.id.ivTick));
        View text = overlay.getChildAt(0);
        // The host delivers the stickers screen's answer.
        editor.findViewById(R.id.ibStickers_).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // -1 is Activity.RESULT_OK, and the extra carries an asset path. The icon becomes child 1,
        // on top of the text.
        shadowOf(editor).receiveResult(request.intent, -1,
                new Intent().putExtra("image_path", "file:///android_asset/gom/sticker_2.png"));
        TestSupport.idle(100);
        View icon = overlay.getChildAt(1);
        // The icon goes below the text; its to-front handle shows while it is in edit.
        drag(overlay, cx, cy, cx, cy + 100);
        // The drag moves the topmost sticker, the icon, to centre (cx, cy+100), so its top-right
        // corner is (cx+48, cy+52). The pure-blue pixel beside that corner is the to-front handle.
        assertEquals(Color.BLUE, at(shot(overlay), cx + 48 + 8, cy + 100 - 48 + 3));

        // Only the text lies under the centre now, so the tap opens its dialog, which is then
        // cancelled.
        tap(overlay, cx, cy);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ivCross));
        Bitmap shot = shot(overlay);
        // Edit mode has left the icon, so its handle spot reads 0.
        assertEquals(0, at(shot, cx + 48 + 8, cy + 100 - 48 + 3));
        // The mean position of the exact-red pixels is the text's delete handle at its top-left,
        // so above and left of the centre.
        float[] delete = find(shot, Color.RED, true);
        assertTrue(delete[1] < cx && delete[2] < cy);
        tap(overlay, delete[1], delete[2]);
        assertEquals(1, overlay.getChildCount());
        assertSame(icon, overlay.getChildAt(0));
        assertEquals(1, editor.stickerViews.size());
        assertFalse(editor.stickerViews.contains(text));
    }

    /** The editor as the frames screen starts it. */
    private static Main_Activity_b editor() {
        // Both extras name the same frame drawable. The 300 ms idle lets the editor finish the
        // work it starts after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity_b.class)
                .putExtra("image_id", R.drawable.frame_1).putExtra("image_fill_id", R.drawable.frame_1);
        Main_Activity_b editor = Robolectric.buildActivity(Main_Activity_b.class, intent).setup().get();
        TestSupport.idle(300);
        return editor;
    }

    /** Opens the stickers screen from the editor, taps the named icon and hands its answer back. */
    private static void pickIcon(Main_Activity_b editor, String name, int colour) {
        editor.findViewById(R.id.ibStickers_).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        IconActivity_b icons = Robolectric.buildActivity(IconActivity_b.class, request.intent).setup().get();
        TestSupport.idle(300);
        RecyclerView grid = icons.findViewById(R.id.rvIconCollection);
        // Six columns and six laid-out items. The wanted item is located by its asset path's index
        // in the activity's list.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getChildCount());
        View item = grid.findViewHolderForAdapterPosition(
                icons.iconPaths.indexOf("file:///android_asset/gom/" + name)).itemView;
        View image = item.findViewById(R.id.ivIcon);
        // Picasso loads on its own thread and fades the icon in.
        for (int i = 0; i < 50 && !near(at(shot(image), image.getWidth() / 2f, image.getHeight() / 2f), colour); i++) {
            TestSupport.idle(100);
        }
        assertTrue(near(at(shot(image), image.getWidth() / 2f, image.getHeight() / 2f), colour));
        item.performClick();
        assertTrue(icons.isFinishing());
        // The stickers screen's result code and intent go back to the editor against the original
        // request, as the host would deliver them.
        shadowOf(editor).receiveResult(request.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        TestSupport.idle(100);
    }

    /** Opens the text dialog from the editor and types the text. */
    private static TextOverlayDialog write(Main_Activity_b editor, String text) {
        editor.findViewById(R.id.ibText_).performClick();
        TextOverlayDialog dialog = (TextOverlayDialog) ShadowDialog.getLatestDialog();
        TestSupport.idle(100);
        ((EditText) dialog.findViewById(R.id.etText)).setText(text);
        // Lets the dialog react to the typed text before the caller uses it.
        TestSupport.idle(100);
        return dialog;
    }

    /** Opens the colour panel and touches the middle of the field's height at the given fraction across. */
    private static void pickColour(TextOverlayDialog dialog, float across) {
        click(dialog.findViewById(R.id.ivColor));
        View picker = dialog.findViewById(R.id.colorPicker);
        // y is half of four fifths of the height: for a 100 px picker, 40 px down.
        tap(picker, picker.getWidth() * across, picker.getHeight() * 4 / 5 / 2);
    }

    /** A click, then the frame that follows it. */
    private static void click(View view) {
        view.performClick();
        // Runs 100 ms of looper and background work so the click's effects settle before the next
        // step.
        TestSupport.idle(100);
    }

    private static void tap(View in, float x, float y) {
        // A down and an up at one point, with no move between.
        touch(in, MotionEvent.ACTION_DOWN, x, y);
        touch(in, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(View in, float x0, float y0, float x1, float y1) {
        touch(in, MotionEvent.ACTION_DOWN, x0, y0);
        // A single move jumps straight to the end point, so the sticker's handler sees one step
        // from start to end.
        touch(in, MotionEvent.ACTION_MOVE, x1, y1);
        touch(in, MotionEvent.ACTION_UP, x1, y1);
    }

    /** A touch at (x, y) of the view, dispatched from its window's top view as the device does. */
    private static void touch(View in, int action, float x, float y) {
        int[] origin = new int[2];
        in.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        // Adding the view's offset in its window turns view-local (x, y) into the window
        // coordinates that the root view expects. Meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, origin[0] + x, origin[1] + y, 0);
        in.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap shot(View view) {
        // Draws the view and its children onto a fresh transparent bitmap, so spots with nothing
        // drawn read 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int at(Bitmap bitmap, float x, float y) {
        // Coordinates are truncated: 10.9 reads pixel 10.
        return bitmap.getPixel((int) x, (int) y);
    }

    private static boolean near(int pixel, int colour) {
        // Alpha must exceed 200 and the summed red, green and blue differences must stay under 90.
        // For example, (60, 150, 243) is near the blue sticker with a difference of 27.
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(colour))
                + Math.abs(Color.green(pixel) - Color.green(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 90;
    }

    /** How many pixels are near the colour (or exactly it), and their centre. */
    private static float[] find(Bitmap bitmap, int colour, boolean exact) {
        // Returns the count, then the mean x and y. With no match n is 0 and both means are 0/0,
        // NaN, so only the count is usable then.
        float n = 0, sx = 0, sy = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (exact ? pixel == colour : near(pixel, colour)) {
                    n++;
                    sx += x;
                    sy += y;
                }
            }
        }
        return new float[]{n, sx / n, sy / n};
    }
}
