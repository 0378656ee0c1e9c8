// Stand-in replacement for PictureSelector 2.x's ImageEngine (com.luck.picture.lib.engine), which no
// registry serves. Written from the app's calls: the app's GlideEngine implements it and is passed
// to PictureSelectionModel.imageEngine.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture from a url or path into an image view.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
