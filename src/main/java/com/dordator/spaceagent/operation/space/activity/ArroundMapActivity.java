/*
 * Shows a full-screen Baidu map centred on coordinates passed in the launching intent, and lets
 * the user search for nearby places by category. When the map loads, onMapLoaded reads the
 * coordinates, moves the camera, draws a location dot and shows an info window whose navigation
 * row opens a NavigationFragment. It also sets currentLatLng, which every category search needs. A
 * category tap records selectedIndex, highlights the matching row and starts a PoiSearch; the
 * result listener clears the markers and adds one per place, using selectedIndex again to choose
 * the icon. onDestroy releases the map, its location layer and the search object.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.ui.fragment.NavigationFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class ArroundMapActivity extends BaseBActivity {

    private static final String TAG = "ArroundMapActivity";

    @BindView(R2.id.arround_baidu_map)
    MapView baiduMapView;
    @BindView(R2.id.arround_subway)
    LinearLayout arroundSubway;
    @BindView(R2.id.arround_bus)
    LinearLayout arroundBus;
    @BindView(R2.id.arround_parking)
    LinearLayout arroundParking;
    @BindView(R2.id.arround_restaurant)
    LinearLayout arroundRestaurant;
    @BindView(R2.id.arround_bank)
    LinearLayout arroundBank;
    @BindView(R2.id.arround_hotel)
    LinearLayout arroundHotel;
    @BindView(R2.id.arround_shopping)
    LinearLayout arroundShopping;
    @BindView(R2.id.arround_fitness)
    LinearLayout arroundFitness;
    @BindView(R2.id.arround_close)
    ImageView arroundClose;

    private BaiduMap baiduMap;
    private LatLng currentLatLng;
    /**
     * Index 0–7 of the last tapped category. It must match the order of arroundViews built in
     * initData and the cases in addMarker, because searchNearby highlights rows by this position
     * and addMarker picks icons by it.
     */
    private int selectedIndex;
    private PoiSearch poiSearch;

    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_TITLE = "title";
    private String title;
    /**
     * Package-visible so NavigationClickListener can read them. They stay 0 until onMapLoaded
     * copies the intent extras into them.
     */
    double latitude;
    double longitude;

    private List<LinearLayout> arroundViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.sa_activity_arround_map);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        //隐藏缩放控件
        baiduMapView.showZoomControls(false);
        //关闭俯仰手势
        baiduMapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        //关闭旋转手势
        baiduMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = baiduMapView.getMap();
        // Zoom is clamped between 12.1 and 21, so the level 16 used in onMapLoaded lies inside the
        // allowed range.
        baiduMap.setMaxAndMinZoomLevel(21, 12.1f);
        //开启定位
        baiduMap.setMyLocationEnabled(true);
        //设置定位图片
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration
                .LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.sa_blue_round), Color.argb
                (13, 10, 9, 27), Color.argb(0, 0, 0, 0)));
    }

    @Override
    protected void initData() {
        // Read here but shown only later, when createInfoWindowView fills the info window.
        title = getIntent().getStringExtra(EXTRA_TITLE);

        poiSearch = PoiSearch.newInstance();

        // The order of these adds fixes each category's index: subway is 0, bus 1, and so on
        // through fitness at 7.
        arroundViews.add(arroundSubway);
        arroundViews.add(arroundBus);
        arroundViews.add(arroundParking);
        arroundViews.add(arroundRestaurant);
        arroundViews.add(arroundBank);
        arroundViews.add(arroundHotel);
        arroundViews.add(arroundShopping);
        arroundViews.add(arroundFitness);
    }

    @Override
    protected void initListener() {
        // Uses baiduMap and poiSearch, so initView and initData must have run first; otherwise
        // these calls throw a NullPointerException.
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setOnMapRenderCallbadk(mapRenderCallback);
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
    }

    @OnClick({R2.id.arround_subway, R2.id.arround_bus, R2.id.arround_parking, R2.id.arround_restaurant, R2.id.arround_bank,
            R2.id.arround_hotel, R2.id.arround_shopping, R2.id.arround_fitness, R2.id.arround_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each branch sets selectedIndex before it searches, because searchNearby reads the index
        // at once and addMarker reads it later when results arrive.
        if (id == R.id.arround_subway) {
            selectedIndex = 0;
            searchNearby("地铁", currentLatLng);
        } else if (id == R.id.arround_bus) {
            selectedIndex = 1;
            searchNearby("公交", currentLatLng);
        } else if (id == R.id.arround_parking) {
            selectedIndex = 2;
            searchNearby("停车场", currentLatLng);
        } else if (id == R.id.arround_restaurant) {
            selectedIndex = 3;
            searchNearby("餐饮", currentLatLng);
        } else if (id == R.id.arround_bank) {
            selectedIndex = 4;
            searchNearby("银行", currentLatLng);
        } else if (id == R.id.arround_hotel) {
            selectedIndex = 5;
            searchNearby("酒店", currentLatLng);
        } else if (id == R.id.arround_shopping) {
            selectedIndex = 6;
            searchNearby("购物", currentLatLng);
        } else if (id == R.id.arround_fitness) {
            selectedIndex = 7;
            searchNearby("健身房", currentLatLng);
        } else if (id == R.id.arround_close) {
            // Close only finishes the activity; the map and search cleanup happens in onDestroy.
            finish();
        }
    }

    /**
     * Does nothing while pointA is null. That is the case until onMapLoaded has found non-zero
     * coordinates, so taps made earlier neither highlight a row nor search.
     */
    private void searchNearby(String des, LatLng pointA) {
        if (pointA != null) {
            // Gives the row at selectedIndex the grey background and resets the other rows to
            // white. For example, with selectedIndex 3 only the restaurant row turns grey.
            for (int i = 0; i < arroundViews.size(); i++) {
                if (i == selectedIndex) {
                    arroundViews.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.sa_Kf1f1f1));
                } else {
                    arroundViews.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.sa_Kffffff));
                }
            }
            PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
            poiNearbySearchOption.keyword(des);
            // Asks for up to 50 places within radius 3000 of pointA, nearest first. Results arrive
            // asynchronously in poiResultListener, not as a return value.
            poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
            poiNearbySearchOption.location(new LatLng(pointA.latitude, pointA.longitude));
            poiNearbySearchOption.radius(3000);
            poiNearbySearchOption.pageCapacity(50);
            poiSearch.searchNearby(poiNearbySearchOption);
        }
    }

    /**
     * Draws a marker at latLng whose icon is a bitmap rendered from an inflated layout.
     */
    private void addMarker(LatLng latLng) {
        View detailView = LayoutInflater.from(this).inflate(R.layout.sa_arround_map_detail_info, null);
        ImageView imgIcon = (ImageView) detailView.findViewById(R.id.img_icon);
        // selectedIndex picks the icon. A value outside 0–7 leaves whatever image the layout
        // declares.
        switch (selectedIndex) {
            case 0:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_subway);
                break;
            case 1:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_bus);
                break;
            case 2:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_parking);
                break;
            case 3:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_restaurant);
                break;
            case 4:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_bank);
                break;
            case 5:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_hotel);
                break;
            case 6:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_shopping);
                break;
            case 7:
                imgIcon.setImageResource(R.mipmap.sa_arround_map_fitness);
                break;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(detailView);
        Bundle bundle = new Bundle();
        bundle.putInt("mark", 1);
        // The marker is draggable, grows in when added, and carries mark=1 in its extra info.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).draggable(true).extraInfo
                (bundle).animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(markerOptions);
    }

    private void clearMarkers() {
        // Finds and removes only the markers inside the map's status-limit bounds. The info window
        // is not a marker, so it stays.
        List<Marker> markers = baiduMap.getMarkersInBounds(baiduMap.getMapStatusLimit());
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

    //百度地图加载完成回调
    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

        @Override
        public void onMapLoaded() {
            // The close button appears only once the map has finished loading.
            arroundClose.setVisibility(View.VISIBLE);
            // Missing extras default to 0. If either coordinate is 0, control goes to the toast
            // branch and currentLatLng stays null, which turns every category search into a no-op.
            latitude = getIntent().getDoubleExtra(EXTRA_LAT, 0);
            longitude = getIntent().getDoubleExtra(EXTRA_LNG, 0);
            if (latitude != 0 && longitude != 0) {
                currentLatLng = new LatLng(latitude, longitude);

                //定位到中心点并设置缩放级别16
                MapStatus ms = new MapStatus.Builder()
                        .target(currentLatLng)
                        .zoom(16)
                        .build();
                // Animates to the point at zoom 16, which is within the 12.1–21 range set in
                // initView.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

                // 设置定位数据
                MyLocationData locData = new MyLocationData.Builder().latitude(latitude).longitude(longitude)
                        .accuracy(300).build();
                baiduMap.setMyLocationData(locData);

                // The window is anchored at currentLatLng with a y offset of -10. Its navigation
                // row is wired in createInfoWindowView.
                InfoWindow infoWindow = new InfoWindow(createInfoWindowView(), currentLatLng, -10);
                baiduMap.showInfoWindow(infoWindow);
            } else {
                DialogUtils.showToast(context, "获取不到坐标");
            }

        }
    };

    //百度地图渲染完成回调
    private BaiduMap.OnMapRenderCallback mapRenderCallback = new BaiduMap.OnMapRenderCallback() {
        @Override
        public void onMapRenderFinished() {

        }
    };

    @Override
    protected void onDestroy() {
        // Turns off the location layer and clears overlays before the MapView itself is destroyed,
        // then nulls the fields so later code can test them for null.
        super.onDestroy();
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
            baiduMap = null;
        }
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
            baiduMapView = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    //创建带导航入口的信息窗口
    private View createInfoWindowView() {
        // Inflates the window content, fills in the title read in initData, and sends taps on the
        // navigation row to NavigationClickListener.
        View view = View.inflate(this, R.layout.sa_navigation_info_window, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.navigation_layout);
        TextView titleTv = (TextView) view.findViewById(R.id.navigation_title_tv);
        titleTv.setText(title);
        linearLayout.setOnClickListener(new NavigationClickListener(this));
        return view;
    }

    OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result leaves the existing markers in place. Any non-null result clears them
            // first, so a search that finds no places leaves the map with no markers.
            if (result != null) {
                clearMarkers();
                if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                    for (PoiInfo info : result.getAllPoi()) {
                        addMarker(info.location);
                    }
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiDetailResult) {

        }
    };

    /**
     * Collects the package name of every installed package and checks whether pkgName is among
     * them. It returns false when the package manager yields null.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);

        List<String> pName = new ArrayList<>();

        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                pName.add(pInfo.get(i).packageName);
            }
        }
        return pName.contains(pkgName);
    }

    /**
     * Holds the activity so the navigation fragment can read its coordinates and its fragment
     * manager.
     */
    static class NavigationClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickStaticPart = null;


        final ArroundMapActivity activity;



        NavigationClickListener( ArroundMapActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows a NavigationFragment with the activity's latitude and longitude fields, which are
         * 0 if onMapLoaded found no coordinates. The fragment tag ends with the activity's
         * getUniqueId().
         */
        static final  void openNavigation(NavigationClickListener listener, View view, JoinPoint
                joinPoint) {
            NavigationFragment fragment = new NavigationFragment();
            fragment.setCoordinates(listener.activity.latitude, listener.activity.longitude);
            fragment.show(listener.activity.getSupportFragmentManager(), "NavigationFragment" + listener.activity.getUniqueId());
        }

        /**
         * Does not act on the click directly. It packs the listener, the view and a join point
         * built from onClickStaticPart into an ArroundMapClickInvoker and passes that to
         * SingleClickAspect.aroundSingleClick.
         */
        @SingleClick
        @Override
        public  void onClick( View v) {
            try {
                SingleClickAspect.aspectOf().aroundSingleClick(new ArroundMapClickInvoker(new Object[]{this, v, Factory.makeJP(onClickStaticPart,
                        this, this, v)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable, checked or not, is thrown again unchanged.
                throw rethrow(throwable);
            }
        }

        /**
         * Casting to the inferred type parameter lets a checked exception pass without being
         * declared. The RuntimeException return type only lets callers write throw; the method
         * never returns.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Runs when the class is initialised, so onClickStaticPart is set before the first
            // onClick builds a join point from it.
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory eFactory = new Factory("ArroundMapActivity.java", NavigationClickListener.class);
            // Describes onClick's signature as a method-execution join point owned by this nested
            // class.
            onClickStaticPart = eFactory.makeSJP("method-execution", eFactory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.space.activity.ArroundMapActivity$NavigationClickListener", "android.view.View", "v", "", "void"), 290);
        }

    }
}
