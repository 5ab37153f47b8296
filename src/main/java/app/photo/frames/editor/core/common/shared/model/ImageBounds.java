package app.photo.frames.editor.core.common.shared.model;

/**
 * A rectangle in pixels: the transparent window of a frame image.
 */
public class ImageBounds {
    public int left;
    public int top;
    public int width;
    public int height;

    public ImageBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
