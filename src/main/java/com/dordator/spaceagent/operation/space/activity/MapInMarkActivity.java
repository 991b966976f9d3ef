/*
 * Lets the user pick one point on a Baidu map and type an address for it, then returns both to the
 * caller. initView takes the earlier pick from the intent or, when there is none, builds one from
 * the selected city and its saved coordinates. initData shows that pick, the map click listener
 * moves the point, and the menu action checks the address and sends the answer. The single
 * MarkInMarkParameter is shared state that every step reads and writes, and the map view's
 * lifecycle follows the activity's.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;

/**
 * 地图选点 (ActivityLauncher.openMapInMark*: extras "viewId" and the earlier pick "bean"): the
 * user taps the place on the map of the chosen city and writes its address; "完成" answers
 * "Mark_In_Mark_Parameter" (city, address, lat, lng) and "viewId".
 */
public class MapInMarkActivity extends BaseBActivity {

    Toolbar toolbar;
    TextureMapView mapView;
    EditText etAddress;
    TextView tvPoint;
    BaiduMap baiduMap;
    /**
     * Holds lat and lng as strings, and the map reads them back through parse each time it draws.
     */
    MarkInMarkParameter parameter;
    int viewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_map_in_mark);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        mapView = (TextureMapView) findViewById(R.id.map_in_mark_view);
        etAddress = (EditText) findViewById(R.id.et_map_in_mark_address);
        tvPoint = (TextView) findViewById(R.id.tv_map_in_mark_point);
        setToolbar(toolbar);
        setTitle("选择位置", true);
        // Sent back unchanged in the result, so a caller with several address fields can tell
        // which one asked; it is 0 when the extra is missing.
        viewId = getIntent().getIntExtra("viewId", 0);
        parameter = (MarkInMarkParameter) getIntent().getSerializableExtra("bean");
        // With no earlier pick, the point starts at the selected city's saved coordinates and the
        // address field starts blank.
        if (parameter == null) {
            parameter = new MarkInMarkParameter();
            parameter.setPlace1(CityPrefs.getSelectedCityId());
            parameter.setCityName(CityPrefs.getSelectedCityName());
            parameter.setLat(String.valueOf(CityPrefs.getSelectedLat()));
            parameter.setLng(String.valueOf(CityPrefs.getSelectedLng()));
        }
        baiduMap = mapView.getMap();
    }

    @Override
    protected void initData() {
        // Needs parameter and the views, so it must run after initView.
        etAddress.setText(parameter.getAddress());
        showPoint();
    }

    @Override
    protected void initListener() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Only a plain map tap moves the point; the POI handler below leaves parameter
                // untouched.
                parameter.setLat(String.valueOf(point.latitude));
                parameter.setLng(String.valueOf(point.longitude));
                showPoint();
            }

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
    }

    private void showPoint() {
        // A null or unreadable coordinate becomes 0, so the marker sits at 0, 0 instead of the
        // screen failing.
        double lat = parse(parameter.getLat());
        double lng = parse(parameter.getLng());
        LatLng point = new LatLng(lat, lng);
        // Clearing first removes the previous marker, so the map never shows more than one point.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.sa_blue_round)));
        // Centres on the point at zoom 16 every time, including after a tap.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16f).build()));
        // Example: with lat 31.2 and lng 121.5 the label shows the city name, two spaces, then
        // 31.2, 121.5.
        tvPoint.setText(parameter.getCityName() + "  " + lat + ", " + lng);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sa_success, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sa_menu_item_success) {
            // Whitespace-only input trims to empty and is refused with a toast; the screen stays
            // open and the item still counts as handled.
            String address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                DialogUtils.showToast(this, "请填写详细地址");
                return true;
            }
            parameter.setAddress(address);
            // Longitude comes first here: lat 31.2 and lng 121.5 become 121.5,31.2, joined from
            // the stored strings without reparsing.
            parameter.setLocations(parameter.getLng() + "," + parameter.getLat());
            setResult(RESULT_OK, new Intent().putExtra("Mark_In_Mark_Parameter", parameter).putExtra("viewId", viewId));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing resume, pause and destroy on to the map view keeps its rendering in step with
        // the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
