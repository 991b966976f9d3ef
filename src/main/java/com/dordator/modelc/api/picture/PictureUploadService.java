/*
 * Declares a multipart POST to the upload handler path that sends the given parts and parses the
 * reply into PictureInfo.
 */
package com.dordator.modelc.api.picture;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PictureUploadService {
    @Multipart
    @POST("/image/public/index.php/index/uploads/handle")
    Call<PictureInfo> upload(@Part List<MultipartBody.Part> attachments);
}
