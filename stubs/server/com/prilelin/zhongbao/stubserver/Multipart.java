/*
 * Part of the stand-in for the crowd-work platform's server, which can't be had here: reads the
 * file part out of a multipart/form-data upload body (PlatformServer's upload ops).
 */
package com.prilelin.zhongbao.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {
    private Multipart() {
    }

    /**
     * Returns {byte[] content, String filename} of the first part that carries a filename (or of
     * the first part when none does), or null when the body holds no part.
     */
    static Object[] filePart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Object[] first = null;
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headers = indexOf(body, headEnd, start);
            if (headers < 0) {
                break;
            }
            int end = indexOf(body, next, headers + headEnd.length);
            if (end < 0) {
                break;
            }
            String head = new String(body, start, headers - start, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            String name = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
            Object[] part = {Arrays.copyOfRange(body, headers + headEnd.length, end), name};
            if (f >= 0) {
                return part;
            }
            first = first == null ? part : first;
            at = end + 2;
        }
        return first;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
