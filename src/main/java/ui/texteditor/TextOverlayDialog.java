/*
 * Shows a dialog where the user types text, picks its colour and picks a font loaded from the
 * app's assets. A preview TextView mirrors the typed text, colour and typeface. The three tool
 * buttons switch between the text, colour and font panels, and only one panel is open at a time.
 * On the tick button, the preview is drawn into a bitmap, cropped to its non-transparent pixels
 * and passed to resultCallback together with the trimmed text and the typeface. initialText and
 * initialTypeface are read only in onCreate, so they must be set before the dialog is first shown.
 */
package ui.texteditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.common.app.utils.AppUtils;

import app.callback.BitmapCallback;

import widget.colorpicker.ColorPickerListener;

import com.chiralcode.colorpicker.ColorPicker;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

import java.io.IOException;

public class TextOverlayDialog extends Dialog implements View.OnClickListener, ColorPickerListener, TextWatcher{

    public Typeface initialTypeface;
    public String initialText;
    public Context context;
    public ImageView colorButton, textButton, fontButton, tickButton, crossButton;
    public TextView previewText;
    public HorizontalScrollView fontScroll;
    public EditText textInput;
    public ColorPicker colorPicker;
    public BitmapCallback resultCallback;
    public LinearLayout fontContainer;
    public int pickedColor;
    public boolean isReady;

    /**
     * Reads the Typeface that onCreate stored as the tag of each font item, so every view using
     * this listener must carry such a tag.
     */
    public View.OnClickListener fontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Typeface font = (Typeface)v.getTag();
            previewText.setTypeface(font);
        }
    };

    @Override
    public void onClick(View v) {
        // Each tool case closes all panels and re-enables all buttons, then opens its own panel
        // and disables its own button, so the open panel's button cannot be pressed again.
        switch (v.getId()) {
            default:
                break;

            case R.id.ivColor:
                hidePanels();
                enableToolButtons();
                colorPicker.setVisibility(View.VISIBLE);
                colorButton.setEnabled(false);
                // This cast needs the context passed to the constructor to be an
                // AppCompatActivity.
                AppUtils.hideKeyboard((AppCompatActivity)context);
                break;

            case R.id.ivFont:
                hidePanels();
                enableToolButtons();
                fontScroll.setVisibility(View.VISIBLE);
                fontButton.setEnabled(false);
                AppUtils.hideKeyboard((AppCompatActivity)context);
                break;

            case R.id.ivText:
                hidePanels();
                enableToolButtons();
                textInput.setVisibility(View.VISIBLE);
                textButton.setEnabled(false);
                break;

            case R.id.ivTick:
                // Because of trim, text made only of spaces is rejected. The callback receives the
                // trimmed text, while the preview keeps whatever was typed.
                String result = previewText.getText().toString().trim();
                if (result.isEmpty()) {
                    Toast.makeText(context, "Please enter text!", Toast.LENGTH_LONG).show();
                } else {
                    dismiss();
                    if (resultCallback != null) {
                        Bitmap bi;
                        try {
                            // The bitmap takes the preview's current laid-out size, so it holds
                            // exactly what the TextView draws.
                            bi = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError o) {
                            // RGB_565 has no alpha channel, so every pixel reads as opaque and the
                            // crop below keeps the whole bitmap.
                            bi = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.RGB_565);
                        }
                        Canvas c = new Canvas(bi);
                        previewText.draw(c);
                        // Crop the rendered text to the bounding box of its non-transparent pixels
                        Bitmap b = bi;
                        // The minimums start past the last index and the maximums at -1, so the
                        // first visible pixel sets all four. For example, visible pixels spanning
                        // x 5..60 and y 8..30 give a crop of 56 by 23.
                        int xMin = b.getWidth();
                        int xMax = -1;
                        int yMin = b.getHeight();
                        int yMax = -1;
                        for (int y = 0; y < b.getHeight(); y++) {
                            for (int x = 0; x < b.getWidth(); x++) {
                                // The top byte of the ARGB int is alpha, so any pixel that is not
                                // fully transparent counts.
                                if (((b.getPixel(x, y) >> 24) & 0xFF) > 0) {
                                    if (x < xMin) {
                                        xMin = x;
                                    }
                                    if (x > xMax) {
                                        xMax = x;
                                    }
                                    if (y < yMin) {
                                        yMin = y;
                                    }
                                    if (y > yMax) {
                                        yMax = y;
                                    }
                                }
                            }
                        }
                        // If no pixel had any alpha, the bounds never moved and the callback
                        // receives null instead of a bitmap.
                        if (xMax >= xMin && yMax >= yMin) {
                            b = Bitmap.createBitmap(bi, xMin, yMin, (xMax - xMin) + 1, (yMax - yMin) + 1);
                        } else {
                            b = null;
                        }
                        resultCallback.onBitmapReady(b, result, previewText.getTypeface());
                    }
                }

                break;
            case R.id.ivCross:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window, so only the dialog's own layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_view_text);
        // Touching outside the dialog does not close it. The cross and tick buttons call dismiss.
        setCanceledOnTouchOutside(false);
        fontContainer = (LinearLayout)findViewById(R.id.llFonts);
        fontScroll = (HorizontalScrollView)findViewById(R.id.svFonts);
        previewText = (TextView)findViewById(R.id.tvPreview);
        colorButton = (ImageView)findViewById(R.id.ivColor);
        textButton = (ImageView)findViewById(R.id.ivText);
        fontButton = (ImageView)findViewById(R.id.ivFont);
        tickButton = (ImageView)findViewById(R.id.ivTick);
        crossButton = (ImageView)findViewById(R.id.ivCross);
        colorPicker = (ColorPicker)findViewById(R.id.colorPicker);
        textInput = (EditText)findViewById(R.id.etText);
        // Only the text input starts out visible, which is why the text button below starts
        // disabled.
        fontScroll.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        // Opaque white is the starting colour.
        pickedColor = Color.WHITE;
        colorPicker.setColor(Color.WHITE);
        textButton.setEnabled(false);
        colorPicker.x = this;
        LayoutInflater inflater = LayoutInflater.from(context);

        try {
            // Each entry under the fonts asset folder becomes one item in the font strip,
            // previewed in its own typeface.
            String[] allAssetNameFonts = context.getAssets().list("fonts");
            for (int i = 0; i < allAssetNameFonts.length; i++) {
                String fontName = allAssetNameFonts[i];
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                        "fonts" + "/" + fontName);
                Log.e("Font", fontName);
                View child = inflater.inflate(R.layout.item_font_b, null);
                // The typeface stored here is what fontClickListener applies to the preview.
                child.setTag(typeFace);
                TextView tv = ((TextView)child.findViewById(R.id.tvFont));
                tv.setTypeface(typeFace);
                child.setOnClickListener(fontClickListener);
                fontContainer.addView(child);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        colorButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        tickButton.setOnClickListener(this);
        // The watcher is added before the initial text is set, so setting textInput also reaches
        // the preview through onTextChanged.
        textInput.addTextChangedListener(this);
        if (this.initialText != null && !this.initialText.isEmpty()) {
            this.previewText.setText(this.initialText);
            this.textInput.setText(this.initialText);
            // The initial typeface is applied only when there is initial text as well.
            if (this.initialTypeface != null) {
                this.previewText.setTypeface(this.initialTypeface);
            }
        }
    }

    public TextOverlayDialog(Context context) {
        // The device's default dialog theme without an action bar is used.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.context = context;
    }

    public void enableToolButtons() {
        textButton.setEnabled(true);
        colorButton.setEnabled(true);
        fontButton.setEnabled(true);
    }

    public void hidePanels() {
        textInput.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        fontScroll.setVisibility(View.GONE);
    }

    /** The picked colour is kept and shown on the preview, which is what the tick button renders. */
    @Override
    public void onColorPicked(int color) {
        pickedColor = color;
        previewText.setTextColor(color);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit is copied to the preview, and the tick button reads its text from the
        // preview.
        previewText.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
