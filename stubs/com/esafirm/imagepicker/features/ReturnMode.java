// Stand-in for the image picker's return mode.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    /**
     * Lacks CAMERA_ONLY, which the library has.
     */
    NONE, ALL, GALLERY_ONLY
}
