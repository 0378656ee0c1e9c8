// Stand-in replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves:
// the headless fragment through which PictureSelectionModel.forResult gets the system picker's
// answer. Written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with no view, added to the caller's fragment manager for one pick: it starts the
 * picker, copies what comes back into the cache directory, answers the listener and removes
 * itself.
 */
public class PictureResultFragment extends Fragment {

    private static final String TAG = "PictureResultFragment";
    private static final int REQUEST_PICK = 0x5053;
    private static final String ARG_INTENT = "intent";
    private static final String ARG_MAX = "maxSelectNum";

    private OnResultCallbackListener<LocalMedia> listener;

    public PictureResultFragment() {
    }

    static void start(FragmentManager fragmentManager, Intent intent, int maxSelectNum,
                      OnResultCallbackListener<LocalMedia> listener) {
        PictureResultFragment fragment = new PictureResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INTENT, intent);
        args.putInt(ARG_MAX, maxSelectNum);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = requireArguments().getParcelable(ARG_INTENT);
            // This stub hands the pick to the system document picker through the fragment's own
            // activity result, whereas the library opens its own gallery screen. A restored
            // fragment skips this step, so the picker is not started twice.
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        OnResultCallbackListener<LocalMedia> answer = listener;
        listener = null;
        List<LocalMedia> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            result = copyPicked(requireContext(), data, requireArguments().getInt(ARG_MAX, 1));
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (answer == null) {
            return;
        }
        if (result.isEmpty()) {
            answer.onCancel();
        } else {
            answer.onResult(result);
        }
    }

    private static List<LocalMedia> copyPicked(Context context, Intent data, int maxSelectNum) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        // The library's gallery stops the user at maxSelectNum. Here the system picker may return
        // more, and any surplus is dropped; a value below 1 still allows one file.
        for (int i = 0; i < uris.size() && result.size() < Math.max(1, maxSelectNum); i++) {
            Uri uri = uris.get(i);
            File copy = new File(context.getCacheDir(),
                    "picture_" + System.currentTimeMillis() + "_" + i + "." + extensionOf(context, uri));
            try {
                copy(context.getContentResolver(), uri, copy);
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + uri, e);
                copy.delete();
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setRealPath(copy.getAbsolutePath());
            result.add(media);
        }
        return result;
    }

    /** The file extension from the uri's type, else from its path, else "jpg". */
    private static String extensionOf(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // A type or path that yields no extension, or an empty one, names the copy .jpg.
        return extension == null || extension.isEmpty() ? "jpg" : extension;
    }

    private static void copy(ContentResolver resolver, Uri uri, File target) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
