/*
 * Lazily builds one shared Retrofit instance for the image server and creates PictureUploadService
 * from it for uploads. The base URL comes from the app.server setting, with a built-in default.
 * The HTTP client is made by HttpClientFactory from HousingDbManager's client plus a
 * CacheInterceptor.
 */
package com.dordator.modelb.api.picture;

import com.dordator.core.base.AppSettings;
import com.dordator.core.net.HttpClientFactory;
import com.dordator.modelb.api.picture.pojo.PictureInfo;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.api.network.CacheInterceptor;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PictureApiClient {

    private static Retrofit retrofit;

    // the setting app.server (e.g. the stand-in server on this machine) replaces the code's own address
    public static String getBaseUrl(){
        return AppSettings.get("app.server", "http://image.example");
    }


    private static Retrofit getRetrofit(){
        // Built once, on first use. After that getBaseUrl is never consulted again, so a later
        // change to app.server does not reach this instance.
        if(retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientFactory.createClient(HousingDbManager.getInstance().getHttpClient(), new CacheInterceptor()))
                    .build();
        }
        return retrofit;

    }

    /**
     * Creates a new service proxy on each call, over the same cached Retrofit.
     */
    private static PictureUploadService createService(){

        return getRetrofit().create(PictureUploadService.class);
    }

    public static Call<PictureInfo> uploadImage(List<MultipartBody.Part> parts){
        // Returns an unstarted Call, so the caller decides whether to execute or enqueue it.
        return createService().uploadImageParts(parts);
    }

}
