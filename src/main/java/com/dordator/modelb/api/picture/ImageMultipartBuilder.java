/*
 * Builds the multipart form parts for an image upload and returns them as a list of
 * MultipartBody.Part for PictureUploadService. The fixed form fields and an optional mark come
 * first, then the file itself. getFileSize supplies the number used in the size field.
 */
package com.dordator.modelb.api.picture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageMultipartBuilder {

    public static List<MultipartBody.Part> buildImageParts(String filePath) {
        File file = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("take_name", "file")
                .addFormDataPart("ext", "jpg,png,gif")
                .addFormDataPart("size", "" + (getFileSize(file) + 100000))
                .addFormDataPart("image[water_west]", "99");

        // The file part is added after the plain fields, so it is last in the list. OkHttp reads
        // the File only when the request is written, so an unreadable file fails then, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        return multipartBuilder.build().parts();
    }
    /**
     * Same parts as buildImageParts, plus a mark form field placed before size.
     */
    public static List<MultipartBody.Part> buildImagePartsWithMark(String filePath,String mark) {
        File file = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("take_name", "file")
                .addFormDataPart("ext", "jpg,png,gif")
                .addFormDataPart("mark", mark)
                .addFormDataPart("size", "" + (getFileSize(file) + 100000))
                .addFormDataPart("image[water_west]", "99");

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        return multipartBuilder.build().parts();
    }

    /**
     * Returns 0 when the file does not exist or either exception occurs, since both are caught and
     * only printed. Otherwise it returns FileInputStream.available(), widened to long.
     */
    public static long getFileSize(File file){
        long size = 0;
        if(file.exists()){
            try (FileInputStream fis = new FileInputStream(file))
            {
                size = fis.available();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();

            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return size;
    }
}
