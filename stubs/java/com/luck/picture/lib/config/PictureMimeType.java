// Stand-in replacement for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib.config), which
// no registry serves. Written from the app's calls: ofImage().
package com.luck.picture.lib.config;

/**
 * The kinds of media a gallery can be opened for.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
