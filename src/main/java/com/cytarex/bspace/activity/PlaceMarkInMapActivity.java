/*
 * Lets the user pick a city, a district and an optional business area from server-loaded drop-down
 * lists, place a point on a Baidu map, and return that choice to the calling screen. onCreate
 * restores any earlier selection from intent extras, then requestCities loads the city list. When
 * the passed city name is found in that list, the map moves to the passed coordinates and
 * requestDistricts loads that city's districts with their business areas. Each menu pick relabels
 * the views, resets the lower-level labels and recentres the map at zoom 12, 14 or 17, while a map
 * tap that passes the same checks as submitLocation stores selectedLatLng and draws the marker.
 * Confirming reverse-geocodes that point, and onGetReverseGeoCodeResult puts coordinates, names,
 * ids and address into the result and finishes.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SessionPositionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.http.result.GetPidResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.DTextView;
import com.cytarex.bspace.view.DropDownMenu;
import com.cytarex.bspace.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGetGeoCoderResultListener so the reverse geocoding started in submitLocation
 * reports back here; initListeners registers it.
 */
public class PlaceMarkInMapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Tag put on every Volley request; requestCities, requestDistricts and onDestroy cancel all
     * pending requests with this tag before they continue.
     */
    private static final String TAG = "PlaceMarkInMapActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backImageView;//返回按钮

    @InjectView(value = R.id.common_right_tv)
    private TextView rightTextView;//确认按钮

    @InjectView(value = R.id.marker_bmapView)
    private TextureMapView mapView;

    private BaiduMap baiduMap;

    /**
     * Shared by drawMarker and moveTo; in moveTo's type 0 branch with real coordinates, drawMarker
     * builds this value before moveTo applies it again.
     */
    private MapStatus mapStatus;

    private GeoCoder geoCoder;

    /**
     * Null until a point is chosen by a map tap or by moveTo in type 0 with non-zero coordinates;
     * choosing a city resets it, and submitLocation stops while it is null.
     */
    private LatLng selectedLatLng;

    private String cityName = "";
    /**
     * Set only from the server city list, either from the city matching the passed name or from
     * the city picked in the menu.
     */
    private String cityId = "";
    private String districtId = "";
    private String businessAreaId = "";
    /**
     * Starts from the isShowMarker extra and becomes true on any accepted map tap; drawMarker adds
     * the visible marker only while it is true.
     */
    private boolean showMarker;
    /**
     * Both are 0 when the lat/lng extras are missing or empty; turned into text they read "0.0",
     * which moveTo treats as no coordinates.
     */
    private double latitude, longitude;
    private String intentDistrictId;
    /**
     * Stays null without a cityName extra; requestCities only restores the passed position when
     * this is non-empty and matches a loaded city.
     */
    private String intentCityName;
    private String intentBusinessAreaId;//从上级页面获取商圈ID

    @InjectView(value = R.id.select_city_tv)
    private DTextView cityView;
    @InjectView(value = R.id.select_distric_tv)
    private DTextView districtView;
    /**
     * Becomes null after a failed district request or when there is no city name; the district
     * menu then reports that no data exists.
     */
    private List<GetPidResult.Citydisinfo> districts;
    @InjectView(value = R.id.select_trade_tv)
    private DTextView businessAreaView;
    /**
     * Areas of the chosen district; null or empty means the point may be placed without picking a
     * business area.
     */
    private List<GetPidResult.Citydisinfo.Dissq> businessAreas;

    private SessionPositionInfo positionInfo;
    private ArrayList<FirstCityResult.cityInfo> cities;
    private String address = "";
    private ToastHelper toast;
    private DropDownMenu popupMenu;//下拉菜单

    /**
     * Labels of the open menu, built in the same order as their source list, so popupListener can
     * use the clicked position as an index into cities, districts or businessAreas.
     */
    private String[] menuItems;

    /**
     * 1 is city, 2 is district, 3 is business area; onClick sets it before the menu opens,
     * popupListener reads it, and it is passed on to moveTo to choose the zoom.
     */
    private int menuType = 0;
    /**
     * Stays 0 until the first map movement finishes, so before that drawMarker always uses zoom
     * 17.
     */
    private float zoomLevel;//地图当前缩放级别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_mark_in_map);

        toast = ToastHelper.getInstance();
        toast.show(getApplicationContext(), getString(R.string.click_submit), Toast.LENGTH_LONG);

        // Must run before positionInfo is read below and before any list is used.
        initData();
        latitude = 0;
        // Coordinates arrive as strings and are parsed with 0 as fallback, so a missing lat extra
        // leaves latitude at 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lat"))) {
            //有纬度
            latitude = NumberParser.parseDoubleOrDefault(getIntent().getStringExtra("lat"), 0);
        }
        longitude = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            //有经度
            longitude = NumberParser.parseDoubleOrDefault(getIntent().getStringExtra("lng"), 0);
        }

        showMarker = getIntent().getBooleanExtra("isShowMarker", false);
        intentDistrictId = getIntent().getStringExtra("place2");
        // A passed district id is kept so that requestDistricts can later find that district's
        // business areas through selectDistrictAreas.
        if (!TextUtils.isEmpty(intentDistrictId)) {
            //设置区县ID
            districtId = intentDistrictId;
        }
        intentBusinessAreaId = getIntent().getStringExtra("place3");
        if (!TextUtils.isEmpty(intentBusinessAreaId)) {
            //设置商圈ID
            businessAreaId = intentBusinessAreaId;
        }
        // The district and business area names are shown only when a city name was also passed;
        // without it they are ignored.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
            intentCityName = getIntent().getStringExtra("cityName").trim();
            if (!TextUtils.isEmpty(intentCityName)) {
                //设置城市名称
                cityView.setText(intentCityName);
                cityView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));

                cityName = intentCityName;
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("disName"))) {
                //设置区县名称
                districtView.setText(getIntent().getStringExtra("disName"));
                districtView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("businessName"))) {
                //设置商圈名称
                businessAreaView.setText(getIntent().getStringExtra("businessName"));
                businessAreaView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
            }
        }
        // Without a passed city name, cityName falls back to the session's city, while the city
        // label is left unset.
        if (TextUtils.isEmpty(intentCityName) && !TextUtils.isEmpty(positionInfo.getCityName())) {
            cityName = positionInfo.getCityName();
        }

        initListeners();
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);//禁用地图的俯视手势
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);//禁用地图的旋转手势

        baiduMap = mapView.getMap();
        // Zoom stays between 12 and 21 and starts at 12; drawMarker itself never goes below 17.
        baiduMap.setMaxAndMinZoomLevel(21f, 12f);//设置地图的缩放级别范围
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12f));

        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Checks in the same order as submitLocation; the last branch is reached only when
                // city and district are set and the district either has no business areas or one
                // has been chosen.
                if (!isFilled(cityView)) {
                    Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
                } else if (!isFilled(districtView)) {
                    Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
                } else if (businessAreas != null && businessAreas.size() > 0 && !isFilled(businessAreaView)) {
                    Toast.makeText(context, R.string.business_area_empty_fail, Toast.LENGTH_LONG).show();
                } else if ((isFilled(districtView) && (businessAreas == null || businessAreas.size() == 0)) || isFilled(businessAreaView)) {
                    selectedLatLng = latLng;
                    showMarker = true;
                    drawMarker();
                    updateConfirmButton();
                }
            }


            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // With a passed city, the first move waits until requestCities has matched the city;
        // otherwise it happens now, for example with no lat/lng extras "0.0","0.0" centres on the
        // session position at zoom 12.
        if (TextUtils.isEmpty(intentCityName)) {
            moveTo(latitude + "", longitude + "", 0);
        }
        requestCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending city or district requests are dropped so their callbacks do not run against the
        // map after it is torn down.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);//关闭地图定位图层
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    //查询商圈数据
    private void selectDistrictAreas() {
        // Linear search for the district whose id equals districtId; the first match wins, and
        // with no match businessAreas keeps its earlier value.
        if (districts != null) {
            for (int i = 0; i < districts.size(); i++) {
                if (districtId.equals(districts.get(i).getDisid())) {
                    businessAreas = districts.get(i).getDissq();
                    break;
                }
            }
        }
    }

    private void initData() {
        positionInfo = SessionPositionInfo.getInstance();
        districts = new ArrayList<>();
        businessAreas = new ArrayList<>();
        cities = new ArrayList<>();
    }

    //初始化监听器
    private void initListeners() {
        backImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        districtView.setOnClickListener(this);
        businessAreaView.setOnClickListener(this);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    //地图上标点
    private void drawMarker() {
        // Clearing removes every overlay, including earlier markers, so only the new point stays
        // visible.
        baiduMap.clear();
        // Keeps a closer zoom the user already chose, otherwise uses 17: at zoom 19 the map stays
        // at 19, at zoom 12 it moves in to 17.
        if (zoomLevel > 17) {
            mapStatus = new MapStatus.Builder().target(selectedLatLng).zoom(zoomLevel).build();
        } else {
            mapStatus = new MapStatus.Builder().target(selectedLatLng).zoom(17).build();
        }


        if (showMarker) {
            MarkerOptions options = new MarkerOptions().position(selectedLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_shop))
                    .draggable(true);
            baiduMap.addOverlay(options);
            updateConfirmButton();
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    //移动地图中心
    private void moveTo(String lat, String lng, int type) {
        LatLng latLng;
        // Both strings equal to "0.0" mean no coordinates, so the session position is used, and
        // without one nothing moves; if only one of them is "0.0", the values are parsed as given.
        if (lat.equals("0.0") && lng.equals("0.0")) {
            if (positionInfo == null || TextUtils.isEmpty(positionInfo.getLatitude())) {
                return;
            }
            latLng = new LatLng(Double.valueOf(positionInfo.getLatitude()), Double.valueOf(positionInfo.getLongitude()));
        } else {
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                return;
            }
            // Double.valueOf throws NumberFormatException for text that is not a number; it is not
            // caught here.
            latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        }

        // The type is the menu level: city zooms to 12, district to 14, business area to 17.
        if (type == 2) {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(14).build();
        } else if (type == 3) {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(17).build();
        } else if (type == 1) {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
        } else if (!lat.equals("0.0") && !lng.equals("0.0")) {
            selectedLatLng = latLng;
            drawMarker();
        } else {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // In every path that does not return early, one more marker with the touming icon is added
        // at latLng, after the status is applied and after any clearing done in drawMarker.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.touming);
        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true);
        baiduMap.addOverlay(ooA);
    }


    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        // Only the final zoom of a movement is recorded; drawMarker reads it.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            zoomLevel = mapStatus.zoom;
        }
    };

    /**
     * @function 显示下拉菜单
     */
    public void showToDownMenuSpinner(View v) {
        // The menu is created once and reused, and each opening gives it fresh items.
        if (popupMenu == null) {
            popupMenu = new DropDownMenu(this, true);
        }
        switch (menuType) {
            case 1:
                if (cities != null && cities.size() > 0) {
                    menuItems = new String[cities.size()];
                    for (int i = 0; i < cities.size(); i++) {
                        menuItems[i] = cities.get(i).getCityname();
                    }
                } else {
                    Toast.makeText(this, "无城市数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 2:
                if (districts != null && districts.size() > 0) {
                    menuItems = new String[districts.size()];
                    for (int i = 0; i < districts.size(); i++) {
                        menuItems[i] = districts.get(i).getDisname();
                    }
                } else {
                    Toast.makeText(this, "该城市下无区域数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 3:
                // The leading entry is removed before the labels are built, so the label positions
                // line up with businessAreas.
                removeAllOption();
                if (businessAreas != null && businessAreas.size() > 0) {
                    menuItems = new String[businessAreas.size()];
                    for (int i = 0; i < businessAreas.size(); i++) {
                        menuItems[i] = businessAreas.get(i).getSqname();
                    }
                } else {
                    Toast.makeText(this, "该区域下无商圈数据,请直接标点", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        popupMenu.setItems(menuItems).setListener(popupListener).showAsDropDown(v, 0, 1);
    }

    private void removeAllOption() {
        // Only the first entry is checked, and only when its name equals the filter_all string.
        if (businessAreas != null && businessAreas.size() > 0 && businessAreas.get(0).getSqname().equals(getString(R.string.filter_all))) {
            businessAreas.remove(0);
        }
    }

    @Override
    public void onClick(View v) {
        //控制下拉菜单的显示隐藏
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_tv:
                submitLocation();
                break;
            case R.id.select_city_tv:
                menuType = 1;
                showToDownMenuSpinner(cityView);
                break;
            case R.id.select_distric_tv:
                // District selection needs a city and business area selection needs a district,
                // which gives the top-down order of the menus.
                if (isFilled(cityView)) {
                    menuType = 2;
                    showToDownMenuSpinner(districtView);
                } else {
                    Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.select_trade_tv:
                if (isFilled(districtView)) {
                    menuType = 3;
                    showToDownMenuSpinner(businessAreaView);
                } else {
                    Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //确认按钮变色
    private void updateConfirmButton() {
        // The button colour shows whether a point exists: highlighted once selectedLatLng is set,
        // normal otherwise.
        if (selectedLatLng != null) {
            //有标点
            rightTextView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
        } else {
            //无标点
            rightTextView.setTextColor(ContextCompat.getColor(this, R.color.menu_text_normal));
        }
    }


    private boolean isFilled(DTextView view) {
        String text = view.getText().toString();
        // A label counts as chosen only when it is non-empty and does not contain the
        // R.string.choice text; any other label counts as unset.
        return !TextUtils.isEmpty(text) && !text.contains(getString(R.string.choice));
    }

    //提交地址，返回之前页面
    private void submitLocation() {
        // After the same checks as a map tap, plus a check for a placed point, it starts an
        // asynchronous reverse geocode; the screen closes only in onGetReverseGeoCodeResult.
        if (!isFilled(cityView)) {
            Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
        } else if (!isFilled(districtView)) {
            Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
        } else if (businessAreas != null && businessAreas.size() > 0 && !isFilled(businessAreaView)) {
            Toast.makeText(context, R.string.business_area_empty_fail, Toast.LENGTH_LONG).show();
        } else if (selectedLatLng == null) {
            Toast.makeText(context, R.string.position_empty_fail, Toast.LENGTH_LONG).show();
        } else {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                    selectedLatLng));
        }
    }

    /**
     * 请求城市列表信息
     */

    private void requestCities() {
        // Any request still running with this tag is dropped before the new one starts.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        showLoading(true);
        ApiRequest request = new ApiRequest<FirstCityResult>(ApiUrls.cityListUrl, null, FirstCityResult.class, null, new Response.Listener<FirstCityResult>() {
            @Override
            public void onResponse(FirstCityResult firstCityResult) {
                dismissLoading();
                // With a ret other than 1 only the loading view is dismissed; a ret of 1 with no
                // body shows the server message.
                if (firstCityResult.getRet() == 1) {
                    if (firstCityResult.getBody() != null) {
                        cities.clear();
                        cities.addAll(firstCityResult.getBody());

                        for (FirstCityResult.cityInfo city : cities) {
                            // With a null intentCityName equals never matches, so without a passed
                            // city the list is only stored.
                            if (city.getCityname().equals(intentCityName)) {
                                cityId = city.getPid() + "";
                                if (!TextUtils.isEmpty(intentCityName)) {
                                    // Restores the passed position at type 0: with non-zero
                                    // coordinates it becomes the selected point, and the marker
                                    // shows if isShowMarker was passed.
                                    moveTo(latitude + "", longitude + "", 0);

                                    // loadDistricts reads cityName, which here holds the passed
                                    // city name.
                                    loadDistricts();
                                }
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(PlaceMarkInMapActivity.this, firstCityResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(PlaceMarkInMapActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //选中城市之后加载districts的值
    private void loadDistricts() {
        // An empty city name leaves no district list, so the district menu reports no data.
        if (!TextUtils.isEmpty(cityName)) {
            requestDistricts();
        } else {
            districts = null;
        }
    }

    //请求区域与商圈信息
    private void requestDistricts() {
        // Because pending requests are dropped first, a second quick city pick discards the
        // district request for the first city.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        SessionPositionParam param = new SessionPositionParam();
        param.setCityname(cityName);
        showLoading(true);
        ApiRequest request = new ApiRequest<GetPidResult>(ApiUrls.pidUrl, param, GetPidResult.class, null, new Response.Listener<GetPidResult>() {
            @Override
            public void onResponse(GetPidResult response) {
                dismissLoading();
                // On any failure districts becomes null, so an old city's districts are never
                // offered for a new one.
                if (response.getRet() == 1) {
                    // The district list is replaced before selectDistrictAreas so that the intent district id
                    // is resolved against this city's data.
                    districts = response.getCitydisinfo();
                    selectDistrictAreas();
                } else {
                    districts = null;
                    Toast.makeText(PlaceMarkInMapActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                districts = null;
                Toast.makeText(PlaceMarkInMapActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 下拉菜单监听器
     */
    private DropDownMenu.DropDownMenuListener popupListener = new DropDownMenu.DropDownMenuListener() {

        @Override
        public void onItemSelected(int position) {

            // Start empty; moveTo returns early when either one stays empty, so nothing moves
            // without coordinates.
            String lat = "";
            String lng = "";
            switch (menuType) {
                case 1:
                    //选择城市
                    cityView.setText(menuItems[position]);
                    cityView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));

                    districtView.setText(getString(R.string.choice_county));
                    districtView.setTextColor(ContextCompat.getColor(context, R.color.black_light));

                    businessAreaView.setText(getString(R.string.choice_business_area));
                    businessAreaView.setTextColor(ContextCompat.getColor(context, R.color.black_light));

                    cityName = menuItems[position];
                    // Choosing a city drops any placed point, and the confirm button is set back
                    // to the normal colour.
                    selectedLatLng = null;
                    lat = cities.get(position).getLat();
                    lng = cities.get(position).getLng();
                    cityId = cities.get(position).getPid() + "";

                    // District data for the new city loads while the map moves to the city centre
                    // at zoom 12 below.
                    loadDistricts();
                    rightTextView.setTextColor(ContextCompat.getColor(PlaceMarkInMapActivity.this, R.color.menu_text_normal));
                    break;
                case 2:
                    //选择城区
                    districtView.setText(menuItems[position]);
                    districtView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));

                    businessAreaView.setText(getString(R.string.choice_business_area));
                    businessAreaView.setTextColor(ContextCompat.getColor(context, R.color.black_light));

                    lat = districts.get(position).getDislat();
                    lng = districts.get(position).getDislng();
                    districtId = districts.get(position).getDisid() + "";
                    // The chosen district's areas decide whether a business area must be picked
                    // before a point is accepted.
                    businessAreas = districts.get(position).getDissq();
                    rightTextView.setTextColor(ContextCompat.getColor(PlaceMarkInMapActivity.this, R.color.menu_text_normal));

                    // With no business areas the district centre is passed as type 0, so non-zero
                    // coordinates become the selected point right away, and the zoom-14 move below
                    // is skipped.
                    if (businessAreas == null || businessAreas.size() == 0) {
                        moveTo(lat, lng, 0);
                        updateConfirmButton();
                        return;
                    }
                    break;
                case 3:
                    //选择商圈
                    businessAreaView.setText(menuItems[position]);
                    businessAreaView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));

                    lat = businessAreas.get(position).getSqlat();
                    lng = businessAreas.get(position).getSqlng();
                    businessAreaId = businessAreas.get(position).getSqid();
                    break;
            }
            rightTextView.setTextColor(ContextCompat.getColor(PlaceMarkInMapActivity.this, R.color.menu_text_normal));
            // menuType doubles as moveTo's type, so a city, district or business area pick zooms
            // to 12, 14 or 17.
            moveTo(lat, lng, menuType);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Only reverse geocoding is started, in submitLocation, so forward results are not handled.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed lookup keeps the screen open so the user can try again.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, R.string.map_position_empty, Toast.LENGTH_LONG).show();
        } else {
            address = reverseGeoCodeResult.getAddress();
            Intent intent = new Intent();
            // These keys match the extras read in onCreate, and place1 adds cityId; coordinates
            // are sent as text, for example 39.9 becomes "39.9".
            intent.putExtra("lat", selectedLatLng.latitude + "");
            intent.putExtra("lng", selectedLatLng.longitude + "");
            intent.putExtra("cityName", cityName);
            intent.putExtra("place1", cityId);
            intent.putExtra("disName", districtView.getText().toString());
            intent.putExtra("place2", districtId);
            String businessName = businessAreaView.getText().toString();
            // With no business area chosen its name and id are sent as empty strings, not as the
            // prompt text.
            if (isFilled(businessAreaView)) {
                intent.putExtra("businessName", businessName);
                intent.putExtra("place3", businessAreaId);
            } else {
                intent.putExtra("businessName", "");
                intent.putExtra("place3", "");
            }
            intent.putExtra("address", address);
            // Result code 111 goes back with the intent before the activity closes.
            setResult(111, intent);
            finish();
        }
    }
}
