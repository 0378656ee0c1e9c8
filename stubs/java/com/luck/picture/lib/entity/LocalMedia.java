// Stand-in replacement for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity), which no
// registry serves. Written from the app's calls: getRealPath().
package com.luck.picture.lib.entity;

/**
 * One picked file.
 */
public class LocalMedia {

    private String realPath;

    public LocalMedia() {
    }

    /** The absolute path of the picked file on this device. */
    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
