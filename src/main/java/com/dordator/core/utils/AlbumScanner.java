/*
 * Reads the media store's JPEG and PNG images, groups them by the name of their parent folder, and
 * turns one picture into a smaller JPEG file. decodeBitmap decodes in two passes (bounds, then
 * subsampled pixels) and rotates and scales with a Matrix. cropAndSaveImage and saveScaledImage
 * build on it, and save writes the result. Bitmaps made along the way are recycled before the
 * methods return; the bitmap that decodeBitmap returns belongs to the caller.
 */
package com.dordator.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dordator.core.datamodel.ImageEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The phone's pictures: scanning them by folder, decoding, cropping and compressing them for upload.
 * Written files are JPEGs in the directory the caller names; each call writes a new file.
 */
public class AlbumScanner {

    /** The key under which {@link #scanFolders(Context)} also returns every image. */
    public static final String ALL_IMAGES = "temp";

    /**
     * JPEG quality passed to Bitmap.compress for every written file, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 85;

    /** The name of the folder that holds the file, e.g. "Camera" for /sdcard/DCIM/Camera/a.jpg. */
    public static String getFolderName(String path) {
        if (path == null) {
            return "";
        }
        // A bare file name has no parent and gives "".
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * The JPEG and PNG images of the media store, newest first, grouped by folder name; the key
     * "temp" holds all of them.
     */
    public static HashMap<String, List<ImageEntity>> scanFolders(Context context) {
        HashMap<String, List<ImageEntity>> result = new HashMap<>();
        List<ImageEntity> all = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only JPEG and PNG rows are read, newest change first; that order carries into every
            // group.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows whose path is empty or whose file no longer exists are dropped.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    ImageEntity entity = new ImageEntity();
                    entity.setImageId(cursor.getLong(idIndex));
                    entity.setImagePath(path);
                    entity.setDisplayName(cursor.getString(nameIndex));
                    all.add(entity);
                }
            }
        } catch (Exception e) {
            // A failing query or read is printed, and the images gathered so far are still
            // returned.
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Grouping goes by folder name alone, so /a/Camera and /b/Camera share the key "Camera".
        for (ImageEntity entity : all) {
            String folder = getFolderName(entity.getImagePath());
            List<ImageEntity> images = result.get(folder);
            if (images == null) {
                images = new ArrayList<>();
                result.put(folder, images);
            }
            images.add(entity);
        }
        // Put last, so a folder that is itself named "temp" is replaced by the full list.
        result.put(ALL_IMAGES, all);
        return result;
    }

    /** The image decoded to fit inside width x height (never larger than the file), or null. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        return decodeBitmap(path, width, height, 0);
    }

    /**
     * The image turned by rotation degrees (clockwise) and scaled to fit inside width x height
     * (never larger than the file), or null when the file is no image.
     */
    public static Bitmap decodeBitmap(String path, int width, int height, int rotation) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels; files that are no image
        // report no positive size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // For 90 or 270 degrees the shown width is the file's height, so the size is swapped
        // before fitting; negative angles work the same way.
        boolean quarterTurn = rotation % 180 != 0;
        int srcWidth = quarterTurn ? bounds.outHeight : bounds.outWidth;
        int srcHeight = quarterTurn ? bounds.outWidth : bounds.outHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(srcWidth, srcHeight, width, height);
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // The decoded bitmap is about srcWidth / inSampleSize wide, so width / srcWidth *
        // inSampleSize is the factor that brings it to the target. Example: a 4000x3000 file
        // fitted into 1000x800 decodes at sample 2 to 2000x1500; scale is min(0.5, 0.53) = 0.5,
        // giving 1000x750.
        float scale = Math.min(1f, Math.min((float) width / srcWidth * options.inSampleSize,
                (float) height / srcHeight * options.inSampleSize));
        // With no rotation and no shrinking needed, the decoded bitmap is returned as is.
        if (rotation % 360 == 0 && scale >= 1f) {
            return decoded;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, and recycling it then would destroy the
        // result.
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /**
     * Crops the image as it is shown: the frame (frameLeft, frameTop, frameWidth, frameHeight) is
     * given in the space of the preview (previewWidth x previewHeight) showing the image turned by
     * rotation. The cut, at most maxWidth x maxHeight, is written to dir; returns its path, or null.
     */
    public static String cropAndSaveImage(String path, String dir, int previewWidth, int previewHeight,
                                          int frameLeft, int frameTop, int frameWidth, int frameHeight,
                                          int maxWidth, int maxHeight, int rotation) {
        if (previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        // decoded large enough that the cut keeps the detail of maxWidth x maxHeight
        float enlarge = Math.max((float) maxWidth / frameWidth, (float) maxHeight / frameHeight);
        Bitmap full = decodeBitmap(path, (int) Math.ceil(previewWidth * Math.max(1f, enlarge)),
                (int) Math.ceil(previewHeight * Math.max(1f, enlarge)), rotation);
        if (full == null) {
            return null;
        }
        // Preview coordinates are mapped to decoded pixels per axis. This assumes the preview
        // shows the whole turned image across its full width and height.
        float sx = (float) full.getWidth() / previewWidth;
        float sy = (float) full.getHeight() / previewHeight;
        // Clamping keeps the cut inside the bitmap and at least one pixel wide and high, even for
        // frames reaching past the preview.
        int left = clamp(Math.round(frameLeft * sx), 0, full.getWidth() - 1);
        int top = clamp(Math.round(frameTop * sy), 0, full.getHeight() - 1);
        int cutWidth = clamp(Math.round(frameWidth * sx), 1, full.getWidth() - left);
        int cutHeight = clamp(Math.round(frameHeight * sy), 1, full.getHeight() - top);
        // Only shrinks; a cut already within the maximum is never enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / cutWidth, (float) maxHeight / cutHeight));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap cut = Bitmap.createBitmap(full, left, top, cutWidth, cutHeight, matrix, true);
        String saved = save(cut, dir);
        // Same guard as in decodeBitmap; full is recycled in every case, also when saving failed.
        if (cut != full) {
            cut.recycle();
        }
        full.recycle();
        return saved;
    }

    /** A copy of the image at most maxWidth x maxHeight, written to dir; returns its path, or null. */
    public static String saveScaledImage(String path, String dir, int maxWidth, int maxHeight) {
        // Null when the file cannot be decoded, or when the directory cannot be made or written.
        Bitmap scaled = decodeBitmap(path, maxWidth, maxHeight);
        if (scaled == null) {
            return null;
        }
        String saved = save(scaled, dir);
        scaled.recycle();
        return saved;
    }

    /**
     * The image made ready for upload: at most maxWidth x maxHeight, written to dir as a JPEG.
     * Returns the new file's path, or the given path when it cannot be decoded or written.
     */
    public static String compressImage(String path, String dir, int maxWidth, int maxHeight) {
        String saved = saveScaledImage(path, dir, maxWidth, maxHeight);
        // Falling back to the source path lets the upload go on with the unchanged file.
        return saved == null ? path : saved;
    }

    /** {@link #compressImage(String, String, int, int)} for the picture at path (the album's chosen file). */
    public static String compressAlbums(String path, String dir, int maxWidth, int maxHeight) {
        return compressImage(path, dir, maxWidth, maxHeight);
    }

    private static int sampleSize(int srcWidth, int srcHeight, int width, int height) {
        int sample = 1;
        // A non-positive target means no subsampling.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Picks the largest power of two for which one more halving would still cover the target
        // on both axes. Example: 4000x3000 into 1000x800 stops at 2, since the height would be 750
        // < 800 at 4.
        while (srcWidth / (sample * 2) >= width && srcHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String save(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        // An existing folder is reused; a folder that cannot be created makes the method return
        // null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The millisecond time plus the last five digits of the nanosecond count make the names of
        // quick successive saves differ.
        File file = new File(folder, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } finally {
            // The stream is closed in every case; a failing close is only printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
