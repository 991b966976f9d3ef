/*
 * Draws a recorded trajectory on a Baidu map. newInstance stores the TrajectoryResult as a
 * serializable argument, and onActivityCreated reads it back, takes the BaiduMap from the injected
 * TextureMapView and draws the points. The map is centered on the first point at zoom 15, each
 * point gets a marker, and a polyline links them when there are at least two. The fragment's
 * pause, resume and destroy callbacks are forwarded to the map view.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.result.TrajectoryResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹地图时候的百度地图
 */
public class TrajectoryMapFragment extends BaseFragment {
    @InjectView(R.id.crm_bmapView)
    TextureMapView mapView;
    /**
     * Taken from mapView in onActivityCreated; drawRoute must not run before that.
     */
    BaiduMap baiduMap;
    private TrajectoryResult trajectoryResult;
    public static TrajectoryMapFragment newInstance(TrajectoryResult result) {
        TrajectoryMapFragment fragment = new TrajectoryMapFragment();
        MessageUtils.logErrorWithTag("mytest", "newInstance");
        Bundle bundle = new Bundle();
        // Stored under "data", the key onActivityCreated reads back.
        bundle.putSerializable("data",result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView=inflater.inflate(R.layout.crm_fragment_trajectorymap, null);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments survive fragment recreation, so the trajectory is read from them rather than
        // kept only in the field set at creation.
        trajectoryResult= (TrajectoryResult) getArguments().getSerializable("data");
        baiduMap=mapView.getMap();
        initMapView();

        loadTrajectory();
    }

    /**
     * load轨迹到界面
     */
    private void loadTrajectory() {
        // Null result, null body or empty body skips drawing, since drawRoute needs at least
        // one point for latLngList.get(0).
        if(trajectoryResult!=null&&trajectoryResult.body!=null&&!trajectoryResult.body.isEmpty()){
            drawRoute(trajectoryResult.body);
        }
    }

    private void initMapView(){

    }


    /**
     * 绘制路线
     */
    public void drawRoute(ArrayList<TrajectoryResult.Trajectoryresult> trajectoryresults) {
        MessageUtils.logErrorWithTag("mytext","方法已调用");
        List<LatLng> latLngList = new ArrayList<>();
        // lat and lng are strings parsed with Double.parseDouble; a non-numeric value throws
        // NumberFormatException and stops the drawing.
        for (int i = 0; i < trajectoryresults.size(); i++) {
            //纬度
            latLngList.add(new LatLng(Double.parseDouble(trajectoryresults.get(i).lat),
                    //经度
                    Double.parseDouble(trajectoryresults.get(i).lng)));
        }
        // Centers the map on the first recorded point at zoom 15.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLngList.get(0)).zoom(15.0f).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        /**
         * 添加Marker点
         */
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.orange_round);
        // One shared icon for all markers; the 0.5/0.5 anchor puts the icon's center on the point.
        for(int i=0;i<latLngList.size();i++){
            // 定义MarkerOptions,用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(latLngList.get(i)).icon(bitmap).draggable(true).anchor(0.5f, 0.5f);
            baiduMap.addOverlay(option);
        }
        // A single point gets only its marker; two or more are also joined by a 4-pixel line in
        // the given color.
        if (latLngList.size() > 1) {
            //添加轨迹
            PolylineOptions ooPolyline = new PolylineOptions().width(4).color(0xfffc5d44).points(latLngList);
            baiduMap.addOverlay(ooPolyline);
        }

    }
    public void resetMap() {

    }

    public void clearMap() {

    }


    @Override
    public void onPause() {
        // The map view must receive the host lifecycle calls so it can pause rendering and release
        // its resources.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
