package com.dordator.modelc.api.network;

import com.dordator.core.net.GsonConverterFactory2;
import com.dordator.core.net.HttpClientFactory;
import com.dordator.modelc.api.home.HomeApi;
import com.dordator.modelc.api.map.MapApi;
import com.dordator.modelc.api.mine.MineApi;
import com.dordator.modelc.api.reservation.ReservationService;
import com.dordator.modelc.dao.SessionHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiManager {

    private static ApiManager instance = null;
    MineApi mineApi;
    HomeApi homeApi;
    MapApi mapApi;
    ReservationService reservationApi;

    private ApiManager(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + SessionHolder.getInstance().getUserId())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())   //Rx
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .client(HttpClientFactory.createClient(SessionHolder.getInstance().getHttpClient(),
                        new CacheInterceptor()))
                .build();

        mineApi = retrofit.create(MineApi.class);
        homeApi = retrofit.create(HomeApi.class);
        mapApi = retrofit.create(MapApi.class);
        reservationApi = retrofit.create(ReservationService.class);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building their own Retrofit.
     */
    public static ApiManager getInstance(){
        if(null == instance){
            synchronized (ApiManager.class){
                if (null == instance){
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public MineApi getMineApi() {
        return getInstance().mineApi;
    }

    public HomeApi getHomeApi() {
        return getInstance().homeApi;
    }

    public MapApi getMapApi() {
        return getInstance().mapApi;
    }

    public ReservationService getReservationApi() {
        return reservationApi;
    }

}
