/*
 * Handles the callbacks of one sticker in the editor activity. Editing reopens its text in a
 * TextOverlayDialog, selection moves the edit state, delete removes it, and move-to-front reorders
 * the list. It shares the activity's stickerViews list, currentSticker, rlsubFrameOv layout and
 * hasUnsavedChanges flag. The view field holds the sticker this listener was made for, and
 * onDelete removes that sticker.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

import app.frames.picker.FontOption;
import app.callback.BitmapCallback;
import app.photo.frames.editor.core.common.shared.sticker.StickerView;
import ui.texteditor.TextOverlayDialog;

import java.util.ArrayList;

public class StickerListener implements StickerView.StickerViewListener {
    public final Main_Activity_b activity;
    public final StickerView view;

    public StickerListener(Main_Activity_b activity, StickerView sticker) {
        this.activity = activity;
        this.view = sticker;
    }

    @Override
    public void onEditRequest(final StickerView sticker) {
        // The sticker's tag must be a FontOption; its text and typeface fill the dialog so editing
        // starts from the current values.
        FontOption tag = (FontOption) sticker.getTag();
        TextOverlayDialog dialog = new TextOverlayDialog(this.activity);
        dialog.isReady = false;
        dialog.initialText = tag.text;
        dialog.initialTypeface = tag.typeface;
        // On a non-null bitmap the sticker gets the new image and a fresh FontOption holding the
        // returned text and typeface; on null the sticker stays unchanged and a toast appears.
        dialog.resultCallback = new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, String text, Typeface textTypeface) {
                if (bitmap != null) {
                    sticker.setBitmap(bitmap);
                    sticker.setTag(new FontOption(true, text, textTypeface));
                    // The unsaved-changes flag is set only while v_selected is non-null; both
                    // branches then return, so the toast is skipped.
                    if (StickerListener.this.activity.v_selected != null) {
                        StickerListener.this.activity.hasUnsavedChanges = true;
                        return;
                    }
                    return;
                }
                Toast.makeText(StickerListener.this.activity, "Bitmap is null", Toast.LENGTH_LONG).show();
            }
        };
        dialog.show();
    }


    @Override
    public void onSelect(StickerView sticker) {
        // currentSticker must already be non-null here; the old one leaves edit mode before the
        // switch.
        this.activity.currentSticker.setInEdit(false);
        this.activity.currentSticker = sticker;
        this.activity.currentSticker.setInEdit(true);
    }

    @Override
    public void onDelete() {
        // Removes the sticker held in the view field from both the shared list and the layout, so
        // the two stay in step.
        this.activity.stickerViews.remove(this.view);
        this.activity.rlsubFrameOv.removeView(this.view);
    }

    @Override
    public void onMoveToFront(StickerView sticker) {
        // The sticker must be in the list. For example, moving a in [a, b, c] takes index 0 out
        // and appends it, giving [b, c, a]; a sticker already at the end is left alone.
        int index = this.activity.stickerViews.indexOf(sticker);
        if (index != this.activity.stickerViews.size() - 1) {
            StickerView removed = (StickerView) this.activity.stickerViews.remove(index);
            ArrayList<View> list = this.activity.stickerViews;
            list.add(list.size(), removed);
        }
    }
}
