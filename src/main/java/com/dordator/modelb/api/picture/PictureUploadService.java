/*
 * Declares the single multipart POST for image uploads, returning a Retrofit Call of PictureInfo.
 */
package com.dordator.modelb.api.picture;

import com.dordator.modelb.api.picture.pojo.PictureInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PictureUploadService {

   @Multipart
    @POST("/image/public/index.php/index/uploads/handle")
   Call<PictureInfo> uploadImageParts(@Part List<MultipartBody.Part> parts);
}
