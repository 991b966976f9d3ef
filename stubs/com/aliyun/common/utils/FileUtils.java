/*
 * Stand-in for the Aliyun short-video SDK's file helper (the SDK is in no public registry): the
 * folder for temporary files.
 */
package com.aliyun.common.utils;

public final class FileUtils {

    private FileUtils() {
    }

    public static String getTempDirectoryPath() {
        return System.getProperty("java.io.tmpdir");
    }
}
