package widget.colorpicker;

/**
 * Told the colour the user picked.
 */
public interface ColorPickerListener {
    void onColorPicked(int color);
}
