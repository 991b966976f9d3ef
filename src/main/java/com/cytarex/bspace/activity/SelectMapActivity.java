/*
 * Lets the user pick a location on a Baidu map and returns its city, district, address and
 * coordinates to the calling activity. The map opens on the lat/lng extras or, without them, on
 * the session position. Tapping the map, or picking a suggestion that carries a point, starts a
 * reverse geocode. That callback stores the resolved fields and redraws the marker, and the submit
 * button returns those fields. The nested listener classes each hold the activity and use its
 * package-visible fields, so the callbacks, adapter and listeners share cityName, district,
 * suggestions and searchStarted.
 */
package com.cytarex.bspace.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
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
import com.cytarex.bspace.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

public class SelectMapActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    @InjectView(R.id.select_map)
    private MapView mapView;
    @InjectView(R.id.select_listView)
    ListView suggestionList;
    @InjectView(R.id.select_back)
    private ImageView backButton;
    @InjectView(R.id.select_edit)
    EditText searchEdit;
    @InjectView(R.id.select_map_button)
    Button selectButton;
    BaiduMap baiduMap;
    /**
     * Session position singleton, assigned in showCurrentMarker and read in initMap for the search
     * city.
     */
    private SessionPositionInfo positionInfo;

    // 输入框提示List
    SuggestionAdapter suggestionAdapter;
    ToastHelper tipToast;

    /**
     * Gate for suggestion requests: set by tapping the search box, and cleared when a suggestion
     * is picked so that filling the box with its key sends no new request.
     */
    boolean searchStarted = false;
    /**
     * Backs both the adapter and the item click listener, so a list position is an index into this
     * list; only onGetSuggestionResult refills it.
     */
    List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();

    // 检索
    private PoiSearch poiSearch = null;
    SuggestionSearch suggestionSearch = null;

    // 保存
    String city = "";
    /**
     * cityName, district and address come only from a successful reverse geocode; latitude and
     * longitude start as the incoming extras and are overwritten by it.
     */
    String cityName = "";
    String district = "";
    String address = "";
    String latitude = "";
    String longitude = "";

    GeoCoder geoCoder = null;

    boolean isFirstLoad = true;

    /**
     * Created at construction; initMap registers it on the map.
     */
    BaiduMap.OnMapClickListener mapClickListener = new SelectMapClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map);
        // readIntentArgs must run before initMap, because showCurrentMarker reads the latitude and
        // longitude it stores.
        readIntentArgs();
        initMap();
        tipToast = ToastHelper.getInstance();
        tipToast.show(getApplicationContext(), "点击之后保存位置," + "\n" + "然后点击提交", 1);
    }

    private void readIntentArgs() {
        Intent intent = this.getIntent();
        // Extras are read as strings, matching the string lat and lng that submit sends back.
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lng");
        MessageUtils.logInfo("lat=" + latitude + ",lng=" + longitude);
    }

    @Override
    protected void onDestroy() {
        // The search objects and the map view are released before super.onDestroy().
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initMap() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapView.showZoomControls(false);
        // Overlooking and rotation gestures are off, so the map stays flat and north-up.
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);

        baiduMap = mapView.getMap();
        // Zoom is clamped between 12 and 19; the 16 set next is replaced by 12 or 15 if
        // showCurrentMarker finds a session position.
        baiduMap.setMaxAndMinZoomLevel(19f, 12f);
        baiduMap.setOnMapClickListener(mapClickListener);

        // 地图初始化的时候，放大一下地图
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(msu);

        showCurrentMarker();

        backButton.setOnClickListener(new SelectMapBackListener(this));

        // 检索
        city = positionInfo.getCityName();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // An initial in-city POI search with the search box's current text, 10 results per page;
        // the outcome arrives in onGetPoiResult.
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.city(city);
        poiCitySearchOption.keyword(searchEdit.getText().toString());
        poiCitySearchOption.pageCapacity(10);
        poiSearch.searchInCity(poiCitySearchOption);

        suggestionAdapter = new SuggestionAdapter();
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new SelectMapSuggestionItemListener(this));

        selectButton.setOnClickListener(new SelectMapSubmitListener(this));

        // Tapping the box arms suggestions; the watcher sends requests only after that.
        searchEdit.setOnClickListener(new SelectMapSearchClickListener(this));
        searchEdit.addTextChangedListener(new SelectMapSearchWatcher(this));
    }

    private void applyCityAndDistrict() {
        // Runs only once both city and district are known. Any 市 in the name drops the last
        // character, so 深圳市 becomes 深圳 and submit returns the trimmed name; the submit button text
        // then turns white.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(district)) {
            int index = cityName.lastIndexOf("市");
            if (index != -1) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            selectButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void showCurrentMarker() {
        // Assigned here because initMap reads its city right after this method returns.
        positionInfo = SessionPositionInfo.getInstance();
        // Without a session latitude no marker is placed, and only the zoom set in initMap
        // applies.
        if (positionInfo != null && positionInfo.getLatitude() != null) {
            // latitude-longitude
            LatLng latLng;
            MapStatus mapStatus;
            MapStatusUpdate mapStatusUpdate;
            BitmapDescriptor bitmap;
            // An extra that was never passed is null and is treated as empty. With
            // empty coordinates it falls back to the session position at zoom 12 with the touming
            // icon; otherwise it shows the passed point at zoom 15 with the park icon.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                // The strings go through Double.valueOf, so they must be decimal numbers;
                // otherwise NumberFormatException is thrown.
                latLng = new LatLng(Double.valueOf(positionInfo.getLatitude()), Double.valueOf(positionInfo.getLongitude()));
                mapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.touming);
            } else {
                latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                mapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_industrial_park_space);
            }

            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.setMapStatus(mapStatusUpdate);
            // This marker stays on the map until a successful reverse geocode clears all overlays.
            MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmap).draggable(true);
            baiduMap.addOverlay(ooA);
        }
    }

    private ProgressDialog progressDialog = null;

    public void showProgress(String title, String message, boolean cancelable) {
        // A showing dialog is dismissed first, so each call replaces it rather than stacking a
        // second one.
        dismissProgress();
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        if (!TextUtils.isEmpty(title))
            progressDialog.setTitle(title);
        if (!TextUtils.isEmpty(message))
            progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (cancelable) {
            progressDialog.setOnCancelListener(new SelectMapProgressCancelListener(this));
        }
        progressDialog.show();
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        // Full opacity with dimAmount 0, so the map behind stays undimmed while waiting.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        // The custom layout is set after show() and replaces the default progress content.
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The reference is cleared only when a showing dialog is dismissed.
            progressDialog = null;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result keeps the previous suggestions. Otherwise the list is replaced, and
        // entries with an empty key are dropped.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        } else {
            suggestions.clear();
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (!TextUtils.isEmpty(info.key)) {
                    suggestions.add(info);
                }
            }
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND gives the not-found toast and stops here.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Example: suggested cities 上海 and 杭州 give 在上海,杭州,找到结果, keeping the comma after the
            // last city.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure only a toast is shown, and the stored location fields keep their previous
        // values.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            dismissProgress();
            // Clearing removes every overlay, including the initial marker, so only the resolved
            // point is marked.
            baiduMap.clear();

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_industrial_park_space);
            MarkerOptions ooA = new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                    .icon(bitmap).draggable(true).extraInfo(null);
            baiduMap.addOverlay(ooA);

            cityName = reverseGeoCodeResult.getAddressDetail().city;
            district = reverseGeoCodeResult.getAddressDetail().district;
            address = reverseGeoCodeResult.getAddress();
            // Coordinates become strings by concatenation, so 22.54 gives "22.54", matching the
            // string extras returned on submit.
            latitude = "" + reverseGeoCodeResult.getLocation().latitude;
            longitude = "" + reverseGeoCodeResult.getLocation().longitude;
            // Applied last, after cityName and district are both set.
            applyCityAndDistrict();

        }
    }

    /**
     * ListView adapter over the shared suggestions list; rows recycle their views through
     * SuggestionViewHolder.
     */
    class SuggestionAdapter extends BaseAdapter {

        public SuggestionAdapter() {
        }

        @Override
        public int getCount() {
            return suggestions != null ? suggestions.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectMapActivity.this).
                        inflate(R.layout.fragment_holuse_search, null);
                holder = new SuggestionViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.fragment_search_text);
                holder.cityText = (TextView) convertView.findViewById(R.id.fragment_search_city);
                convertView.setTag(holder);
            } else {
                holder = (SuggestionViewHolder) convertView.getTag();
            }
            holder.titleText.setText(suggestions.get(position).key);
            // City and district are joined with no separator, so 北京市 and 海淀区 show as 北京市海淀区.
            holder.cityText.setText(suggestions.get(position).city + suggestions.get(position).district);
            return convertView;
        }

        class SuggestionViewHolder {
            TextView titleText;
            TextView cityText;
        }
    }

    /** 点地图：按点到的位置反查地址（结果回到 onGetReverseGeoCodeResult）。 */
    static class SelectMapClickListener implements BaiduMap.OnMapClickListener {
        private final SelectMapActivity activity;

        SelectMapClickListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapClick(LatLng point) {
            // Hides the suggestions and shows a cancelable progress dialog, which a successful
            // onGetReverseGeoCodeResult dismisses.
            activity.suggestionList.setVisibility(View.GONE);
            activity.showProgress(null, "正在获取位置...", true);
            // The tapped point is reverse geocoded as is; the map is not recentred.
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    }

    static class SelectMapBackListener implements View.OnClickListener {
        private final SelectMapActivity activity;

        SelectMapBackListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** 选中一条联想：填入搜索框，收起列表，并按它的坐标反查地址。 */
    static class SelectMapSuggestionItemListener implements AdapterView.OnItemClickListener {
        private final SelectMapActivity activity;

        SelectMapSuggestionItemListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SuggestionResult.SuggestionInfo info = activity.suggestions.get(position);
            // Cleared before setText, so the text watcher returns before requesting suggestions
            // for the chosen key.
            activity.searchStarted = false;
            activity.searchEdit.setText(info.key);
            activity.suggestionList.setVisibility(View.GONE);
            // A suggestion without a point only fills the box. With a point, the map recentres at
            // the current zoom and the point is reverse geocoded.
            if (info.pt != null) {
                activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(info.pt).build()));
                activity.showProgress(null, "正在获取位置...", true);
                activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(info.pt));
            }
        }
    }

    /** 提交：须先在地图上选定城市和区县；把城市、区县、地址、经纬度交回调用方。 */
    static class SelectMapSubmitListener implements View.OnClickListener {
        private final SelectMapActivity activity;

        SelectMapSubmitListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // cityName and district are set only by a successful reverse geocode, so incoming
            // coordinates alone are not enough to submit.
            if (TextUtils.isEmpty(activity.cityName) || TextUtils.isEmpty(activity.district)) {
                Toast.makeText(activity, "请先点击地图选择位置", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            // The returned city is cityName as trimmed by applyCityAndDistrict, and all five
            // extras are strings.
            data.putExtra("city", activity.cityName);
            data.putExtra("district", activity.district);
            data.putExtra("address", activity.address);
            data.putExtra("lat", activity.latitude);
            data.putExtra("lng", activity.longitude);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }

    /** 点搜索框：有联想时展开联想列表。 */
    static class SelectMapSearchClickListener implements View.OnClickListener {
        private final SelectMapActivity activity;

        SelectMapSearchClickListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.searchStarted = true;
            // With no earlier suggestions the list is left as it is; typing then shows it.
            if (!activity.suggestions.isEmpty()) {
                activity.suggestionList.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 搜索框输入：在当前城市里请求联想（结果回到 onGetSuggestionResult），清空时收起列表。 */
    static class SelectMapSearchWatcher implements TextWatcher {
        private final SelectMapActivity activity;

        SelectMapSearchWatcher(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box always hides the list, even before the box was tapped.
            if (s.length() == 0) {
                activity.suggestionList.setVisibility(View.GONE);
                return;
            }
            if (!activity.searchStarted) {
                return;
            }
            activity.suggestionList.setVisibility(View.VISIBLE);
            // Searches within city, the session city, not the cityName picked on the map.
            activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(activity.city));
        }
    }

    /** 取消进度框：收起它，地图上的选择不变。 */
    static class SelectMapProgressCancelListener implements DialogInterface.OnCancelListener {
        private final SelectMapActivity activity;

        SelectMapProgressCancelListener(SelectMapActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.dismissProgress();
        }
    }
}
