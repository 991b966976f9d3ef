package com.dordator.modelb.api.net;

import com.dordator.core.net.GsonConverterFactory2;
import com.dordator.core.net.HttpClientFactory;
import com.dordator.modelb.api.client.AuctionApi;
import com.dordator.modelb.api.function.BrochureApi;
import com.dordator.modelb.api.mine.MineApi;
import com.dordator.modelb.api.news.AnnouncementService;
import com.dordator.modelb.api.space.SpaceApi;
import com.dordator.modelb.dao.HousingDbManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Description: 统一管理网络请求
 */
public class ApiManager {
    private static ApiManager instance = null;
    SpaceApi spaceApi;
    AuctionApi clientApi;
    AnnouncementService newsApi;
    MineApi mineApi;
    BrochureApi functionApi;

    private ApiManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + HousingDbManager.getInstance().getHost())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .client(HttpClientFactory.createClient(HousingDbManager.getInstance().getHttpClient(),
                        new CacheInterceptor()))
                .build();

        spaceApi = retrofit.create(SpaceApi.class);
        clientApi = retrofit.create(AuctionApi.class);
        newsApi = retrofit.create(AnnouncementService.class);
        mineApi = retrofit.create(MineApi.class);
        functionApi = retrofit.create(BrochureApi.class);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * getInstance() returns the object these getters are called on, because the private
     * constructor is reached only through it. These getters therefore behave like getClientApi,
     * which reads its field directly.
     */
    public SpaceApi getSpaceApi() {
        return getInstance().spaceApi;
    }

    public AuctionApi getClientApi() {
        return clientApi;
    }

    public BrochureApi getFunctionApi() {
        return getInstance().functionApi;
    }

    public AnnouncementService getNewsApi() {
        return getInstance().newsApi;
    }

    public MineApi getMineApi() {
        return getInstance().mineApi;
    }
 }
