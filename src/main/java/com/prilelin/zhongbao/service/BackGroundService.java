package com.prilelin.zhongbao.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.StringUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app update named by the "url" extra on a background thread into the app's
 * download folder, then opens the system installer on it and stops itself. One download runs at a
 * time; a start while one is running is ignored.
 */
public class BackGroundService extends Service {
    /**
     * Volatile because the download thread clears it while onStartCommand reads it on the main
     * thread.
     */
    private volatile boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing or empty "url" extra makes the start a no-op.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (StringUtility.isNullOrEmpty(url) || downloading) {
            // While a download runs, this start is not stopped. stopSelf with the newest startId
            // would end the service before the running download finishes.
            if (!downloading) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        downloading = true;
        CustomToAst.ShowToast(this, "正在下载新版本，请稍候");
        new Thread() {
            @Override
            public void run() {
                File apk = download(url);
                // Cleared before installing, so a new start can begin another download even while
                // the installer is showing.
                downloading = false;
                if (apk != null) {
                    install(apk);
                } else {
                    CustomToAst.ShowToast(BackGroundService.this, "新版本下载失败，请稍后重试");
                }
                // stopSelf(startId) only stops the service if no later start has arrived since.
                stopSelf(startId);
            }
        }.start();
        // Not sticky, so a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Saves the URL's content as a file named after the URL's last path segment; null on failure.
     */
    private File download(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so files/Download
        // in internal storage is used instead.
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (StringUtility.isNullOrEmpty(name)) {
            // A URL with no path segment, such as one ending in the host, falls back to this name.
            name = "update.apk";
        }
        File file = new File(dir, name);
        // Bytes go to name.tmp first, so a partial download never carries the final name.
        File temp = new File(dir, name + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 15 s to connect and 30 s on each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 counts as failure. The finally block still
                // disconnects.
                return null;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closed before the rename so all bytes are written. Setting it to null keeps finally
            // from closing it twice.
            out.close();
            out = null;
            // The finished file replaces an older download of the same name.
            if (file.exists()) {
                file.delete();
            }
            // A failed rename also yields null.
            return temp.renameTo(file) ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial temp file after any failure.
            temp.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Opens the system installer on the downloaded package. From Android 7 the file is handed
     * over as a content URI of the app's FileProvider.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
