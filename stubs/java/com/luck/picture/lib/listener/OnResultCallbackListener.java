// Stand-in replacement for PictureSelector 2.x's OnResultCallbackListener
// (com.luck.picture.lib.listener), which no registry serves. Written from the app's calls.
package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Answers a gallery opened with forResult: the picked media, or a cancel.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
