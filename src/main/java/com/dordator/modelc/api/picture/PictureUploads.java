/*
 * Turns a file path into the multipart parts that the upload service sends. The form fields come
 * first, then the file itself. getFileSize supplies the number for the size field.
 */
package com.dordator.modelc.api.picture;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PictureUploads {
    public static List<MultipartBody.Part> buildUploadParts(String path) {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("take_name", "file")
                .addFormDataPart("ext", "jpg,png,gif")
                .addFormDataPart("size", String.valueOf(getFileSize(file) + 100000L))
                .addFormDataPart("image[water_west]", "99");
        // The file part carries the content type "multipart/form-data" rather than an image type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);

        // Only the parts are returned; Retrofit's @Multipart handling wraps them in a new body
        // with its own boundary.
        return builder.build().parts();
    }

    /**
     * Returns 0 when the file does not exist or cannot be opened. The size comes from available()
     * on a freshly opened stream.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return size;
    }
}
