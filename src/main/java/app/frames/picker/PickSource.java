/*
 * Three constants with no fields, so ordinals run from 0 (TEXT) to 2 (GALLERY).
 */
package app.frames.picker;

public enum PickSource {
    TEXT, CAMERA, GALLERY
}
