package app.frames.picker;

import android.graphics.Typeface;

/**
 * A font's display name with its typeface; the navigation flag is not stored.
 */
public class FontOption {

    public String fontName;
    public Typeface typeface;

    public FontOption(boolean navigation, String fontName, Typeface typeface) {
        this.fontName = fontName;
        this.typeface = typeface;
    }

}
