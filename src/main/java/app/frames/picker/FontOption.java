package app.frames.picker;

import android.graphics.Typeface;

/**
 * A text sticker's text with its typeface; the navigation flag is not stored.
 */
public class FontOption {

    public String text;
    public Typeface typeface;

    public FontOption(boolean navigation, String text, Typeface typeface) {
        this.text = text;
        this.typeface = typeface;
    }

}
