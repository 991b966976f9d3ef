/*
 * Opens a video file, hands its descriptor to MediaMetadataRetriever and returns one frame as a
 * Bitmap. The retriever is always released afterwards.
 */
package com.dordator.core.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.FileInputStream;
import java.io.IOException;

public class VideoFrameUtil {
    public static Bitmap getVideoFrame(String videoPath){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            FileInputStream inputStream = new FileInputStream(videoPath);
            try {
                // Reads from offset 0 of the file through its descriptor.
                mmr.setDataSource(inputStream.getFD(),0,576460752303423487L);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            // An open or read failure is only printed, and execution still goes on to the frame
            // request below.
            ThrowableExtension.printStackTrace(e);
        }
        try {
            // With no time argument, the retriever chooses which frame to return.
            return  mmr.getFrameAtTime();
        } finally {
            try {
                // The finally clause releases the retriever's resources even when frame extraction
                // throws.
                mmr.release();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
