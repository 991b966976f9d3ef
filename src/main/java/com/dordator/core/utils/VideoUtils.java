/*
 * Scans MediaStore for videos and groups them by folder, grabs a frame via MediaMetadataRetriever
 * or a thumbnail via ThumbnailUtils, and writes bitmaps to JPEG files in the cache.
 * getGroupedVideos walks the video rows from last to first, attaches a stored thumbnail path where
 * one exists, then buckets the entities by AlbumScanner's folder name. The result map also holds
 * every scanned video under the key "temp". The scan runs provider queries and file checks, hence
 * the worker-thread annotation.
 */
package com.dordator.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.log.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoUtils {

    /**
     * Maps each folder name to its videos, plus "temp" for all of them. An exception during the
     * scan keeps the videos read so far, and those are still grouped and returned.
     */
    @WorkerThread
    public static HashMap<String, List<VideoEntity>> getGroupedVideos(Context context) {
        HashMap<String, List<VideoEntity>> result = new HashMap<>();
        List<VideoEntity> totalVideos = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media.MIME_TYPE + "=? or "
                        + MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"},
                null);
        try {
            if (cursor != null) {
                int nVideoIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int nDataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int nNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int nVideoSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                if (cursor.getCount() > 0) {
                    // Moving from the last row backwards with moveToPrevious reverses the
                    // provider's row order. No sort order is requested, so that order is the
                    // provider's own.
                    cursor.moveToLast();
                    do {
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setId(cursor.getLong(nVideoIdIndex));
                        videoEntity.setVideoPath(cursor.getString(nDataIndex));
                        videoEntity.setDisplayName(cursor.getString(nNameIndex));
                        videoEntity.setDuration(cursor.getInt(durationIndex));
                        // Rows with an empty DATA path are dropped, so they appear neither in a
                        // folder nor in "temp".
                        if(!TextUtils.isEmpty(videoEntity.getVideoPath())){
                            //获取缩略图路径
                            long nVideoSize = cursor.getLong(nVideoSizeIndex);
                            Cursor thumbnailCursor = null;
                            // 21 * 1024 * 1024 is 22020096 bytes. Videos of size 0 or of that size
                            // or more get no lookup and keep no thumbnail path.
                            if (nVideoSize > 0 && nVideoSize < 21 * 1024 * 1024) {
                                //能够保存缩略图的视频，游标才能查询到保存的缩略图路径
                                thumbnailCursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(videoEntity.getId())}, null);
                            }
                            if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                                String thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                // A row pointing to a file that no longer exists leaves the
                                // thumbnail path unset.
                                if (new File(thumbnailPath).exists()) {
                                    videoEntity.setThumbnailPath(thumbnailPath);
                                }
                            }
                            // The thumbnail cursor is closed whether or not moveToFirst succeeds.
                            if (thumbnailCursor != null) {
                                thumbnailCursor.close();
                            }
                            totalVideos.add(videoEntity);
                        }
                    } while (cursor.moveToPrevious());
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Grouping runs after the cursor is closed and works from the in-memory list. Videos with
        // the same folder name share one list, kept in scan order.
        for (VideoEntity entity : totalVideos) {
            String folderName = AlbumScanner.getFolderName(entity.getVideoPath());
            if (result.containsKey(folderName)) {
                result.get(folderName).add(entity);
            } else {
                List<VideoEntity> videos = new ArrayList<>();
                videos.add(entity);
                result.put(folderName, videos);
            }
        }
        // This entry is put last, so a folder whose name is "temp" is replaced by the full list.
        result.put("temp", totalVideos);
        return result;
    }

    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(uri);
            retriever.setDataSource(inputStream.getFD(), 0, 576460752303423487L);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        try {
            // getFrameAtTime with no argument returns a frame the retriever picks and may return
            // null. release runs in the finally block whether this returns or throws.
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        Bitmap bitmap = null;
        // kind is a MediaStore thumbnail kind, such as MINI_KIND, and the result is null if the
        // file cannot be decoded.
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            Logger.debug((Object) ("getVideoThumbnail width:" + bitmap.getWidth() + " height:" + bitmap.getHeight()));
            // Scales and center-crops to width by height. OPTIONS_RECYCLE_INPUT recycles the first
            // bitmap, so only the returned one may be used.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            Logger.debug((Object) ("getVideoThumbnail bitmap is null videoPath:" + videoPath));
        }
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        return ThumbnailUtils.createVideoThumbnail(filePath, kind);
    }

    public static String saveBitmapAsJpg(Context context, Bitmap bmp) {
        /**
         * 使用时间戳作为文件名
         */
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String tempFileName = formatter.format(curDate) + ".jpg";

        String filePath = SystemUtils.getCacheDirPath(context) + File.separator + "upload_files";
        // mkdir creates only the last directory level; mkdirs below covers any missing parents
        // before the file is created.
        if (!new File(filePath).exists()) {
            new File(filePath).mkdir();
        }
        File file = new File(filePath, tempFileName);
        FileOutputStream fos;
        int quality = 99;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Quality is 99 out of 100. The stream is flushed and closed only when compress
            // returns true, and the path is returned either way; only an IOException gives null.
            boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            if (success) {
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        return file.getAbsolutePath();
    }
}
