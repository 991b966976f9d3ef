/*
 * Shows a Baidu map centred on a coordinate passed in the intent, with a shaded circle and a
 * marker at the centre and markers for nearby places of one category. onCreate reads the centre
 * and a starting category code; initMap then positions the view, draws the centre, starts a
 * keyword search and checks the matching radio button. initListeners attaches the radio-group
 * listener afterwards, so that initial check does not start a second search. Each later radio
 * change clears the map, redraws the centre and searches again, and onGetPoiResult adds one marker
 * per place, using the icon of the checked button. The map view follows the activity's resume,
 * pause and destroy calls.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

public class ArroundMapActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener {

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;


    @InjectView(R.id.arround_map)
    private TextureMapView mapView;
    /**
     * Map controller taken from mapView in initMap; every overlay is added to it and cleared from
     * it.
     */
    private BaiduMap baiduMap;
    /**
     * Centre of the map view, the circle and every search; it is set once in onCreate.
     */
    private LatLng center;

    @InjectView(R.id.arround_group)
    private RadioGroup categoryGroup;

    @InjectView(R.id.arround_radiobtn1)
    private RadioButton subwayRadio;
    @InjectView(R.id.arround_radiobtn2)
    private RadioButton busRadio;
    @InjectView(R.id.arround_radiobtn3)
    private RadioButton hotelRadio;
    @InjectView(R.id.arround_radiobtn4)
    private RadioButton parkingRadio;
    @InjectView(R.id.arround_radiobtn5)
    private RadioButton restaurantRadio;
    @InjectView(R.id.arround_radiobtn6)
    private RadioButton gymRadio;
    @InjectView(R.id.arround_radiobtn7)
    private RadioButton shopRadio;
    @InjectView(R.id.arround_radiobtn8)
    private RadioButton bankRadio;

    /**
     * Created in initMap and destroyed in onDestroy; its results reach this activity once
     * initListeners registers it as the listener.
     */
    private PoiSearch poiSearch = null;
    /**
     * Starting category code from the intent; its numbering (0 subway, 1 restaurant, 2 shopping, 3
     * bank, 4 hotel, 5 gym, 6 parking) differs from the radio-group order used in the listener and
     * in getCheckedIcon.
     */
    private int category = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arround_map);

        Intent intent = getIntent();
        // A missing coordinate defaults to 0.
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        category = intent.getIntExtra("position", 0);
        center = new LatLng(lat, lng);

        initMap();
        initListeners();

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null or empty result adds nothing; markers from successive results pile up until the
        // next category change clears the map.
        if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            for (PoiInfo p : poiResult.getAllPoi()) {
                addPoiMarker(p.location);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 添加中心点Marker
     */
    public void addCenterMarker(LatLng latLng) {
        // Draws a filled circle of radius 200 around the point, then places a marker on top using
        // the blue round icon.
        CircleOptions circleOptions = new CircleOptions().center(latLng)
                .radius(200)
                .fillColor(Color.parseColor("#193484ff"));
        if (circleOptions != null) {
            baiduMap.addOverlay(circleOptions);
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.bule_round);

        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(bitmap)
                .draggable(true);
        baiduMap.addOverlay(options);
    }

    /**
     * Each place gets the icon of the currently checked category, a grow animation and an extra
     * bundle that tags it with mark 1.
     */
    private void addPoiMarker(LatLng latLng) {
        BitmapDescriptor bitmap = getCheckedIcon();
        //构建MarkerOption，用于在地图上添加Marker
        Bundle bundle = new Bundle();
        bundle.putInt("mark", 1);
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(bitmap)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .extraInfo(bundle);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(options);

    }

    // 返回当前选中类别对应的气泡图标
    private BitmapDescriptor getCheckedIcon() {
        // Walks the radio buttons in order, assigning the icon for each index, and stops at the
        // first checked one, so the result is the checked button's icon. If none is checked, it
        // returns the icon of the last index it assigned, and with no group it returns null.
        // Example: with the hotel button (index 2) checked, i runs 0, 1, 2 and stops holding the
        // hotel bubble.
        BitmapDescriptor bitmap = null;
        if (categoryGroup != null) {
            for (int i = 0; i < categoryGroup.getChildCount(); i++) {
                switch (i) {
                    case 0:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detai_map_bubble_subway);
                        break;
                    case 1:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_bus);
                        break;
                    case 2:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detai_map_bubble_hotel);
                        break;
                    case 3:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_parking);
                        break;
                    case 4:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_restaurant);
                        break;
                    case 5:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_fitness);
                        break;
                    case 6:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_shopping);
                        break;
                    case 7:
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.detail_map_bubble_bank);
                        break;
                }
                if (((RadioButton) categoryGroup.getChildAt(i)).isChecked()) {
                    break;
                }
            }
        }
        return bitmap;
    }

    private void initMap() {
        // Zoom buttons, overlook tilt and rotate gestures are turned off, so the user cannot tilt
        // or turn the map.
        mapView.showZoomControls(false);
        // 设置地图不可旋转
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);

        // baiduMap must be set here, before addCenterMarker and the search results use it.
        baiduMap = mapView.getMap();
        poiSearch = PoiSearch.newInstance();
        // 更新地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(center)
                .zoom(18)
                .build());
        baiduMap.setMapStatus(mapStatusUpdate);

        addCenterMarker(center);

        // Translates the intent's category code into a search keyword and checks the matching
        // button; unknown codes fall back to subway. The group listener is not attached yet, so
        // these setChecked calls do not trigger another search.
        switch (category) {
            case 0:
                searchNearby("地铁", center);
                subwayRadio.setChecked(true);
                break;
            case 1:
                searchNearby("餐饮", center);
                restaurantRadio.setChecked(true);
                break;
            case 2:
                searchNearby("购物", center);
                shopRadio.setChecked(true);
                break;
            case 3:
                searchNearby("银行", center);
                bankRadio.setChecked(true);
                break;
            case 4:
                searchNearby("酒店", center);
                hotelRadio.setChecked(true);
                break;
            case 5:
                searchNearby("健身", center);
                gymRadio.setChecked(true);
                break;
            case 6:
                searchNearby("停车场", center);
                parkingRadio.setChecked(true);
                break;
            default:
                searchNearby("地铁", center);
                subwayRadio.setChecked(true);
                break;
        }
    }

    private void initListeners() {
        // Finds the index of the newly checked child; this index order matches getCheckedIcon, so
        // the keyword and the marker icon agree. Example: checking index 4 clears the map, redraws
        // the centre and searches for restaurants.
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        baiduMap.clear();
                        addCenterMarker(center);
                        switch (i) {
                            case 0:
                                searchNearby("地铁", center);
                                break;
                            case 1:
                                searchNearby("公交", center);
                                break;
                            case 2:
                                searchNearby("酒店", center);
                                break;
                            case 3:
                                searchNearby("停车场", center);
                                break;
                            case 4:
                                searchNearby("餐饮", center);
                                break;
                            case 5:
                                searchNearby("健身", center);
                                break;
                            case 6:
                                searchNearby("购物", center);
                                break;
                            case 7:
                                searchNearby("银行", center);
                                break;
                        }
                    }
                }
            }
        });


        backBtn.setOnClickListener(new DebouncedClickListener(this));

        // Search results are delivered to onGetPoiResult through this registration.
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void searchNearby(String query, LatLng latLng) {
        // Searches within radius 3000 of the centre, sorted nearest first, with up to 50 places
        // per page; the centre is copied into a new LatLng.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(query);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(new LatLng(latLng.latitude, latLng.longitude));
        option.radius(3000);
        option.pageCapacity(50);
        poiSearch.searchNearby(option);
    }

    /**
     * Only nearby searches are issued here, so the detail and indoor callbacks do nothing.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared and the map view destroyed before the search object is released;
        // mapView is set to null in between.
        baiduMap.clear();
        mapView.onDestroy();
        mapView = null;
        poiSearch.destroy();
    }

    /**
     * Resets the backgrounds of the subway, hotel, parking, gym, bus, restaurant and shop buttons,
     * then gives the one matching v its selected image; the bank button's background is left
     * unchanged.
     */
    private void highlightCategory(View v) {
        subwayRadio.setBackgroundResource(R.mipmap.subway);
        hotelRadio.setBackgroundResource(R.mipmap.hotel2);
        parkingRadio.setBackgroundResource(R.mipmap.park);
        gymRadio.setBackgroundResource(R.mipmap.gym);
        busRadio.setBackgroundResource(R.mipmap.bus);
        restaurantRadio.setBackgroundResource(R.mipmap.restaurant);
        shopRadio.setBackgroundResource(R.mipmap.shop2);
        if (v == subwayRadio) {
            subwayRadio.setBackgroundResource(R.mipmap.selected_subway);
        }
        if (v == hotelRadio) {
            hotelRadio.setBackgroundResource(R.mipmap.selected_hotel);
        }
        if (v == parkingRadio) {
            parkingRadio.setBackgroundResource(R.mipmap.selected_park);
        }
        if (v == gymRadio) {
            gymRadio.setBackgroundResource(R.mipmap.selected_gym);
        }
        if (v == busRadio) {
            busRadio.setBackgroundResource(R.mipmap.selected_bus);
        }
        if (v == restaurantRadio) {
            restaurantRadio.setBackgroundResource(R.mipmap.selected_restaurant);
        }
        if (v == shopRadio) {
            shopRadio.setBackgroundResource(R.mipmap.selected_shop);
        }
        if (v == bankRadio) {
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;

            default:
                break;
        }
    }


}
