package com.dordator.modelb.api.picture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.aa;
import okhttp3.v;
import okhttp3.w;

/**
 * Builds the multipart form the image host expects: fixed control fields followed by the file
 * part.
 */
public class ImageMultipartBuilder {

    /**
     * Parts are added in this order; the file part goes last.
     */
    public static List<w.b> buildImageParts(String filePath) {
        File file = new File(filePath);
        // Form type is set first so the request is sent as multipart/form-data.
        w.a multipartBuilder = new w.a()
                .a(w.e)
                .a("take_name", "file")
                .a("ext", "jpg,png,gif")
                .a("size", "" + (getFileSize(file) + 100000))
                .a("image[water_west]", "99");

        aa requestBody = aa.create(v.a("multipart/form-data"), file);
        multipartBuilder.a("file", file.getName(), requestBody);
        // Builds the body and returns its parts list for the @Part list parameter.
        return multipartBuilder.a().d();
    }
    /**
     * Same form as buildImageParts with an extra mark field.
     */
    public static List<w.b> buildImagePartsWithMark(String filePath,String mark) {
        File file = new File(filePath);
        w.a multipartBuilder = new w.a()
                .a(w.e)
                .a("take_name", "file")
                .a("ext", "jpg,png,gif")
                .a("mark", mark)
                .a("size", "" + (getFileSize(file) + 100000))
                .a("image[water_west]", "99");

        aa requestBody = aa.create(v.a("multipart/form-data"), file);
        multipartBuilder.a("file", file.getName(), requestBody);
        return multipartBuilder.a().d();
    }

    /**
     * Returns 0 when the file is missing or cannot be read; errors are printed and never thrown.
     */
    public static long getFileSize(File file){
        long size = 0;
        if(file.exists()){
            try (FileInputStream fis = new FileInputStream(file))
            {
                // available() reports the bytes readable without blocking, and the result is an
                // int, so files of 2 GB or more cannot be reported fully.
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
