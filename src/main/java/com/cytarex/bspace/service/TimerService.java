package com.cytarex.bspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.database.TrajectoryRecordInfoBiz;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.TimeCoordBatchParam;
import com.cytarex.bspace.http.param.TimeCoordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.MessageUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class TimerService extends Service {
    private final String logTag = "TimerService";
    public LocationClient locationClient = null;
    public TrajectoryLocationListener locationListener = new TrajectoryLocationListener();

    LocationClientOption locationOption = null;

    public static Date lastPunchDate = new Date(System.currentTimeMillis());

    private String trajectoryDate;
    private String trajectoryTime;


    public TimerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MessageUtils.logInfoWithTag(logTag, "onStartCommand");
        if (locationClient != null && startId == 1) {
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            } else {
                locationClient.start();
            }
        }
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessageUtils.logInfoWithTag(logTag, "onCreate");
        locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        locationOption = new LocationClientOption();
        locationOption.setCoorType("bd09ll");// 设置坐标类型
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        schedulePunch();
    }

    @Override
    public void onDestroy() {
        MessageUtils.logInfoWithTag(logTag, "onDestroy");
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        super.onDestroy();
    }

    private void schedulePunch() {
        if (TextUtils.isEmpty(PreferUserUtils.getInstance().getUid())) {
            MessageUtils.logInfoWithTag(logTag, "未登录不打点");
        } else {
            if (System.currentTimeMillis() - lastPunchDate.getTime() > 150000) {
                lastPunchDate.setTime(System.currentTimeMillis());
                MessageUtils.logInfoWithTag(logTag, "此次打点时间为:" + lastPunchDate.getTime());
                locationClient.setLocOption(locationOption);
                locationClient.start();
            } else {
                MessageUtils.logInfoWithTag(logTag, "不到时间不打点!");
                stopSelf();
            }
        }

    }

    /**
     * 上传坐标相关信息
     */
    private class TrajectoryLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null == bdLocation) {
                MessageUtils.logErrorWithTag(logTag, "Receive location is null");
                return;
            }
            MessageUtils.logErrorWithTag(logTag, "location time:" + bdLocation.getTime());
            if (null == bdLocation.getTime()) {
                MessageUtils.logErrorWithTag(logTag, "location time is null!!");
                return;
            }
            int nowTime = 0;
            String[] dateAndTime = {""};
            String[] time = {""};
            if (bdLocation.getTime().contains(" ")) {
                dateAndTime = bdLocation.getTime().split(" ");
                if (dateAndTime.length > 1) {
                    trajectoryDate = dateAndTime[0];
                    trajectoryTime = dateAndTime[1];
                }
            }

            MessageUtils.logErrorWithTag(logTag, "TrajectoryDate: " + trajectoryDate + "  TrajectoryTime: " + trajectoryTime);

            if (trajectoryTime != null && trajectoryTime.contains(":")) {
                time = trajectoryTime.split(":");
                if (time.length > 1) {
                    nowTime = Integer.parseInt(time[0] + time[1]);
                    trajectoryTime = time[0] + ":" + time[1];
                }
            }
            MessageUtils.logVerbose("locaition received...Now time...:" + nowTime);
            try {
                handleLocation(bdLocation);
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }


    }

    /**
     * 根据定位结果生成轨迹点并上传
     */
    private void handleLocation(BDLocation bdLocation) throws ParseException {

        if (bdLocation == null) {
            MessageUtils.logErrorWithTag(logTag, "Receive location is null");
            return;
        }

        TimeCoordParam trajectoryRecordInfo = new TimeCoordParam();

        MessageUtils.logErrorWithTag(logTag, "location time:" + bdLocation.getTime());
        trajectoryRecordInfo.setDate(trajectoryDate);
        trajectoryRecordInfo.setTime(trajectoryTime);
        trajectoryRecordInfo.setPos(bdLocation.getAddrStr());
        trajectoryRecordInfo.setLat(bdLocation.getLatitude() + "");
        trajectoryRecordInfo.setLng(bdLocation.getLongitude() + "");
        trajectoryRecordInfo.setUid(PreferUserUtils.getInstance().getUid());
        MessageUtils.logInfoWithTag(logTag, "当前上传时间:" + bdLocation.getTime());
        uploadPoint(getApplicationContext(), trajectoryRecordInfo);
    }

    private void uploadPoint(Context context, TimeCoordParam param) {
        TrajectoryRecordInfoBiz dao = new TrajectoryRecordInfoBiz(context);
        final TimeCoordBatchParam reqParam = new TimeCoordBatchParam();
        final ArrayList<TimeCoordParam> points = new ArrayList<TimeCoordParam>();
        if (param != null) {
            points.add(param);
        }
        if (TextUtils.isEmpty(PreferUserUtils.getInstance().getUid())) {
            MessageUtils.logInfoWithTag(logTag, "当前用户未登录状态,不打点");
            stopSelf();

        } else {
            if (points != null) {

                reqParam.setBody(points);
                ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(ApiUrls.guijiBatchAddUrl,
                        reqParam, BaseResult.class, null, new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult result) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                        if (result != null && result.getRet() == 1) {
                            MessageUtils.logVerbose("上传成功" + new Date());
                            MessageUtils.logErrorWithTag(logTag, "del database info :" + points.size());
                            for (TimeCoordParam p : points) {
                                MessageUtils.logErrorWithTag(logTag, "data:" + p.getDate() + " time:" + p.getTime());
                            }

                            stopSelf();
                        } else {
                            MessageUtils.logError("上传失败");
                            stopSelf();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopSelf();
                    }
                });

                request.setTag(ApiUrls.guijiAddUrl);
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                stopSelf();
            }
        }


    }


}
