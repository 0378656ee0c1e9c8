package com.prilelin.zhongbao.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads bitmaps from a URL or a file and scales them. The URL download blocks, so it must run off
 * the main thread.
 */
public class BitmapUtility {

    /**
     * Downloads and decodes the image at the URL; null when the download or decoding fails.
     */
    public static Bitmap GetBitmapByUrl(String url) {
        if (StringUtility.isNullOrEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Decodes the image file at the path; null when it is missing or not an image.
     */
    public static Bitmap getBitmapByPath(String path) {
        if (StringUtility.isNullOrEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Returns the bitmap scaled to exactly width x height.
     */
    public static Bitmap GetScaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
