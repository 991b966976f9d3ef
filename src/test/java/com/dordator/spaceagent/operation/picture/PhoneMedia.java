package com.dordator.spaceagent.operation.picture;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures and videos as the tests put them there: files in the app's external
 * folder, listed by the media store (authority "media") the album and the video picker query.
 * Robolectric decodes no video, so a video's first frame and length are told to its media
 * retriever (every file descriptor opened for reading counts as the last video added).
 */
public final class PhoneMedia extends ContentProvider {

    private static final List<Object[]> pictures = new ArrayList<>();
    private static final List<Object[]> videos = new ArrayList<>();

    /** Registers the media store of a fresh phone (no pictures, no videos). */
    public static void install() {
        pictures.clear();
        videos.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMedia());
    }

    /** A JPEG picture of one colour taken with the camera; returns its file. */
    public static File addPicture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
        writeJpeg(file, color);
        pictures.add(new Object[]{(long) pictures.size() + 1, file.getAbsolutePath(), name});
        return file;
    }

    /** A JPEG file of one colour (as a camera app writes it). */
    public static void writeJpeg(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The file's MD5 in lower-case hex: the id the upload stand-in gives a video it took. */
    public static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** An mp4 video of the given length (its bytes are made up: nothing decodes them). */
    public static File addVideo(String name, long durationMillis) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), name);
        file.getParentFile().mkdirs();
        byte[] content = new byte[200 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + name.hashCode());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        videos.add(new Object[]{(long) videos.size() + 1, file.getAbsolutePath(), name, (long) content.length, durationMillis});
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        DataSource.setFileDescriptorTransform((fd, offset) -> "video " + name);
        DataSource source = DataSource.toDataSource("video " + name);
        for (long time : new long[]{-1L, 0L, 1L}) {
            ShadowMediaMetadataRetriever.addFrame(source, time, frame);
        }
        ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMillis));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMillis));
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME});
            for (int i = pictures.size() - 1; i >= 0; i--) {
                cursor.addRow(pictures.get(i));
            }
            return cursor;
        }
        if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
            for (Object[] v : videos) {
                cursor.addRow(v);
            }
            return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
