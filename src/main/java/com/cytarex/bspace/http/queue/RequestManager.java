/*
 * Holds one process-wide Volley request queue and image loader, created from the application
 * context on the first initialize call. getInstance throws until initialize has run, so initialize
 * must be called before any request is built.
 */
package com.cytarex.bspace.http.queue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cytarex.bspace.cache.VolleyImageCache;

/**
 * 初始化全局单例的volley请求队列
 */
public class RequestManager {
    /**
     * volatile makes the double-checked creation in initialize publish a fully built instance to
     * other threads.
     */
    private static volatile RequestManager instance;
    private Context appContext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * 私有化构造器
     *
     * @param context
     */
    private RequestManager(Context context) {
        appContext = context;
        // requestQueue is still null here, so getRequestQueue creates the queue and assigns the
        // field itself. The image loader then shares that queue.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so no activity is held. Later
                    // initialize calls with other contexts are ignored.
                    instance = new RequestManager(context.getApplicationContext());
                }
            }
        }
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(RequestManager.class.getName() + "未初始化, 请先调用initialize(context).)");
        }
        return instance;
    }

    //获取请求队列
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    //添加请求
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Context getContext() {
        return appContext;
    }
}
