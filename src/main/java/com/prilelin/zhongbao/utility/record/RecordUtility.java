/*
 * Formats a second count as mm:ss text, and turns a captured 16-bit mono sample array into a WAV
 * file under the external storage directory.
 */
package com.prilelin.zhongbao.utility.record;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class RecordUtility {
    /**
     * Pads minutes and seconds to two digits and never rolls minutes into hours, so 75 gives 01:15
     * and 3725 gives 62:05.
     */
    public static String formatTime(int second) {
        String time = "";
        if (second < 10) {
            return "00:0" + second;
        }
        if (second >= 10 && second < 60) {
            return "00:" + second;
        }
        if (second >= 60) {
            int m = second / 60;
            int s = second % 60;
            String mm = "";
            if (m < 10) {
                mm = "0" + m + ":";
            } else {
                mm = m + ":";
            }
            if (s < 10) {
                return mm + "0" + s;
            } else {
                return mm + s;
            }
        }
        return time;
    }


    public static File getvoicewav(short[]        mShortArray) {
        // A random UUID names each file, so repeated calls write new files rather than overwrite
        // earlier ones.
        String srcpath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + "peiyinyun/dubclipcache/" + File.separator + UUID.randomUUID().toString() + ".wav";
        File target = new File(srcpath);
        if (target.getParentFile() != null && !target.getParentFile().exists())
            target.getParentFile().mkdirs();

        try {
            ReferenceQueue queue = new ReferenceQueue();
            // Mono and 16-bit at the configured frequency, matching samples held as shorts.
            PCM2WAV p2w = new PCM2WAV(RecordConstant.getInstance().getAUDIO_FREQUENCY(), 1,  16);

            SoftReference reference = new SoftReference(p2w, queue);
            if (reference.get() != null) {
                // short2byte zeroes mShortArray during the conversion, so the caller's samples are
                // cleared once this returns.
                p2w.rawToWave(mShortArray, target);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the file never got created; a file left partly written by an
        // IOException still exists and is returned.
        if (target.exists()) {
            return target;
        }else{
            return null;
        }
    }
}
