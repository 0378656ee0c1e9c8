// Stand-in replacement for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no
// registry serves. Written from the app's calls: create(activity | fragment).openGallery(mimeType).
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts a gallery pick for an activity or a fragment. The pick runs through the system's picker
 * and is answered to the listener given to {@link PictureSelectionModel#forResult}.
 */
public final class PictureSelector {

    private final FragmentManager fragmentManager;

    private PictureSelector(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Needs a FragmentActivity, unlike the library, which takes any Activity.
     */
    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity.getSupportFragmentManager());
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getChildFragmentManager());
    }

    /** Begins the settings of a gallery for this kind of media (see PictureMimeType). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(fragmentManager, chooseMode);
    }
}
