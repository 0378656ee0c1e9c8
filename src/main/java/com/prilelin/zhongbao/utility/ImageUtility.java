package com.prilelin.zhongbao.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.prilelin.zhongbao.base.CustumApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes bitmaps to files: into the app's folder (for upload or sharing) or into the system
 * gallery.
 */
public class ImageUtility {

    /**
     * Saves the bitmap under the app folder with the given file name. The format follows the
     * name's extension (png or jpeg). Returns the file's path, or "" when nothing was written.
     */
    public static String saveImage(Bitmap bitmap, String filename) {
        if (bitmap == null || StringUtility.isNullOrEmpty(filename)) {
            return "";
        }
        File file = new File(FileUtility.GetAppFold(CustumApplication.getInstance()), filename);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(formatOf(filename), 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            close(out);
        }
    }

    /**
     * Saves the bitmap into the device's pictures so it shows in the gallery. A name without an
     * extension is saved as jpeg. Returns whether the image was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null || StringUtility.isNullOrEmpty(name)) {
            return false;
        }
        Bitmap.CompressFormat format = formatOf(name);
        String displayname = name.contains(".") ? name : name + ".jpg";
        String mimetype = format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg";
        ContentResolver resolver = context.getContentResolver();
        OutputStream out = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayname);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimetype);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                out = resolver.openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                return bitmap.compress(format, 100, out);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, displayname);
                out = new FileOutputStream(file);
                boolean ok = bitmap.compress(format, 100, out);
                // Older systems pick new files up through a media scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static Bitmap.CompressFormat formatOf(String name) {
        return name.toLowerCase(Locale.ROOT).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
