/*
 * Lets the user choose a city, a district and an optional business area from server-supplied
 * drop-down lists, pin a point on a Baidu map, and return that pin to the caller. onCreate reads
 * starting coordinates and a city name from the intent, positions the map and requests the city
 * list. Choosing a city requests its districts, and each district carries its own business areas.
 * The shared pickerType field tells the single menu listener which list a tapped position indexes.
 * Submitting reverse-geocodes the pin and, on success, returns coordinates, names, ids and the
 * address with result code 111.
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


public class StoreMarkInMapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Used as the Volley request tag, so cancelAll(TAG) drops only this screen's pending city and
     * district requests.
     */
    private final static String TAG = "StoreMarkInMapActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backImageView;
    @InjectView(R.id.common_right_tv)
    private TextView rightTextView;
    @InjectView(R.id.marker_bmapView)
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * Shared by showMarker and moveMapTo: on moveMapTo's type-0 path with real coordinates, the
     * status applied afterwards is the one showMarker just built.
     */
    private MapStatus mapStatus;
    private GeoCoder geoCoder;
    /**
     * The pinned point. It stays null until a map tap or non-zero starting coordinates set it.
     * Submit refuses to run while it is null, and it decides the submit label's colour.
     */
    private LatLng selectedLatLng;

    @InjectView(R.id.select_city_tv)

    private DTextView cityTextView;
    @InjectView(R.id.select_distric_tv)

    private DTextView districtTextView;
    /**
     * Replaced wholesale by each district response. It becomes null on a failed response, a
     * network error, or when no city name is known; the menu builder treats null like empty.
     */
    private List<GetPidResult.Citydisinfo> districtList;
    @InjectView(R.id.select_trade_tv)
    private DTextView businessTextView;
    /**
     * Taken from the chosen district. When it is null or empty, a pin may be dropped right after
     * the district is chosen.
     */
    private List<GetPidResult.Citydisinfo.Dissq> businessAreaList;
    private SessionPositionInfo sessionPosition;
    private ArrayList<FirstCityResult.cityInfo> cityList;

    private DropDownMenu popupMenu;
    private String[] menuItems;
    /**
     * The last settled zoom, recorded by mapStatusListener. It stays 0 until the first map
     * movement finishes.
     */
    private float zoomLevel;

    private String selectedCity = "";
    private String cityPid = "";
    private String districtId = "";
    private String businessId = "";

    private String address = "";

    // 1 = city, 2 = district, 3 = business area
    private int pickerType = 0;
    /**
     * Handles a pick from whichever menu is open. pickerType, set in onClick before the menu is
     * shown, decides which list the position indexes. Positions line up with list indices because
     * showToDownMenuSpinner builds menuItems from that same list in order.
     */
    private DropDownMenu.DropDownMenuListener menuItemListener = new DropDownMenu.DropDownMenuListener() {

        @Override
        public void onItemSelected(int position) {
            // Each case fills these from the picked entry; they stay empty only if pickerType
            // matches no case.
            String selectedLat = "", selectedLng = "";
            switch (pickerType) {
                case 1:
                    // A new city invalidates the earlier district and business choices, so their
                    // labels go back to the prompt strings and isValueSet then reports them unset.
                    cityTextView.setText(menuItems[position]);
                    cityTextView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));
                    districtTextView.setText(getString(R.string.choice_county));
                    districtTextView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                    businessTextView.setText(getString(R.string.choice_business_area));
                    businessTextView.setTextColor(ContextCompat.getColor(context, R.color.black_light));

                    selectedCity = menuItems[position];
                    selectedLat = cityList.get(position).getLat();
                    selectedLng = cityList.get(position).getLng();
                    cityPid = cityList.get(position).getPid() + "";

                    // The district request is asynchronous, so the district menu shows the no-data
                    // toast until the response has replaced districtList.
                    loadDistricts();
                    rightTextView.setTextColor(ContextCompat.getColor(StoreMarkInMapActivity.this, R.color.menu_text_normal));
                    break;
                case 2:
                    districtTextView.setText(menuItems[position]);
                    districtTextView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));
                    businessTextView.setText(getString(R.string.choice_business_area));
                    businessTextView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                    selectedLat = districtList.get(position).getDislat();
                    selectedLng = districtList.get(position).getDislng();
                    districtId = districtList.get(position).getDisid() + "";
                    businessAreaList = districtList.get(position).getDissq();
                    rightTextView.setTextColor(ContextCompat.getColor(StoreMarkInMapActivity.this, R.color.menu_text_normal));
                    // With no business areas, the district is the last level: the map zooms as for
                    // a business area (type 3, zoom 17) and the submit colour is re-derived from
                    // selectedLatLng. The return skips the generic reset below.
                    if (businessAreaList == null || businessAreaList.size() == 0) {

                        moveMapTo(selectedLat, selectedLng, 3);
                        updateRightTextColor();
                        return;
                    }
                    break;
                case 3:
                    businessTextView.setText(menuItems[position]);
                    businessTextView.setTextColor(ContextCompat.getColor(context, R.color.btn_color));
                    selectedLat = businessAreaList.get(position).getSqlat();
                    selectedLng = businessAreaList.get(position).getSqlng();
                    businessId = businessAreaList.get(position).getSqid();

                    break;
            }
            // Reached by every city pick, every business pick and any district pick that has
            // business areas. The submit label shows the normal colour until a map tap calls
            // updateRightTextColor.
            rightTextView.setTextColor(ContextCompat.getColor(StoreMarkInMapActivity.this, R.color.menu_text_normal));
            // pickerType doubles as the zoom type: 1 gives zoom 12, 2 gives 14, 3 gives 17.
            moveMapTo(selectedLat, selectedLng, pickerType);
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Filled only when the city-list response contains an entry matching the intent's cityName.
     * moveMapTo falls back to these when the starting coordinates are zero and a city name is
     * shown.
     */
    private String cityLat;
    private String cityLng;
    private double lat;
    private String cityName;
    private boolean showCityName;
    private double lng;
    private ToastHelper toastHelper;
    /**
     * Only the finish callback does work: it records the zoom that showMarker keeps when the user
     * has zoomed past 17.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {


        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            zoomLevel = status.zoom;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_mark_in_map);
        toastHelper = ToastHelper.getInstance();
        // Shows a long toast with the R.string.click_submit text as soon as the screen opens.
        toastHelper.show(getApplicationContext(), getString(R.string.click_submit), Toast.LENGTH_LONG);

        // Must run before the sessionPosition lookup further down, which would otherwise read a
        // null field.
        initLists();
        lat = 0;
        // A missing or empty extra leaves 0. Otherwise the parser is called with 0 as its
        // fallback, and 0 later becomes the "0.0" string that moveMapTo treats as "no
        // coordinates".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lat"))) {
            lat = NumberParser.parseDoubleOrDefault(getIntent().getStringExtra("lat"), 0d);
        }
        lng = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            lng = NumberParser.parseDoubleOrDefault(getIntent().getStringExtra("lng"), 0d);
        }


        showCityName = getIntent().getBooleanExtra("isShowCityName",false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
            cityName = getIntent().getStringExtra("cityName").trim();
            // The intent's city name is shown as already chosen only when isShowCityName is true.
            // Without that flag the name is still kept for matching against the city list.
            if (showCityName&&!TextUtils.isEmpty(cityName)) {
                cityTextView.setText(cityName);
                cityTextView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
                selectedCity = cityName;
            }
        }
        // With no intent city, the session's city name is used for district requests and the
        // result, but the city label keeps its prompt.
        if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(sessionPosition.getCityName())) {
            selectedCity = sessionPosition.getCityName();
        }
        // Also creates the geoCoder that submitLocation depends on.
        initViews();
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = mapView.getMap();
        // Limits zoom to between 12 (min) and 21 (max). The map starts at 12, the same zoom used
        // for a city.
        baiduMap.setMaxAndMinZoomLevel(21, 12);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {

                return false;
            }

            @Override
            public void onMapClick(LatLng clickLatLng) {
                // Follows the same order as the pickers: city, then district, then a business area
                // only if the district has any. A tap is refused with a toast until the required
                // levels are chosen.
                if (!isValueSet(cityTextView)) {
                    Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
                } else if (!isValueSet(districtTextView)) {
                    Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
                } else if (businessAreaList != null && businessAreaList.size() > 0 && !isValueSet(businessTextView)) {
                    Toast.makeText(context, R.string.business_area_empty_fail, Toast.LENGTH_LONG).show();
                } else if ((isValueSet(districtTextView) && (businessAreaList == null || businessAreaList.size() == 0)) || isValueSet(businessTextView)) {
                    selectedLatLng = clickLatLng;
                    showMarker();
                    updateRightTextColor();
                }
            }
        });


        // When a city name is shown, positioning waits for the city-list response, because the
        // city's coordinates are only known then. If no city matches, the map is not moved from
        // here.
        if (!showCityName||TextUtils.isEmpty(cityName)) {
            moveMapTo(lat + "", lng + "", 0);
        }

        requestCities();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their callbacks cannot touch views of a finished
        // activity. The map is then released and its fields nulled.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

    }

    /**
     * cityList is created once and later refilled in place by requestCities.
     */
    private void initLists() {
        sessionPosition = SessionPositionInfo.getInstance();
        districtList = new ArrayList<>();
        businessAreaList = new ArrayList<>();
        cityList = new ArrayList<>();
    }

    private void initViews() {

        backImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        districtTextView.setOnClickListener(this);
        businessTextView.setOnClickListener(this);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Clears every overlay, so only one pin exists at a time. The zoom is never below 17 but keeps
     * a closer user zoom: zoomLevel 19 stays 19, while zoomLevel 15 becomes 17.
     */
    private void showMarker() {
        baiduMap.clear();
        if (zoomLevel > 17) {
            mapStatus = new MapStatus.Builder().target(selectedLatLng).zoom(zoomLevel).build();
        } else {
            mapStatus = new MapStatus.Builder().target(selectedLatLng).zoom(17).build();
        }

        MarkerOptions markerOptions = new MarkerOptions().position(selectedLatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_shop)).draggable(true);
        baiduMap.addOverlay(markerOptions);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Both coordinates equal to "0.0" (a double 0 concatenated with "") means "no position". It
     * falls back to the city's coordinates when a city name is shown, otherwise to the session
     * position. If neither is available it returns without moving.
     */
    private void moveMapTo(String lat2, String lng2, int type) {
        LatLng latlng = null;
        if (lat2.equals("0.0") && lng2.equals("0.0")) {
            if(showCityName&&!TextUtils.isEmpty(cityName)) {
                latlng = new LatLng(Double.valueOf(cityLat), Double.valueOf(cityLng));
            }else {
                if (sessionPosition != null && !TextUtils.isEmpty(sessionPosition.getLatitude())) {
                    latlng = new LatLng(Double.valueOf(sessionPosition.getLatitude()), Double.valueOf(sessionPosition.getLongitude()));
                } else {
                    return;
                }
            }
        } else {
            // Empty strings, for example from a list entry without coordinates, leave the map
            // where it is.
            if (TextUtils.isEmpty(lat2) || TextUtils.isEmpty(lng2)) {
                return;
            }
            latlng = new LatLng(Double.valueOf(lat2), Double.valueOf(lng2));
        }

        if (type == 2) {
            mapStatus = new MapStatus.Builder().target(latlng).zoom(14).build();
        } else if (type == 3) {
            mapStatus = new MapStatus.Builder().target(latlng).zoom(17).build();
        } else if (type == 1) {
            mapStatus = new MapStatus.Builder().target(latlng).zoom(12).build();
        } else {
            // Type 0 with two non-zero coordinates treats them as an existing pin: it becomes
            // selectedLatLng and showMarker sets the status. Otherwise it only centres at zoom 12.
            // Example: lat "0.0" with lng "116.4" passes the first check but fails this one, so it
            // centres at zoom 12 with no pin.
            if ((!lat2.equals("0.0")) && (!lng2.equals("0.0"))) {
                selectedLatLng = latlng;
                showMarker();
            } else {
                mapStatus = new MapStatus.Builder().target(latlng).zoom(12).build();
            }
        }
        // Only showMarker clears overlays, so the R.mipmap.touming marker added here stays
        // alongside earlier ones until the next map tap.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.touming);
        MarkerOptions options3 = new MarkerOptions().position(latlng).icon(bitmap).draggable(true);
        baiduMap.addOverlay(options3);
    }
    /**
     * Rebuilds menuItems from the list for the current pickerType. An empty or null list shows a
     * toast and opens nothing, which leaves menuItems from the previous menu in place.
     */
    public void showToDownMenuSpinner(View view) {
        if (popupMenu == null) {
            // Created once and reused. Each call replaces its items and listener.
            popupMenu = new DropDownMenu(this, true);
        }

        switch (pickerType) {
            case 1:

                if (cityList != null && cityList.size() > 0) {
                    menuItems = new String[cityList.size()];
                    for (int i = 0; i < cityList.size(); i++) {
                        menuItems[i] = cityList.get(i).getCityname();
                    }
                } else {
                    Toast.makeText(this, "无城市数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case 2:
                if (districtList != null && districtList.size() > 0) {
                    menuItems = new String[districtList.size()];
                    for (int i = 0; i < districtList.size(); i++) {
                        menuItems[i] = districtList.get(i).getDisname();
                    }
                } else {
                    Toast.makeText(this, "该城市下无区域数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case 3:
                // Drops a leading "all" entry before the array is built, so menu positions and
                // businessAreaList indices stay in step.
                removeAllOption();
                if (businessAreaList != null && businessAreaList.size() > 0) {
                    menuItems = new String[businessAreaList.size()];
                    for (int i = 0; i < businessAreaList.size(); i++) {
                        menuItems[i] = businessAreaList.get(i).getSqname();
                    }
                } else {
                    Toast.makeText(this, "该区域下无商圈数据,请直接标点", Toast.LENGTH_SHORT).show();

                    return;
                }

                break;
        }
        popupMenu.setItems(menuItems)
                .setListener(menuItemListener)
                .showAsDropDown(view, 0, 1);
    }

    private void removeAllOption() {
        // Only index 0 is checked, so at most one such entry is removed per call.
        if (businessAreaList != null && businessAreaList.size() > 0 && businessAreaList.get(0).getSqname().equals(getString(R.string.filter_all))) {
            businessAreaList.remove(0);
        }
    }

    /**
     * The action-bar colour marks submit as usable once a point is pinned. The normal colour is
     * shown otherwise.
     */
    private void updateRightTextColor() {
        if (selectedLatLng != null) {
            rightTextView.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
        } else {
            rightTextView.setTextColor(ContextCompat.getColor(this, R.color.menu_text_normal));
        }
    }

    private void loadDistricts() {

        // A district request needs a city name. Without one the list is nulled, so the district
        // menu reports no data.
        if (!TextUtils.isEmpty(selectedCity)) {
            requestDistricts();
        } else {
            districtList = null;
        }
    }

    private void requestDistricts() {
        // Cancels every request tagged TAG, including an unfinished city-list request.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        SessionPositionParam param = new SessionPositionParam();
        param.setCityname(selectedCity);
        showLoading(true);
        ApiRequest<GetPidResult> request = new ApiRequest<GetPidResult>(ApiUrls.pidUrl, param, GetPidResult.class, null,
                new Response.Listener<GetPidResult>() {
                    @Override
                    public void onResponse(GetPidResult result) {
                        dismissLoading();
                        // A ret of 1 means success. Any other value clears the list and shows the
                        // server's message.
                        if (result.getRet() == 1) {
                            districtList = result.getCitydisinfo();
                        } else {
                            districtList = null;
                            Toast.makeText(StoreMarkInMapActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                districtList = null;
                Toast.makeText(StoreMarkInMapActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {

        // The district and business pickers each need the level above them to be chosen. The city
        // picker is always allowed.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;

            case R.id.common_right_tv:
                submitLocation();
                break;
            case R.id.select_city_tv:
                pickerType = 1;
                showToDownMenuSpinner(cityTextView);
                break;
            case R.id.select_distric_tv:
                if (isValueSet(cityTextView)) {
                    pickerType = 2;
                    showToDownMenuSpinner(districtTextView);
                } else {
                    Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.select_trade_tv:
                if (isValueSet(districtTextView)) {
                    pickerType = 3;
                    showToDownMenuSpinner(businessTextView);
                } else {
                    Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * A label counts as unset when it is empty or contains the R.string.choice text, so a prompt
     * that includes that text reads as unset.
     */
    private boolean isValueSet(DTextView textView) {
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text) || text.contains(getString(R.string.choice))) {
            return false;
        }
        return true;
    }

    /**
     * A business area is not required here, unlike a map tap when the district has business areas.
     * The result arrives asynchronously in onGetReverseGeoCodeResult.
     */
    private void submitLocation() {
        if (!isValueSet(cityTextView)) {
            Toast.makeText(context, R.string.city_empty_fail, Toast.LENGTH_LONG).show();
        } else if (!isValueSet(districtTextView)) {
            Toast.makeText(context, R.string.county_empty_fail, Toast.LENGTH_LONG).show();
        } else if (selectedLatLng == null) {
            Toast.makeText(context, R.string.position_empty_fail, Toast.LENGTH_LONG).show();
        } else {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(selectedLatLng));
        }
    }

    /**
     * Loads the city list and, for a city passed in the intent, also its pid, its coordinates and,
     * when the name is shown, its districts.
     */
    private void requestCities() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        showLoading(true);
        ApiRequest<FirstCityResult> request = new ApiRequest<FirstCityResult>(ApiUrls.cityListUrl, null, FirstCityResult.class, null,
                new Response.Listener<FirstCityResult>() {
                    @Override
                    public void onResponse(FirstCityResult result) {
                        dismissLoading();
                        // A ret other than 1 only dismisses the loading indicator.
                        if (result.getRet() == 1) {
                            if (result.getBody() != null) {
                                cityList.clear();
                                cityList.addAll(result.getBody());

                                // Stops at the first city whose name equals cityName. A null
                                // cityName matches none.
                                for(FirstCityResult.cityInfo city:cityList){
                                    if(city.getCityname().equals(cityName)){
                                        cityPid = city.getPid()+"";
                                        cityLat = city.getLat();
                                        cityLng = city.getLng();
                                        // cityLat and cityLng are assigned first, because
                                        // moveMapTo reads them when the starting coordinates are
                                        // zero.
                                        if(showCityName&&!TextUtils.isEmpty(cityName)) {
                                            moveMapTo(lat + "", lng + "", 0);
                                            loadDistricts();
                                        }
                                        break;
                                    }
                                }
                            } else {
                                Toast.makeText(StoreMarkInMapActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(StoreMarkInMapActivity.this, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }



    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Any reverse-geocode failure keeps the screen open with a toast, so the user can try
        // submitting again.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, R.string.map_position_empty, Toast.LENGTH_LONG).show();
        } else {
            address = reverseGeoCodeResult.getAddress();
            Intent intent = new Intent();
            // Coordinates go back as strings. Ids travel as place1, place2 and place3 beside their
            // display names.
            intent.putExtra("lat", selectedLatLng.latitude + "");
            intent.putExtra("lng", selectedLatLng.longitude + "");
            intent.putExtra("cityName", selectedCity);
            intent.putExtra("place1", cityPid);
            intent.putExtra("disName", districtTextView.getText().toString());
            intent.putExtra("place2", districtId);
            String businessName = businessTextView.getText().toString();
            // The business name and id are empty strings when no business area was chosen.
            if (isValueSet(businessTextView)) {
                intent.putExtra("businessName", businessName);
                intent.putExtra("place3", businessId);
            } else {
                intent.putExtra("businessName", "");
                intent.putExtra("place3", "");
            }
            intent.putExtra("address", address);

            // The caller tells this result apart by code 111 rather than RESULT_OK.
            setResult(111, intent);
            finish();
        }
    }
}
