/*
 * Builds one Retrofit client for picture uploads on first use and hands out upload calls from it.
 * getBaseUrl supplies the server root, getRetrofit caches the client, createService makes the
 * service proxy, and uploadPictures returns the request.
 */
package com.dordator.modelc.api.picture;

import com.dordator.core.base.AppSettings;
import com.dordator.core.net.HttpClientFactory;
import com.dordator.modelc.api.network.CacheInterceptor;
import com.dordator.modelc.dao.SessionHolder;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PictureApiClient {
    /**
     * Built once by getRetrofit, so the base URL is read only on the first upload; later changes
     * to app.server have no effect until the process restarts.
     */
    private static Retrofit          retrofit;

    // the setting app.server (e.g. the stand-in server on this machine) replaces the code's own address
    public static String getBaseUrl() {
        return AppSettings.get("app.server", "http://media.example");
    }

    /**
     * The client has Gson conversion, RxJava call adapters, and the session's HTTP client wrapped
     * with a CacheInterceptor.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientFactory.createClient(SessionHolder.getInstance().getHttpClient(), new CacheInterceptor()))
                    .build();
        }
        return retrofit;
    }

    private static PictureUploadService createService() {
        return getRetrofit().create(PictureUploadService.class);
    }

    /**
     * Returns a Call that has not run yet; the caller must execute or enqueue it.
     */
    public static Call<PictureInfo> uploadPictures(List<MultipartBody.Part> attachments) {
        return createService().upload(attachments);
    }
}
