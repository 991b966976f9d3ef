/*
 * Every PhoneAlbum registered by install() reads the one static picture list, so pictures added
 * after install() appear in its queries. Call install() first, because it empties the list. Then
 * each add() writes a one-colour JPEG and records a row whose values follow the four-column order
 * that query() uses to answer the images URI, newest picture first. Writes to the provider do
 * nothing.
 */
package com.cytarex.bspace.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's photo albums as the photo tests put them there: JPEG files in the app's external
 * folder, listed by the media store (authority "media") with the columns the album asks for
 * (id, file, name, album name). Inserting a picture (what the camera screen does with a photo
 * taken) is taken and ignored.
 */
final class PhoneAlbum extends ContentProvider {

    /**
     * Rows of id, absolute path, file name and album name, in the same order as the columns array
     * in query(). The list is static, so it outlives each provider instance and each test until
     * install() clears it.
     */
    private static final List<String[]> pictures = new ArrayList<>();

    /** A phone with no pictures yet. */
    static void install() {
        pictures.clear();
        // Registering under the media authority routes the app's resolver queries for media URIs
        // to this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneAlbum());
    }

    /** A picture of one colour in this album; returns its file. */
    static File add(String album, String name, int colour, int width, int height) throws IOException {
        // Each album name gets its own folder under the app's external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(album), name);
        jpeg(file, colour, width, height);
        // The id is the 1-based position in the list: the first picture added gets "1" and the
        // second gets "2".
        pictures.add(new String[]{String.valueOf(pictures.size() + 1), file.getAbsolutePath(), name, album});
        return file;
    }

    /** A JPEG file of one colour, as a camera writes it. */
    static void jpeg(File file, int colour, int width, int height) throws IOException {
        // The album folder may not exist yet, and FileOutputStream cannot create missing parent
        // folders.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // A null projection answers with all four columns; otherwise only the columns asked for,
        // in the order asked.
        MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
        // Any URI other than external images gets an empty cursor that still has the requested
        // columns.
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return cursor;
        }
        // Walking from the end lists the newest picture first: after adding lobby.jpg then
        // plan.jpg, plan.jpg is row 0.
        for (int i = pictures.size() - 1; i >= 0; i--) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                // Each requested column name is looked up in the columns array to find its slot in
                // the row. For a projection of just DATA, at is 1, so the row holds the file path.
                // An unknown column gives -1, which becomes null.
                int at = java.util.Arrays.asList(columns).indexOf(cursor.getColumnName(c));
                row[c] = at < 0 ? null : pictures.get(i)[at];
            }
            cursor.addRow(row);
        }
        return cursor;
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
