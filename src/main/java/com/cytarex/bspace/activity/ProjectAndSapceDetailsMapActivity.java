/*
 * Shows a single location on a Baidu map, titled with the intent's "title" extra. readExtras
 * stores lat, lng and title, and initView configures the map. The map has zoom controls, overlook
 * and rotate gestures off, and zoom limited to 12–19. initView then calls showLocationMarker to
 * centre the map and drop a marker, falling back to the session's position when the passed
 * coordinates are missing or zero. The activity forwards its resume, pause and destroy events to
 * the map view.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

/**
 * Description: 查看项目或者房源的地图
 */

public class ProjectAndSapceDetailsMapActivity extends BaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    /**
     * Has its own lifecycle, which onResume, onPause and onDestroy below forward to it.
     */
    @InjectView(value = R.id.select_map)
    private TextureMapView mapView;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleName_tv;

    /**
     * Singleton session location, read only as the fallback position when no usable coordinates
     * were passed.
     */
    private SessionPositionInfo mSessionPosition;
    BaiduMap baiduMap;
    private PoiSearch mPoiSearch;
    private SuggestionSearch mSuggestionSearch;
    /**
     * All three are overwritten from intent extras in readExtras, and may become null if an extra is
     * absent.
     */
    private String lat = "",lng = "",address="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_space_detail);
        readExtras();
        initView();
    }

    private void readExtras() {

        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        address = getIntent().getStringExtra("title");
    }

    private void initView() {

        titleName_tv.setText(address);

        backBtn.setOnClickListener(this);
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = mapView.getMap();
        // Clamps zoom to the 12–19 range before setting 16. showLocationMarker then replaces 16
        // with 15 when it finds a position.
        baiduMap.setMaxAndMinZoomLevel(19.0f, 12.0f);
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(zoomUpdate);
        showLocationMarker();

        // 初始化地址搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }


    private void showLocationMarker() {
        mSessionPosition = SessionPositionInfo.getInstance();
        // Nothing is shown unless valid coordinates were passed in or a session location exists.
        boolean hasCoords = lat != null && lng != null
                && 0.0 != Double.valueOf(lat).doubleValue() && 0.0 != Double.valueOf(lng).doubleValue();
        // The session fallback checks only the latitude for null, yet it also parses the
        // longitude.
        if (hasCoords || (mSessionPosition != null && mSessionPosition.getLatitude() != null)) {
            MessageUtils.logError("lat=" + lat + ",lng=" + lng);
            LatLng currentLatLng;
            // 坐标为0时改用当前定位
            if (hasCoords){
                currentLatLng = new LatLng(Double.valueOf(lat),
                        Double.valueOf(lng));
            }
            else
                currentLatLng = new LatLng(Double.valueOf(mSessionPosition.getLatitude()),
                        Double.valueOf(mSessionPosition.getLongitude()));
            // Zoom 15 overrides the 16 set in initView whenever a position is shown.
            MapStatus mMapStatus = new MapStatus.Builder().target(currentLatLng)
                    .zoom(15).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
            //----------------------------------------显示标注---------------------------------------
            BitmapDescriptor markerImage = BitmapDescriptorFactory.fromResource(R.mipmap.map_industrial_park_space);
            // The marker sits at the same point the map is centred on, drawn with the
            // industrial-park space icon.
            MarkerOptions markerOption = new MarkerOptions()
                    .position(currentLatLng).icon(markerImage).draggable(true);
            baiduMap.addOverlay(markerOption);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }


    }


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onClick(View v) {
        // A reference comparison is enough, since the back button is the only view registered with
        // this listener.
        if (v == backBtn) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused and destroyed before the activity's own teardown, and resumed
        // after super.onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

}
