package com.dordator.core.utils;

import java.io.File;

/**
 * The phone's pictures: scanning them by folder, decoding, cropping and compressing them for upload.
 */
public class AlbumScanner {

    /** The name of the folder that holds the file, e.g. "Camera" for /sdcard/DCIM/Camera/a.jpg. */
    public static String getFolderName(String path) {
        if (path == null) {
            return "";
        }
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }
}
