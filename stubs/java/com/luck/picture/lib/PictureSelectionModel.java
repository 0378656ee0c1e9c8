// Stand-in replacement for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib), which
// no registry serves. Written from the app's calls: the chained setters isCamera, maxSelectNum,
// enableCrop, minimumCompressSize, compress, withAspectRatio, freeStyleCropEnabled, isDragFrame,
// imageEngine, then forResult.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * The settings of one gallery pick. This stand-in hands the pick to the system's picker, so only
 * the media kind and maxSelectNum shape it; the camera tile, the cropper (with its aspect ratio,
 * free style and drag frame), the compression (whose output the library reports apart from the
 * real path) and the thumbnail image engine belong to the library's own gallery screen and are
 * kept here as settings only.
 */
public class PictureSelectionModel {

    private final FragmentManager fragmentManager;
    private final int chooseMode;
    private int maxSelectNum = 9;

    private boolean isCamera = true;
    private boolean enableCrop;
    private int minimumCompressSize;
    private boolean compress;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean freeStyleCropEnabled;
    private boolean isDragFrame;
    private ImageEngine imageEngine;

    PictureSelectionModel(FragmentManager fragmentManager, int chooseMode) {
        this.fragmentManager = fragmentManager;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** The most files one pick may return. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** In KB: smaller pictures are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        this.isDragFrame = isDragFrame;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the system's picker. A pick is copied into the app's cache directory and answered as
     * LocalMedia whose real path is that copy; backing out, or a pick that can't be read, answers
     * onCancel.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any other mode opens every type, unlike the library, whose video and audio modes show
        // only that kind.
        intent.setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureResultFragment.start(fragmentManager, intent, maxSelectNum, listener);
    }
}
