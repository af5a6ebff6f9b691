// Stand-in for the ImagePicker library (com.lcw.library.imagepicker, not served): tells videos from images by the
// file name's type.
package com.lcw.library.imagepicker.utils;

import java.net.URLConnection;

public final class MediaFileUtil {
    private MediaFileUtil() {
    }

    public static boolean isVideoFileType(String path) {
        if (path == null) return false;
        String type = URLConnection.guessContentTypeFromName(path.toLowerCase());
        if (type == null) type = path.toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov|avi|flv|ts)$") ? "video/" : "";
        return type.startsWith("video/");
    }
}
