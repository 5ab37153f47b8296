package app.photo.frames.editor.core.common.shared.touch;

/**
 * Marks the owner of a TouchMoveListener; the editor implements it with an empty body.
 */
public interface TouchMoveCallback {
}
