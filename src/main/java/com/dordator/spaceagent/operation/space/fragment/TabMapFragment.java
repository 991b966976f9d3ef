/*
 * Shows a map of rentable spaces and the brokers who serve them, and switches between a space view
 * and a broker (counselor) view. Map listeners and UI actions post delayed messages to mapHandler,
 * which reads the current camera state and picks a request by mode and zoom-derived mapLevel. The
 * responses turn into markers or polygons. Shared fields carry state between these steps: the view
 * bounds, mapLevel, the filters and regionId that buildQueryParams sends, the highlighted id, the
 * selected bubble ids, the overlay lists and the retry ids. Marker taps open detail sheets or a
 * broker info window, and payment results from the event bus reload the last detail sheet.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.async.SubscriptionPool;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.UiUtils;
import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.modelc.api.map.MapRequests;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaBrightInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerAreaInfo;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.dordator.modelc.api.map.pojo.MapBubbleInfo;
import com.dordator.modelc.api.map.pojo.MapData123Info;
import com.dordator.modelc.api.map.pojo.MapData4Info;
import com.dordator.modelc.api.map.pojo.MapData4Result;
import com.dordator.modelc.api.map.pojo.MapData5Info;
import com.dordator.modelc.api.map.pojo.MapData5Result;
import com.dordator.modelc.api.map.pojo.MapStatInfo;
import com.dordator.modelc.api.mine.pojo.PayResult;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.CityLocationManager;
import com.dordator.spaceagent.tools.LocationProvider;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one BaiduMap for the life of its view and subscribes to bus codes 100, 110, 120 and 130
 * from onCreate until onDestroy. Most work runs on the main thread through listener callbacks,
 * mapHandler messages and ApiSubscriber callbacks, and these share the mutable fields below
 * without locking.
 */
public class TabMapFragment extends BaseBFragment implements Event {

    private static final String TAG = "TabMapFragment";
    /**
     * Subscription tag for the building and block detail requests, so a new detail request or a
     * switch to counselor mode can cancel the one in flight.
     */
    private static final int REQUEST_TAG_DETAIL = 999;
    /**
     * Subscription tag used only by loadBuildingData, for the building-number level. The other map
     * loads use getUniqueId instead.
     */
    private static final int REQUEST_TAG_MAP = 888;
    /**
     * Assigned in initView and set to null in onDestroyView. It is package-visible because
     * LookBrokerClickListener hides the info window through it, and mapHandler checks it for null
     * before doing any work.
     */
    BaiduMap baiduMap;
    @BindView(R.id.fragment_loading)
    LinearLayout fragmentLoading;
    @BindView(R.id.map_mapstat_tv)
    TextView mapMapstatTv;
    @BindView(R.id.search_rl)
    LinearLayout searchRl;
    @BindView(R.id.baidu_map_view)
    TextureMapView baiduMapView;
    @BindView(R.id.space_highlight)
    TextView spaceHighlight;
    @BindView(R.id.fragment_map_broker_img)
    CircleImageView fragmentMapBrokerImg;
    @BindView(R.id.fragment_map_broker_name)
    TextView fragmentMapBrokerName;
    @BindView(R.id.fragment_map_broker_phone)
    TextView fragmentMapBrokerPhone;
    @BindView(R.id.fragment_map_broker_layout)
    LinearLayout fragmentMapBrokerLayout;
    @BindView(R.id.fragment_map_spacemap_layout)
    LinearLayout fragmentMapSpacemapLayout;
    @BindView(R.id.fragment_map_placeholder)
    View fragmentMapPlaceholder;
    @BindView(R.id.map_tablayout)
    TabLayout mapTablayout;
    @BindView(R.id.tv_sppace_search)
    TextView tvSppaceSearch;
    @BindView(R.id.iv_search_filter)
    ImageView ivSearchFilter;
    @BindView(R.id.fragment_map_counselor)
    ImageView fragmentMapCounselor;
    @BindView(R.id.fragment_map_space)
    ImageView fragmentMapSpace;
    Unbinder unbinder;

    /**
     * Filled only by showBrokerInfo, from the mobiles of the area's online user. Package-visible
     * so helpers in this package that receive the fragment can read it. It keeps its last value
     * when a later broker has no mobiles.
     */
    String brokerPhone;

    private LocationProvider locationHelper;
    private CityLocationManager locationRequest;
    /**
     * Message codes for mapHandler. MSG_REFRESH and MSG_FILTER_REFRESH both run loadMapData, in
     * mode 1 and mode 2. MSG_SPACE_REFRESH runs loadBrokers for counselor mode.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_FILTER_REFRESH = 2;
    private static final int MSG_SPACE_REFRESH = 3;
    private static final int ANIMATION_DURATION = 500;

    /**
     * 当前城市
     */
    private String currentCityId;

    /**
     * Goes to the server as typeId, and also drives the single-type level limits in loadMapData
     * and the branches in renderMapData4 and loadMapStat.
     */
    private int spaceType = 0; //0:不限，1:写字楼，2:厂房，15:商铺
    private int intention = 1;// 意向，默认为1
    /**
     * These four bounds are refreshed from the camera on every load. buildQueryParams and
     * drawBrokerAreas read them, so they describe the last loaded view, not necessarily the
     * current one.
     */
    private double westLng; //大地图 最西边的经度
    private double northLat; //大地图 最北边的纬度
    private double eastLng;  //大地图 最东边的经度
    private double southLat;//大地图 最南边的纬度
    /**
     * Derived in loadMapData from the zoom, then clamped by spaceType. It picks which of the three
     * map requests runs and is also sent as the level parameter.
     */
    private int mapLevel; //地图级别，按缩放级别分为1-5
    /**
     * Set only when a bubble response holds a single entry whose jump is 1. While it is above
     * zero, buildQueryParams sends it as r_id on every later request.
     */
    private int regionId;

    /**
     * Set by the location button. Once true, every later location callback centers on the device
     * rather than checking the city code first.
     */
    private boolean locateRequested;
    private boolean highlightEnabled = false;

    /**
     * True after the counselor button and false after the space button. It decides whether camera
     * moves load brokers or spaces, how map clicks behave, and whether late broker avatars are
     * still added.
     */
    private boolean counselorMode;
    /**
     * Zoom seen at the previous camera-change finish. A change in zoom clears the highlight,
     * unless a search filter is active, and closes the detail sheet. bubble jumps also reuse it as
     * their target zoom.
     */
    private float lastZoom;
    private FloorDetailActionSheetBuilding floorDetailSheet;
    private MapBrokerAreaBrightInfo selectedBrokerArea;
    /**
     * Ids, as strings, whose markers are drawn with the bubble badge. applyBubbleFilter rebuilds
     * it from each level-4 or level-5 response before that response is rendered.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Every polygon drawn for broker areas or the dim mask, kept so clearOverlays can remove
     * exactly these without clearing the markers.
     */
    private ArrayList<Overlay> overlays = new ArrayList<>();
    /**
     * Broker areas from the last successful bright-area response, holding only entries with a
     * single coordinate ring. The dim-mask drawing and the map-click hit test both use it.
     */
    private ArrayList<MapBrokerAreaBrightInfo> brokerAreas = new ArrayList<>();

    /**
     * Read from the "source" argument in initView. A value of 1 hides the search and mode controls
     * and centers on listLatitude and listLongitude once the map loads. Any other value locates
     * the device.
     */
    private int sourceType; //0:地图，1：列表
    private String listLatitude;
    private String listLongitude;
    private String areaFilter;
    private String priceFilter;
    /**
     * Id of the building or block to draw in the highlight style. The add*Marker methods compare
     * each entity's id against it. Zero matches nothing, as long as no entity has id 0.
     */
    private int highlightedId;
    /**
     * Set when a search result with a latitude comes back. While true, zoom changes keep
     * highlightedId and camera moves post MSG_FILTER_REFRESH. That load then clears the flag, so
     * it lasts for one refresh.
     */
    private boolean filterApplied = false;
    private SmartSearchInfo smartSearchInfo;
    /**
     * The marker last drawn in the highlight style. A map click removes it and redraws its entity
     * from the extraInfo bundle as a normal marker.
     */
    private Overlay highlightOverlay;

    /**
     * Arguments of the last detail-sheet request. retryParam is 0 for a building (loadDetailSheet)
     * and the block id for a block (loadBuildingSheet), and the payment callbacks use this to
     * choose which request to repeat.
     */
    private int retryId;//重试ID (楼盘、写字楼ID)
    private int retryType;//重试类型
    private int retryParam;//重试参数 (楼号ID)

    /**
     * An instance method that ignores this instance and returns a fresh fragment carrying the
     * given bundle as its arguments. initView reads that bundle and needs it to be non-null.
     */
    public TabMapFragment newInstance(Bundle bundle) {
        TabMapFragment frag = new TabMapFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.sa_fragment_tab_map, container, false);
        // Kept so onDestroyView can release the ButterKnife bindings once the map has been torn
        // down.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each code is routed through call() to one of the @Bus handlers below, and onDestroy
        // unregisters the same four codes.
        OkBus.getInstance().register(100, this, -1);
        OkBus.getInstance().register(110, this, -1);
        OkBus.getInstance().register(120, this, -1);
        OkBus.getInstance().register(130, this, -1);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21 on, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.sa_K202020));
        }
        baiduMapView.showZoomControls(false);
        baiduMapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = baiduMapView.getMap();
        // The 12.1 floor matches the zoom that moveToCity uses and the below-12.1 check in
        // mapStatusListener.
        baiduMap.setMaxAndMinZoomLevel(21.0f, 12.1f);
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode with direction off, a blue dot icon, a faint accuracy fill and a fully
        // transparent stroke.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.mipmap.sa_blue_round), Color.argb(0x0D, 0x0A, 0x09, 0x1B), Color.argb(0x00, 0x00, 0x00, 0x00)));

        // getArguments() must not be null here, because getInt and getString are called on the
        // bundle directly.
        Bundle bundle = getArguments();
        sourceType = bundle.getInt("source", 0);
        listLatitude = bundle.getString("listLat");
        listLongitude = bundle.getString("listLng");
        // The list entry point hides the search bar, tabs, counselor button and highlight toggle,
        // so the map opens on one industry type.
        if (sourceType == 1) {
            fragmentMapPlaceholder.setVisibility(View.GONE);
            searchRl.setVisibility(View.GONE);
            mapTablayout.setVisibility(View.GONE);
            fragmentMapCounselor.setVisibility(View.GONE);
            spaceHighlight.setVisibility(View.GONE);

            int initTypeId = bundle.getInt("typeId");
            spaceType = SpaceOptions.mapIndustryType(initTypeId);
        }
    }

    @Override
    protected void initData() {
        // Stores the selected city's name, which onCityResolved tests with adCode.contains. Only a
        // resolved code containing this text counts as being in the city.
        currentCityId = CityPrefs.getSelectedCityName();
        locationHelper = new LocationProvider();

        // Tab positions 0 to 3 are turned into spaceType by SpaceOptions.mapSpaceType in
        // onTabSelected. onActivityResult selects tabs 1, 2 and 3 by these positions.
        mapTablayout.addTab(mapTablayout.newTab().setText("全部"));
        mapTablayout.addTab(mapTablayout.newTab().setText("写字楼"));
        mapTablayout.addTab(mapTablayout.newTab().setText("厂房"));
        mapTablayout.addTab(mapTablayout.newTab().setText("商铺"));
    }

    @Override
    protected void initListener() {
        // locationHelper is created in initData, so initData must run before initListener or this
        // line throws.
        locationHelper.setCallback(locationListener);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setOnMapRenderCallbadk(mapRenderCallback);
        mapTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each tab change records an analytics event for office, factory or shop. It then
                // posts a refresh 200 ms later, which reads the camera at that moment.
                spaceType = SpaceOptions.mapSpaceType(tab.getPosition());

                switch (spaceType) {
                    case 1:

                        MobclickAgent.onEvent(TabMapFragment.this.getActivity(), "039");

                        break;
                    case 2:

                        MobclickAgent.onEvent(TabMapFragment.this.getActivity(), "040");
                        break;
                    case 15:

                        MobclickAgent.onEvent(TabMapFragment.this.getActivity(), "041");
                        break;
                }

                // The delay gives the tab change time to settle before loadMapData reads
                // mapStatus. Every tap posts its own message.
                mapHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The broker card opened by showBrokerInfo takes its click handler from a helper given
        // this fragment.
        fragmentMapBrokerLayout.setOnClickListener(new BrokerPhoneClickListener(this));
    }

    /**
     * One ButterKnife handler for the six buttons, told apart by view id.
     */
    @OnClick({R.id.fragment_map_counselor, R.id.fragment_map_space, R.id.iv_search_filter, R.id.space_highlight, R.id.location_btn, R.id.search_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_filter:

                MobclickAgent.onEvent(getActivity(), "046");


                getActivity();
                break;
            case R.id.fragment_map_counselor:
                // Entering counselor mode cancels all three request tags, so no late space or
                // detail response can draw over the broker markers. It then hides space-only UI,
                // clears highlights and every overlay, and queues a broker load.
                counselorMode = true;
                SubscriptionPool.getInstance().unsubscribe(getUniqueId());
                SubscriptionPool.getInstance().unsubscribe(REQUEST_TAG_DETAIL);
                SubscriptionPool.getInstance().unsubscribe(REQUEST_TAG_MAP);

                fragmentMapCounselor.setVisibility(View.GONE);
                fragmentMapSpace.setVisibility(View.INVISIBLE);
                fragmentMapCounselor.clearAnimation();
                // The button that stays visible slides in horizontally, from slideFromX to
                // slideToX, over ANIMATION_DURATION ms.
                fragmentMapSpace.setAnimation(createSlideAnimation());

                fragmentMapSpacemapLayout.setVisibility(View.GONE);
                fragmentMapBrokerLayout.setVisibility(View.GONE);
                spaceHighlight.setVisibility(View.GONE);
                // Resetting highlightedId and highlightEnabled here means space mode starts with
                // no highlighted marker and the toggle off.
                highlightedId = 0;
                clearOverlays();
                highlightEnabled = false;

                if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
                    floorDetailSheet.dismiss();
                }
                // baiduMap.clear() removes all markers and the info window, not only the tracked
                // overlays, so the broker layer starts empty.
                baiduMap.clear();
                mapHandler.sendEmptyMessageDelayed(MSG_SPACE_REFRESH, 200);
                break;
            case R.id.fragment_map_space:
                // Returning to space mode cancels only the getUniqueId requests, such as broker
                // loads. It shows the highlight toggle in its off style and reloads spaces through
                // MSG_REFRESH.
                counselorMode = false;
                SubscriptionPool.getInstance().unsubscribe(getUniqueId());

                fragmentMapCounselor.setVisibility(View.INVISIBLE);
                fragmentMapSpace.setVisibility(View.GONE);
                fragmentMapSpace.clearAnimation();
                fragmentMapCounselor.setAnimation(createSlideAnimation());

                fragmentMapSpacemapLayout.setVisibility(View.VISIBLE);
                spaceHighlight.setVisibility(View.VISIBLE);
                spaceHighlight.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_K464646));
                spaceHighlight.setBackgroundResource(R.mipmap.sa_map_highlight);
                clearOverlays();
                highlightEnabled = false;

                baiduMap.clear();
                mapHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
                break;
            // Toggles broker-area highlighting. Off removes the tracked polygons, and on fetches
            // bright areas for the current view. loadMapData also refetches them on each space
            // refresh while the flag is on.
            case R.id.space_highlight:
                if (highlightEnabled) {
                    highlightEnabled = false;
                    spaceHighlight.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_K464646));
                    spaceHighlight.setBackgroundResource(R.mipmap.sa_map_highlight);
                    clearOverlays();
                } else {
                    highlightEnabled = true;
                    spaceHighlight.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_Kd0021b));
                    spaceHighlight.setBackgroundResource(R.mipmap.sa_map_highlight_press);
                    loadBrightBrokerAreas();
                }
                break;
            case R.id.location_btn:


                MobclickAgent.onEvent(getActivity(), "047");


                // When a city is selected that differs from the located one, CityLocationManager
                // is asked to load the cities. Otherwise the device is located straight away, and
                // the result arrives in locationListener.
                locateRequested = true;
                if (CityPrefs.isSelectedCity() && !CityPrefs.getLocationCityName().equals(CityPrefs.getSelectedCityName())) {
                    locationRequest = new CityLocationManager(this, true);
                    locationRequest.loadCities();
                } else {
                    requestLocation();
                }
                break;
            case R.id.search_rl:


                MobclickAgent.onEvent(getActivity(), "044");


                // Request code 20008 is matched in onActivityResult, which reads type_id and
                // SmartSearchInfo from the returned intent.
                ActivityLauncher.openSearchForResult(getActivity(), spaceType, "", 3, 20008);
                break;
            default:
                break;
        }
    }

    @NonNull
    private TranslateAnimation createSlideAnimation() {
        // slideFromX and slideToX are instance fields declared further down, with values 100 and
        // 0. Fill-after keeps the view at its end position.
        TranslateAnimation slideLeft = new TranslateAnimation(slideFromX, slideToX, 0, 0);
        slideLeft.setDuration(ANIMATION_DURATION);
        slideLeft.setFillAfter(true);
        return slideLeft;
    }

    @Permission(permissions = Manifest.permission.ACCESS_FINE_LOCATION,
            rationale = "请求定位当前位置",
            denied = "请自行开启定位权限")
    private void requestLocation() {
        locationHelper.startLocating();
    }

    /**
     * A zoom of exactly 0 leaves the current zoom as it is and only recenters. Marker taps pass
     * 0.0f to pan without zooming, and any other value is applied as the new zoom.
     */
    private void animateToLocation(double lat, double lng, float zoom) {
        LatLng position = new LatLng(lat, lng);
        if (zoom == 0f) {
            MapStatus mapStatus = new MapStatus.Builder().target(position).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            MapStatus mapStatus = new MapStatus.Builder().target(position).zoom(zoom).build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    /**
     * Recenters on the selected city at 12.1, the map's minimum zoom.
     */
    private void moveToCity() {
        animateToLocation(CityPrefs.getSelectedLat(), CityPrefs.getSelectedLng(), 12.1f);
    }

    /**
     * A valid fix sets the blue dot, with accuracy from getRadius, and flies there at zoom 18. An
     * invalid fix falls back to the selected city's center, still at 18, and leaves the dot
     * unchanged.
     */
    private void updateMyLocation(BDLocation loc) {
        if (LocationProvider.isLocationValid(loc)) {
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(loc.getLatitude())
                    .longitude(loc.getLongitude())
                    .accuracy(loc.getRadius())
                    .build();
            baiduMap.setMyLocationData(locData);
            animateToLocation(loc.getLatitude(), loc.getLongitude(), 18.0f);
        } else {
            animateToLocation(CityPrefs.getSelectedLat(), CityPrefs.getSelectedLng(), 18.0f);
        }
    }

    /**
     * Location results arrive here. A failure does nothing, so the camera stays where it was.
     */
    LocationProvider.LocationCallback locationListener = new LocationProvider.LocationCallback() {
        @Override
        public void onCityResolved(String adCode, BDLocation loc) {
            // After an explicit location tap the device position is always used. Otherwise it is
            // used only when the resolved code contains currentCityId, and any other city sends
            // the camera back to the selected city.
            if (locateRequested) {
                updateMyLocation(loc);
            } else if (!TextUtils.isEmpty(adCode) && adCode.contains(currentCityId)) {
                updateMyLocation(loc);
            } else {
                moveToCity();
            }
        }

        @Override
        public void onLocationFailed() {

        }
    };

    /**
     * Created on the main thread, so it handles messages there. It turns the queued refresh codes
     * into loads that read the map's current state.
     */
    private Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips messages that arrive after the fragment is detached or after onDestroyView has
            // set baiduMap to null, since the loads touch the map and the views.
            if (!isAdded() || null == baiduMap || null == baiduMap.getMapStatus()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    loadMapData(baiduMap.getMapStatus(), 1);

                    break;
                case MSG_FILTER_REFRESH:
                    loadMapData(baiduMap.getMapStatus(), 2);
                    break;
                case MSG_SPACE_REFRESH:
                    loadBrokers(baiduMap.getMapStatus());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Start and end X offsets for createSlideAnimation. A start of 100 means the button slides
     * left by 100 pixels into place.
     */
    private int slideFromX = 100;
    private int slideToX = 0;

    /**
     * Only the finish callback does work. The start and in-progress callbacks only log, so loads
     * run once a gesture or animation ends.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            Logger.verbose("地图移动（小）");
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Logger.verbose("地图移动（大）");
            // The first finish always counts as a zoom change, because lastZoom starts at 0.
            // Panning without zooming keeps the highlight and any open detail sheet.
            if (lastZoom != mapStatus.zoom) {
                if (!filterApplied) {
                    highlightedId = 0;
                }
                if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
                    floorDetailSheet.dismiss();
                }
            }
            lastZoom = mapStatus.zoom;
            // A zoom below 12.1 sends the camera back to the city center at 12.1.
            if (mapStatus.zoom < 12.1) {
                moveToCity();
            }
            // Counselor mode reloads brokers. Space mode reloads with the filter message only
            // while a search filter is pending, otherwise with a plain refresh.
            if (counselorMode) {
                mapHandler.sendEmptyMessageDelayed(MSG_SPACE_REFRESH, 200);
            } else {
                if(filterApplied){
                    mapHandler.sendEmptyMessageDelayed(MSG_FILTER_REFRESH, 200);
                }else{
                    mapHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
                }
            }
        }
    };

    /**
     * The detail sheets are built with this listener, but mode changes and dismissals need no
     * action here.
     */
    FloorDetailActionSheetBuilding.ActionSheetListener floorSheetListener = new FloorDetailActionSheetBuilding.ActionSheetListener() {
        @Override
        public void onModeChanged(FloorDetailActionSheetBuilding actionSheet, int mode) {

        }

        @Override
        public void onDismiss(FloorDetailActionSheetBuilding actionSheet, boolean isCancel) {

        }
    };

    /**
     * The marker's "data" entry tells the kinds of marker apart: region bubbles, level-4 projects,
     * level-5 blocks and brokers. Any other entry, or no bundle at all, falls through to the final
     * return.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            Bundle info = marker.getExtraInfo();
            if (null != info) {
                Serializable data = info.getSerializable("data");
                // Location lists hold the longitude at index 0 and the latitude at index 1. A
                // region bubble zooms in one step through adjustZoom, for example from 14.0 to 18.
                if (data instanceof MapData123Info) { //区县、街道
                    MapData123Info houseInfo = (MapData123Info) data;
                    if (houseInfo.getLocation() != null && houseInfo.getLocation().size() > 0) {
                        animateToLocation(NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)), NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)), adjustZoom(baiduMap.getMapStatus().zoom));
                    }
                } else if (data instanceof MapData4Info.DataEntity.ListDataEntity) {
                    //楼盘楼号
                    MapData4Info.DataEntity.ListDataEntity houseInfo = (MapData4Info.DataEntity.ListDataEntity) data;
                    highlightedId = houseInfo.getId();
                    // custom is stamped when the marker is drawn: 1 by
                    // addIndependentProjectMarker, which opens the space detail screen, and 2 by
                    // addBuildingMarker, which handles the badge, zoom and sheet here.
                    switch (houseInfo.getCustom()) {
                        case 1:
                            ActivityLauncher.openSpaceDetail(getActivity(), houseInfo.getId(), houseInfo.getTypeid());
                            break;
                        case 2:
                            // A marker with the bubble badge is redrawn without it, and the change
                            // is reported with type 1 and the project id. The entity's flag is
                            // cleared first, so a redraw from this same object also shows no
                            // badge.
                            if (houseInfo.getIsBulle()) {
                                marker.remove();
                                houseInfo.setIsBulle(false);
                                addBuildingMarker(houseInfo, false);
                                submitMarkerAction(1, String.valueOf(houseInfo.getId()), null);
                            }
                            // Projects with blocks zoom to 19, where loadMapData switches to level
                            // 5 and draws the blocks. Projects without blocks stay at the current
                            // zoom and open their detail sheet.
                            if (houseInfo.getHaveBlock() > 0) {
                                animateToLocation(NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)), NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)), 19.0f);
                            } else {
                                animateToLocation(NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)), NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)), 0.0f);
                                loadEntityDetail(houseInfo);
                            }
                            break;
                    }
                } else if (data instanceof MapData5Info.DataEntity.ListDataEntity) {
                    //商铺、写字楼
                    MapData5Info.DataEntity.ListDataEntity houseInfo = (MapData5Info.DataEntity.ListDataEntity) data;
                    highlightedId = houseInfo.getId();
                    // Blocks follow the same badge rule, reported with type 0, the project id and
                    // the block id. The camera then centers on the block without zooming, and the
                    // block sheet opens.
                    if (houseInfo.isBulle()) {
                        marker.remove();
                        houseInfo.setBulle(false);
                        addBlockMarker(houseInfo, false);
                        submitMarkerAction(0, String.valueOf(houseInfo.getProjectId()), String.valueOf(houseInfo.getId()));
                    }
                    animateToLocation(NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)), NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)), 0.0f);

                    openBuildingSheet(houseInfo);
                } else if (data instanceof MapBrokerInfo) {
                    //经纪人
                    MapBrokerInfo brokerInfo = (MapBrokerInfo) data;
                    // The window sits 100 pixels above the marker's anchor. Its buttons are wired
                    // in createBrokerInfoWindow, and the broker's own grid polygons are fetched in
                    // parallel.
                    InfoWindow mInfoWindow = new InfoWindow(createBrokerInfoWindow(brokerInfo), marker.getPosition(), -100);
                    baiduMap.showInfoWindow(mInfoWindow);
                    loadBrokerAreas(brokerInfo);
                }
            }
            // Returning false leaves the marker click unconsumed for the map SDK.
            return false;
        }
    };

    private BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
        }
    };

    /**
     * In counselor mode a tap on empty map closes the broker window and its polygons. In space
     * mode it closes the detail sheet, un-highlights the last highlighted marker and checks
     * whether the tap falls inside a bright broker area.
     */
    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (counselorMode){
                baiduMap.hideInfoWindow();
                clearOverlays();
            }else{
                if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
                    floorDetailSheet.dismiss();
                }
                // The highlighted marker is swapped for a normal one. highlightedId is zeroed
                // before the redraw, so the add method takes the non-highlight branch. The badge
                // is drawn as false in both cases.
                if (null != highlightOverlay) {
                    Bundle info = highlightOverlay.getExtraInfo();
                    highlightOverlay.remove();
                    highlightedId = 0;
                    if (null != info) {
                        Serializable data = info.getSerializable("data");
                        if (data instanceof MapData4Info.DataEntity.ListDataEntity) {
                            MapData4Info.DataEntity.ListDataEntity houseInfo = (MapData4Info.DataEntity.ListDataEntity) data;
                            addBuildingMarker(houseInfo,false);
                        } else if (data instanceof MapData5Info.DataEntity.ListDataEntity) { //商铺、写字楼
                            MapData5Info.DataEntity.ListDataEntity houseInfo = (MapData5Info.DataEntity.ListDataEntity) data;
                            addBlockMarker(houseInfo, false);
                        }
                    }
                }

                // Tests the tapped point against the first ring of each stored area in list order.
                // The first hit shows that broker's card and returns, and each miss before it
                // hides the card. If nothing matches, the card ends up hidden.
                if (brokerAreas.size() > 0) {
                    for (MapBrokerAreaBrightInfo brightInfo : brokerAreas) {
                        List<List<List<String>>> boundsList = brightInfo.getOnlineArea().getShape().getCoordinates();
                        if (SpatialRelationUtil.isPolygonContainsPoint(toLatLngList(boundsList.get(0)), latLng)) {
                            fragmentMapBrokerLayout.setVisibility(View.VISIBLE);
                            showBrokerInfo(brightInfo);
                            return;
                        }
                        fragmentMapBrokerLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };

    /**
     * Fires once the map tiles are ready, the earliest point where animating the camera or
     * locating makes sense. The list entry point centers on its item at zoom 18, and the tab entry
     * point asks for the device location.
     */
    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            Logger.debug(TAG, "MapLoaded---->地图加载完成");
            if (sourceType == 1) {
                if (!TextUtils.isEmpty(listLatitude) && !TextUtils.isEmpty(listLongitude)) {
                    animateToLocation(NumberUtils.parseDoubleSafe(listLatitude), NumberUtils.parseDoubleSafe(listLongitude), 18.0f);
                }
            } else {
                requestLocation();
            }
        }
    };

    private BaiduMap.OnMapRenderCallback mapRenderCallback = new BaiduMap.OnMapRenderCallback() {
        @Override
        public void onMapRenderFinished() {
            Logger.debug(TAG, "MapRender---->地图渲染完成");
        }
    };

    /**
     * Picks the target zoom for a region bubble tap. At 19.2 it returns 19.3, at 13.8 it returns
     * 18, and at 12.5 or at 16 it returns 14.
     */
    private float adjustZoom(float zoom) {
        if (zoom >= 19.0) {
            return (float) (zoom + 0.1);
        } else if (zoom >= 13.5 && zoom < 15) {
            return 18f;
        } else {
            return 14f;
        }
    }

    /**
     * Mode 2 is the filtered refresh and consumes filterApplied, so the following camera move goes
     * back to plain refreshes. Both modes share the rest of the path: derive mapLevel, store the
     * bounds, cancel the level-5 request, then start one data load plus the stats load.
     */
    private void loadMapData(final MapStatus mapStatus, final int mode) {
        if (mode == 2) {
            filterApplied = false;
        }
        LatLngBounds bounds = mapStatus.bound;

        // Zoom bands map to levels: below 12 is 1, 12 to under 13.5 is 2, 13.5 to under 15 is 3,
        // 15 to under 19 is 4, and 19 or above is 5. For example, zoom 14.2 gives level 3.
        if (mapStatus.zoom < 12.0) {
            mapLevel = 1;
        } else if (mapStatus.zoom >= 12.0 && mapStatus.zoom < 13.5) {
            mapLevel = 2;
        } else if (mapStatus.zoom >= 13.5 && mapStatus.zoom < 15) {
            mapLevel = 3;
        } else if (mapStatus.zoom >= 15 && mapStatus.zoom < 19) {
            mapLevel = 4;
        } else if (mapStatus.zoom >= 19) {
            mapLevel = 5;
        }
        //single type limit
        switch (spaceType) {
            // Some types skip levels. Types 2 and 6 turn levels 3 and 5 into 4, so factories at
            // zoom 14.2 load projects rather than region bubbles. Type 3 always uses 4, and type
            // 15 turns 5 into 4.
            case 2:
            case 6:
                if (mapLevel == 3 || mapLevel == 5) {
                    mapLevel = 4;
                }
                break;
            case 3:
                mapLevel = 4;
                break;
            case 15:
                if (mapLevel == 5) {
                    mapLevel = 4;
                }
                break;
        }

        // Bounds are stored on the fields, not passed along, because buildQueryParams reads them
        // for every request started below.
        westLng = bounds.southwest.longitude;
        northLat = bounds.northeast.latitude;
        eastLng = bounds.northeast.longitude;
        southLat = bounds.southwest.latitude;
        // Counselor mode does not load space data, so in that mode this method only updates
        // mapLevel and the bounds.
        if (!counselorMode) {
            // Cancels any pending level-5 request, so a slow response from the previous view
            // cannot redraw blocks after the level has changed.
            SubscriptionPool.getInstance().unsubscribe(REQUEST_TAG_MAP);
            switch (mapLevel) {
                case 4:
                    //楼盘
                    loadProjectData();
                    break;
                case 5:
                    //楼号
                    loadBuildingData();
                    break;
                default:
                    //气泡
                    loadHouseBubbles();
                    break;
            }
            // The loading bar stays up until loadMapStat receives both stat groups, and only then
            // does it show the count text.
            fragmentLoading.setVisibility(View.VISIBLE);
            mapMapstatTv.setVisibility(View.GONE);
            loadMapStat();
            if (highlightEnabled) {
                loadBrightBrokerAreas();
            }
        }
    }

    /**
     * Loads the brokers for the current view. Only a non-empty success clears the markers in view
     * and adds new ones, so an empty result leaves the old brokers on screen.
     */
    private void loadBrokers(MapStatus mapStatus) {
        LatLngBounds bounds = mapStatus.bound;
        westLng = bounds.southwest.longitude;
        northLat = bounds.northeast.latitude;
        eastLng = bounds.northeast.longitude;
        southLat = bounds.southwest.latitude;
        MapRequests.loadBrokersMap(getUniqueId(), buildQueryParams(), new ApiSubscriber<BaseData<List<MapBrokerInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MapBrokerInfo>> objectData) {
                super.postStickyData(objectData);
                if (objectData.isSuccess()) {
                    if (objectData.getData() != null && objectData.getData().size() > 0) {
                        // Broker markers are added asynchronously, after each avatar image loads,
                        // so they can appear after this loop has finished.
                        clearMarkersInBounds();
                        for (MapBrokerInfo info : objectData.getData()) {
                            addBrokerMarker(info);
                        }
                    }
                } else {
                    if (objectData.getCode() == -1) {
                        DialogUtils.showToast(getActivity(), objectData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Builds a fresh map for each request. westLng and northLat go under zslng and zslat, and
     * eastLng and southLat under yxlng and yxlat. The area, price and region entries are sent only
     * when they are set.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("cityId", String.valueOf(CityPrefs.getSelectedCityId()));
        queryParams.put("yixiang", String.valueOf(intention));
        queryParams.put("typeId", String.valueOf(spaceType));
        queryParams.put("level", String.valueOf(mapLevel));
        queryParams.put("zslng", String.valueOf(westLng));
        queryParams.put("zslat", String.valueOf(northLat));
        queryParams.put("yxlng", String.valueOf(eastLng));
        queryParams.put("yxlat", String.valueOf(southLat));
        if (!TextUtils.isEmpty(areaFilter)) {
            queryParams.put("area", areaFilter);
        }
        if (!TextUtils.isEmpty(priceFilter)) {
            queryParams.put("price", priceFilter);
        }
        if (regionId > 0) {
            queryParams.put("r_id", String.valueOf(regionId));
        }
        return queryParams;
    }

    /**
     * Uses the same parameters as the data load, so the count shown matches the visible area and
     * the filters.
     */
    private void loadMapStat() {
        MapRequests.loadMapStat(getUniqueId(), buildQueryParams(), new ApiSubscriber<BaseData<MapStatInfo>>() {
            @Override
            public void postStickyData(BaseData<MapStatInfo> objectData) {
                super.postStickyData(objectData);
                if (objectData.isSuccess()) {
                    if (objectData.getData() != null) {
                        // If either stat group is missing, the method returns without hiding the
                        // loading bar.
                        if (objectData.getData().getTypeStats() == null || objectData.getData().getFreeStats() == null) {
                            return;
                        }
                        fragmentLoading.setVisibility(View.GONE);
                        mapMapstatTv.setVisibility(View.VISIBLE);
                        switch (spaceType) {
                            case 1:
                                //所有类型写字楼
                                mapMapstatTv.setText("共找到 " + objectData.getData().getTypeStats().getOfficeCount() +
                                        "个空间" + " 空置" + objectData.getData().getFreeStats().getOfficeFreeCount() + "套");
                                break;
                            case 2:
                                //所有类型工厂
                                mapMapstatTv.setText("共找到 " + objectData.getData().getTypeStats().getFactoryCount() +
                                        "个空间" + " 空置" + objectData.getData().getFreeStats().getFactoryFreeCount() + "套");
                                break;
                            case 15:
                                //所有类型商铺
                                mapMapstatTv.setText("共找到 " + objectData.getData().getTypeStats().getShopCount() +
                                        "个空间" + " 空置" + objectData.getData().getFreeStats().getShopFreeCount() + "套");
                                break;
                            default:
                                // For any other type, "all" shows the sum of shops, factories and
                                // offices in both counts. For example, 3, 5 and 2 spaces give 10.
                                mapMapstatTv.setText("共找到 " + (objectData.getData().getTypeStats().getShopCount() + objectData.getData().getTypeStats().getFactoryCount() +
                                        objectData.getData().getTypeStats().getOfficeCount()) + "个空间" + " 空置" + (objectData.getData().getFreeStats().getShopFreeCount() +
                                        objectData.getData().getFreeStats().getFactoryFreeCount() + objectData.getData().getFreeStats().getOfficeFreeCount()) + "套");
                                break;
                        }
                    }
                } else {
                    if (objectData.getCode() == -1) {
                        DialogUtils.showToast(getActivity(), objectData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Level 1 to 3 loads region bubbles. A response whose only entry has jump 1 does not draw
     * anything: it records that region's id and recenters on it at the current zoom, which
     * triggers a new load filtered by r_id.
     */
    private void loadHouseBubbles() {
        MapRequests.loadMapData123(getUniqueId(), buildQueryParams(), new ApiSubscriber<BaseData<List<MapData123Info>>>() {
            @Override
            public void postStickyData(BaseData<List<MapData123Info>> objectData) {
                super.postStickyData(objectData);
                if (objectData.isSuccess()) {
                    if (objectData.getData() != null && objectData.getData().size() > 0) {
                        if (objectData.getData().size() == 1 && NumberUtils.parseIntSafe(objectData.getData().get(0).getJump()) == 1) {
                            regionId = objectData.getData().get(0).getRId();
                            animateToLocation(NumberUtils.parseDoubleSafe(objectData.getData().get(0).getLocation().get(1)),
                                    NumberUtils.parseDoubleSafe(objectData.getData().get(0).getLocation().get(0)), lastZoom);
                        } else {
                            showHouseMarkers(objectData.getData());
                        }

                    }
                } else {
                    if (objectData.getCode() == -1) {
                        DialogUtils.showToast(getActivity(), objectData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Level 4 loads projects. Any bubble ids are applied before rendering, so renderMapData4 can
     * tell which markers get the badge.
     */
    private void loadProjectData() {
        MapRequests.loadMapData4(getUniqueId(),
                buildQueryParams(), new ApiSubscriber<BaseData<MapData4Result>>() {
                    @Override
                    public void postStickyData(BaseData<MapData4Result> objectData) {
                        super.postStickyData(objectData);
                        if (objectData.isSuccess()) {
                            if (objectData.getData().getMapBubbleInfo() != null) {
                                applyBubbleFilter(objectData.getData().getMapBubbleInfo());
                            }
                            renderMapData4(objectData.getData().getMapData4Info());
                        } else {
                            if (objectData.getCode() == -1) {
                                UiUtils.showToast(getActivity(), objectData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Level 5 loads block markers under REQUEST_TAG_MAP, the tag that loadMapData cancels before
     * each new load.
     */
    private void loadBuildingData() {
        MapRequests.loadMapData5(REQUEST_TAG_MAP,
                buildQueryParams(), new ApiSubscriber<BaseData<MapData5Result>>() {
                    @Override
                    public void postStickyData(BaseData<MapData5Result> objectData) {
                        super.postStickyData(objectData);
                        if (objectData.isSuccess()) {
                            if (objectData.getData().getMapBubbleInfo() != null) {
                                applyBubbleFilter(objectData.getData().getMapBubbleInfo());
                            }
                            renderMapData5(objectData.getData().getMapData5Info());
                        } else {
                            if (objectData.getCode() == -1) {
                                UiUtils.showToast(getActivity(), objectData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Opens the building sheet using the entity's id and typeid.
     */
    private void loadEntityDetail(MapData4Info.DataEntity.ListDataEntity entityInfo) {
        loadDetailSheet(entityInfo.getId(), entityInfo.getTypeid());
    }

    /**
     * Records the request in the retry fields, with retryParam 0 to mark it as a building, so a
     * later payment result can repeat this exact call. It then cancels any detail request still in
     * flight.
     */
    private void loadDetailSheet(int spaceId, int industryType) {
        retryId = spaceId;
        retryType = industryType;
        retryParam = 0;

        // 停止当前正在进行的详情请求
        SubscriptionPool.getInstance().unsubscribe(REQUEST_TAG_DETAIL);
        MapRequests.loadBuildingDetail(REQUEST_TAG_DETAIL, spaceId, CityPrefs.getSelectedCityId(),
                industryType, new ApiSubscriber<BaseData<MapData4Info.DataEntity.ListDataEntity>>() {
                    @Override
                    public void postStickyData(BaseData<MapData4Info.DataEntity.ListDataEntity> objectData) {
                        super.postStickyData(objectData);
                        if (objectData.isSuccess()) {
                            if (objectData.getData() != null) {
                                // A sheet that is still attached is refreshed in place with the
                                // new data. Otherwise a new sheet is built in display mode 0 with
                                // the shared listener.
                                if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
                                    floorDetailSheet.setListData4(objectData.getData());
                                } else {
                                    floorDetailSheet = FloorDetailActionSheetBuilding.builder(getActivity(), getFragmentManager())
                                            .setListener(floorSheetListener)
                                            .setListData4(objectData.getData())
                                            .setDisplayMode(0).build();
                                }
                            }
                        } else {
                            if (objectData.getCode() == -1) {
                                DialogUtils.showToast(getActivity(), objectData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Blocks open their sheet by the project id, the block type and the block's own id.
     */
    private void openBuildingSheet(MapData5Info.DataEntity.ListDataEntity entityInfo) {
        loadBuildingSheet(entityInfo.getProjectId(), entityInfo.getType(), entityInfo.getId());
    }

    /**
     * The same flow as loadDetailSheet, but retryParam holds the block id, so the payment handlers
     * pick this method when retrying. A new sheet uses display mode 1.
     */
    private void loadBuildingSheet(int spaceId, int industryType, int buildingId) {
        retryId = spaceId;
        retryType = industryType;
        retryParam = buildingId;

        // 停止当前正在进行的详情请求
        SubscriptionPool.getInstance().unsubscribe(REQUEST_TAG_DETAIL);
        //获取商铺、写字楼楼盘楼号信息
        MapRequests.loadBlockDetail(REQUEST_TAG_DETAIL, spaceId, CityPrefs.getSelectedCityId(),
                industryType, buildingId,
                new ApiSubscriber<BaseData<MapData5Info.DataEntity.ListDataEntity>>() {
                    @Override
                    public void postStickyData(BaseData<MapData5Info.DataEntity.ListDataEntity> objectData) {
                        super.postStickyData(objectData);
                        if (objectData.isSuccess()) {
                            if (objectData.getData() != null) {
                                if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
                                    floorDetailSheet.setListData5(objectData.getData());
                                } else {
                                    floorDetailSheet = FloorDetailActionSheetBuilding.builder(getActivity(), getFragmentManager())
                                            .setListener(floorSheetListener)
                                            .setListData5(objectData.getData())
                                            .setDisplayMode(1).build();
                                }
                            }
                        } else {
                            if (objectData.getCode() == -1) {
                                DialogUtils.showToast(getActivity(), objectData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Replaces the markers in view with one region bubble per entry.
     */
    private void showHouseMarkers(List<MapData123Info> list) {
        clearMarkersInBounds();
        for (MapData123Info info : list) {
            // Entries with no spaces, or with a negative latitude or longitude, are skipped.
            if (info.getSpaceCount() == 0 || NumberUtils.parseDoubleSafe(info.getLat()) < 0 ||
                    NumberUtils.parseDoubleSafe(info.getLng()) < 0) {
                continue;
            }
            LatLng point = new LatLng(NumberUtils.parseDoubleSafe(info.getLat()), NumberUtils.parseDoubleSafe(info.getLng()));
            //构建Marker图标
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", info);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_house_infoview, null);
            TextView textName = (TextView) view.findViewById(R.id.house_info_name);
            TextView textSnum = (TextView) view.findViewById(R.id.house_info_snum);
            textName.setBackgroundResource(R.mipmap.sa_map_bubble_county);
            textSnum.setBackgroundResource(R.drawable.sa_map_bubble_county_fontbg);
            textName.setText(String.valueOf(info.getSpaceCount()));
            textSnum.setText(info.getName());
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions optionA = new MarkerOptions()
                    .position(point).icon(bitmap).draggable(false).extraInfo(bundle);
            baiduMap.addOverlay(optionA);
        }
    }

    /**
     * Redraws level-4 markers for the current spaceType. Single-type tabs draw that type's
     * projects plus its independent properties, and "all" draws all three types in turn. A project
     * whose id is listed in selectedIds gets the bubble badge.
     */
    private void renderMapData4(MapData4Info mapData24) {
        clearMarkersInBounds();
        switch (spaceType) {
            case 1:
                //写字楼
                if (mapData24.getOfficeBuildings() != null && mapData24.getOfficeBuildings().getListData() != null && mapData24.getOfficeBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getOfficeBuildings().getListData()) {
                        boolean found = false;
                        // Linear search by string id. A project id of 12 matches the entry "12"
                        // and is drawn with the badge.
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentOffices() != null && mapData24.getIndependentOffices().getListData() != null && mapData24.getIndependentOffices().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentOffices().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                break;
            case 2:
                //厂房
                if (mapData24.getFactoryBuildings() != null && mapData24.getFactoryBuildings().getListData() != null && mapData24.getFactoryBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getFactoryBuildings().getListData()) {
                        boolean found = false;
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentFactories() != null && mapData24.getIndependentFactories().getListData() != null && mapData24.getIndependentFactories().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentFactories().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                break;
            case 15:
                //商铺
                if (mapData24.getShopBuildings() != null && mapData24.getShopBuildings().getListData() != null && mapData24.getShopBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getShopBuildings().getListData()) {
                        boolean found = false;
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentShops() != null && mapData24.getIndependentShops().getListData() != null && mapData24.getIndependentShops().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentShops().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                break;
            default:
                //写字楼
                if (mapData24.getOfficeBuildings() != null && mapData24.getOfficeBuildings().getListData() != null && mapData24.getOfficeBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getOfficeBuildings().getListData()) {
                        boolean found = false;
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentOffices() != null && mapData24.getIndependentOffices().getListData() != null && mapData24.getIndependentOffices().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentOffices().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                //厂房
                if (mapData24.getFactoryBuildings() != null && mapData24.getFactoryBuildings().getListData() != null && mapData24.getFactoryBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getFactoryBuildings().getListData()) {
                        boolean found = false;
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentFactories() != null && mapData24.getIndependentFactories().getListData() != null && mapData24.getIndependentFactories().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentFactories().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                //商铺
                if (mapData24.getShopBuildings() != null && mapData24.getShopBuildings().getListData() != null && mapData24.getShopBuildings().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getShopBuildings().getListData()) {
                        boolean found = false;
                        for (String idStr : selectedIds) {
                            if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                                addBuildingMarker(listDataEntity, true);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addBuildingMarker(listDataEntity, false);
                        }
                    }
                }
                //独立物业
                if (mapData24.getIndependentShops() != null && mapData24.getIndependentShops().getListData() != null && mapData24.getIndependentShops().getListData().size() > 0) {
                    for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData24.getIndependentShops().getListData()) {
                        addIndependentProjectMarker(listDataEntity);
                    }
                }
                break;
        }
    }

    /**
     * Level 5 draws the blocks, with the badge for ids in selectedIds, followed by the independent
     * shops, factories and offices, regardless of spaceType.
     */
    private void renderMapData5(MapData5Info mapData5) {
        clearMarkersInBounds();
        if (null != mapData5.getBlocks() && null != mapData5.getBlocks().getListData() && mapData5.getBlocks().getListData().size() > 0) {
            for (MapData5Info.DataEntity.ListDataEntity listDataEntity : mapData5.getBlocks().getListData()) {
                boolean found = false;
                for (String idStr : selectedIds) {
                    if (idStr.equals(String.valueOf(listDataEntity.getId()))) {
                        addBlockMarker(listDataEntity, true);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    addBlockMarker(listDataEntity, false);
                }
            }
        }
        if (null != mapData5.getIndependentShops() && null != mapData5.getIndependentShops().getListData() && mapData5.getIndependentShops().getListData().size() > 0) {
            for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData5.getIndependentShops().getListData()) {
                addIndependentProjectMarker(listDataEntity);
            }
        }
        if (null != mapData5.getIndependentFactories() && null != mapData5.getIndependentFactories().getListData() && mapData5.getIndependentFactories().getListData().size() > 0) {
            for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData5.getIndependentFactories().getListData()) {
                addIndependentProjectMarker(listDataEntity);
            }
        }
        if (null != mapData5.getIndependentOffices() && null != mapData5.getIndependentOffices().getListData() && mapData5.getIndependentOffices().getListData().size() > 0) {
            for (MapData4Info.DataEntity.ListDataEntity listDataEntity : mapData5.getIndependentOffices().getListData()) {
                addIndependentProjectMarker(listDataEntity);
            }
        }
    }

    /**
     * Skips entities with a negative coordinate. Location index 1 is the latitude and index 0 the
     * longitude. Stamping custom 2 makes a later tap run the project branch in
     * markerClickListener.
     */
    private void addBuildingMarker(MapData4Info.DataEntity.ListDataEntity houseInfo,boolean isBulle) {
        if (NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)) < 0 ||
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)) < 0) {
            return;
        }
        LatLng point = new LatLng(
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)),
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)));
        //构建Marker图标
        Bundle bundle = new Bundle();
        houseInfo.setCustom(2);
        bundle.putSerializable("data", houseInfo);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_house_infoview_4, null);
        TextView textView = (TextView) view.findViewById(R.id.house_infoview4_text);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.house_infoview4_layout);
        TextView textProject = (TextView) view.findViewById(R.id.house_infoview4_projectname);
        ImageView ivBulle = (ImageView) view.findViewById(R.id.house_infoview4_bubble);
        View viewLink = view.findViewById(R.id.house_infoview4_link);

        // The highlight style wins over the free-space styles. Only projects with free space
        // change their isBulle flag and show the badge, so a highlighted or fully let project
        // keeps the flag it had.
        if (highlightedId == houseInfo.getId()) {
            layout.setBackgroundResource(R.drawable.sa_map_project_bubble_highlight);
            viewLink.setBackgroundColor(Color.parseColor("#464646"));
        } else {
            if (houseInfo.getFreeSpaceCount() > 0) {
                layout.setBackgroundResource(R.drawable.sa_map_project_bubble);

                viewLink.setBackgroundColor(Color.parseColor("#31A4B0"));
                if(isBulle){
                    houseInfo.setIsBulle(true);
                    ivBulle.setVisibility(View.VISIBLE);
                }else{
                    houseInfo.setIsBulle(false);
                    ivBulle.setVisibility(View.GONE);
                }
            } else {
                layout.setBackgroundResource(R.drawable.sa_map_bubble_project_none);
                viewLink.setBackgroundColor(Color.parseColor("#A4AAB3"));
            }
        }
        if (null != houseInfo.getTitle()) {
            // Titles longer than 10 characters keep only their first 10, so a 14-character name
            // shows 10. A null title leaves the label as inflated.
            String title = houseInfo.getTitle().length() > 10 ? houseInfo.getTitle().substring(0, 10) : houseInfo.getTitle();
            textProject.setText(title);
        }
        textView.setText("空置：" + houseInfo.getFreeSpaceCount() + "套");

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions optionA = new MarkerOptions()
                .position(point).icon(bitmap).draggable(false).extraInfo(bundle);
        // The highlighted marker is remembered, so a later map click can swap it back to normal.
        if (highlightedId == houseInfo.getId()) {
            highlightOverlay = baiduMap.addOverlay(optionA);
        } else {
            baiduMap.addOverlay(optionA);
        }
    }

    /**
     * Block markers follow the same rules as building markers, but here "free" means any space to
     * rent or sell, and the label shows both counts.
     */
    private void addBlockMarker(MapData5Info.DataEntity.ListDataEntity houseInfo, boolean isBulle) {
        if (NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)) < 0 ||
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)) < 0) {
            return;
        }
        LatLng point = new LatLng(
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(1)),
                NumberUtils.parseDoubleSafe(houseInfo.getLocation().get(0)));
        //构建Marker图标
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", houseInfo);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_house_infoview_5, null);
        TextView textView = (TextView) view.findViewById(R.id.house_infoview5_text);
        TextView textProjectName = (TextView) view.findViewById(R.id.house_infoview5_bottom);
        ImageView ivBulle = (ImageView) view.findViewById(R.id.house_infoview5_bubble);
        if (highlightedId == houseInfo.getId()) {
            textView.setBackgroundResource(R.mipmap.sa_map_bubble_buiding_highlight);
        } else {
            if (houseInfo.getRentSpaceCount() > 0 || houseInfo.getSellSpaceCount() > 0) {
                textView.setBackgroundResource(R.mipmap.sa_map_bubble_buiding);
                if(isBulle){
                    houseInfo.setBulle(true);
                    ivBulle.setVisibility(View.VISIBLE);
                }else{
                    houseInfo.setBulle(false);
                    ivBulle.setVisibility(View.GONE);
                }
            } else {
                textView.setBackgroundResource(R.mipmap.sa_map_bubble_buiding_none);
            }
        }
        textView.setText("" + houseInfo.getBlockName());
        textProjectName.setText("可租" + houseInfo.getRentSpaceCount() + "套 " + "可售" + houseInfo.getSellSpaceCount() + "套");
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions optionA = new MarkerOptions()
                .position(point).icon(bitmap).draggable(false).extraInfo(bundle);
        if (highlightedId == houseInfo.getId()) {
            highlightOverlay = baiduMap.addOverlay(optionA);
        } else {
            baiduMap.addOverlay(optionA);
        }
    }

    /**
     * Draws a marker only when clinch is 3 and both coordinates are non-negative. custom 1 makes a
     * tap open the full space detail screen instead of a sheet.
     */
    private void addIndependentProjectMarker(MapData4Info.DataEntity.ListDataEntity listDataEntity) {
        if (listDataEntity.getClinch() != 3 || NumberUtils.parseDoubleSafe(listDataEntity.getLocation().get(1)) < 0 ||
                NumberUtils.parseDoubleSafe(listDataEntity.getLocation().get(0)) < 0) {
            return;
        }
        LatLng point = new LatLng(
                NumberUtils.parseDoubleSafe(listDataEntity.getLocation().get(1)),
                NumberUtils.parseDoubleSafe(listDataEntity.getLocation().get(0)));
        //构建Marker图标
        Bundle bundle = new Bundle();
        listDataEntity.setCustom(1);
        bundle.putSerializable("data", listDataEntity);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_house_infoview_5, null);
        TextView textView = (TextView) view.findViewById(R.id.house_infoview5_text);
        TextView textProjectName = (TextView) view.findViewById(R.id.house_infoview5_bottom);
        if (listDataEntity.getClinch() == 3) {
            textView.setBackgroundResource(R.mipmap.sa_map_bubble_independent_project);
        } else {
            textView.setBackgroundResource(R.mipmap.sa_map_bubble_independent_project_no);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        textProjectName.setLayoutParams(params);
        // Unlike addBuildingMarker, this calls length() on the title without a null check, so
        // every independent entity needs a title.
        String title = listDataEntity.getTitle().length() > 10 ? listDataEntity.getTitle().substring(0, 10) : listDataEntity.getTitle();
        textProjectName.setText(title);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions optionA = new MarkerOptions()
                .position(point).icon(bitmap).draggable(false).extraInfo(bundle);
        baiduMap.addOverlay(optionA);
    }

    /**
     * The marker is added only when Glide delivers the avatar. This needs the view to be rendered
     * with the image set before fromView captures it.
     */
    private void addBrokerMarker(MapBrokerInfo info) {
        final LatLng point = new LatLng(NumberUtils.parseDoubleSafe(info.getLat()), NumberUtils.parseDoubleSafe(info.getLng()));
        //构建Marker图标
        final Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_house_map_borker, null);
        final CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.map_broker_img);
        String url = SpaceOptions.keepText(info.getFace());
        GlideImageLoader2.getInstance().loadUrlToTarget(BaseApplication.getInstance(),
                url, R.mipmap.sa_default_head, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        // A response that arrives after leaving counselor mode, or after
                        // onDestroyView has set baiduMap to null, is dropped rather than drawn.
                        if(counselorMode && null != baiduMap) {
                            circleImageView.setImageBitmap(bitmap);
                            //构建MarkerOption，用于在地图上添加Marker
                            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                            MarkerOptions options = new MarkerOptions()
                                    .position(point).icon(descriptor).draggable(false).extraInfo(bundle);
                            baiduMap.addOverlay(options);
                        }
                    }
                });
    }

    /**
     * Removes the markers inside the map's status limit, not overlays in general, before a
     * response draws its own set.
     */
    private void clearMarkersInBounds() {
        List<Marker> currentMarkers = baiduMap.getMarkersInBounds(baiduMap.getMapStatusLimit());
        if (null != currentMarkers && currentMarkers.size() > 0) {
            for (Marker marker : currentMarkers) {
                marker.remove();
            }
        }
    }

    /**
     * Removes and forgets only the polygons this class tracked in overlays, leaving the markers in
     * place.
     */
    private void clearOverlays() {
        if (overlays.size() > 0) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
        }
        overlays.clear();
    }

    /**
     * Draws the tapped broker's service grids as outlined polygons. Each area's locations string
     * holds points separated by semicolons, each point as longitude then latitude separated by a
     * comma.
     */
    private void loadBrokerAreas(MapBrokerInfo info) {
        clearOverlays();
        MapRequests.loadGridBroker(getUniqueId(), info.getBid(), new ApiSubscriber<BaseData<List<MapBrokerAreaInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MapBrokerAreaInfo>> objectData) {
                super.postStickyData(objectData);
                if (objectData.isSuccess()) {
                    if (objectData.getData() != null && objectData.getData().size() > 0) {
                        for (MapBrokerAreaInfo areaInfo : objectData.getData()) {
                            // For example, "120.1,30.2;120.3,30.2;120.2,30.4" splits into three
                            // points, which become LatLng(30.2, 120.1) and so on.
                            List<String> bounds = Arrays.asList(areaInfo.getLocations().split(";"));
                            if (bounds.size() < 3) {
                                return;
                            }
                            List<LatLng> pts = new ArrayList<LatLng>();
                            for (String bound : bounds) {
                                List<String> latlng = Arrays.asList(bound.split(","));
                                pts.add(new LatLng(NumberUtils.parseDoubleSafe(latlng.get(1)),
                                        NumberUtils.parseDoubleSafe(latlng.get(0))));
                            }
                            PolygonOptions polygonOption = new PolygonOptions()
                                    .points(pts)
                                    .stroke(new Stroke(5, 0xAA00FF00))
                                    .fillColor(0x00FFFFFF);
                            //在地图上添加多边形Option，用于显示
                            Overlay polygon = baiduMap.addOverlay(polygonOption);
                            overlays.add(polygon);
                        }
                    }
                } else {
                    if (objectData.getCode() == -1) {
                        DialogUtils.showToast(getActivity(), objectData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Refreshes brokerAreas for the current view, keeping only areas with exactly one coordinate
     * ring. The dim mask is drawn only in space mode, but the list is refreshed in either mode.
     */
    private void loadBrightBrokerAreas() {
        MapRequests.loadBrokerAreaBright(getUniqueId(), buildQueryParams(), new ApiSubscriber<BaseData<List<MapBrokerAreaBrightInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MapBrokerAreaBrightInfo>> objectData) {
                super.postStickyData(objectData);
                if (objectData.isSuccess()) {
                    brokerAreas.clear();
                    if (objectData.getData() != null && objectData.getData().size() > 0) {
                        for (MapBrokerAreaBrightInfo brightInfo : objectData.getData()) {
                            if(null != brightInfo.getOnlineArea() && null != brightInfo.getOnlineArea().getShape() &&
                                    null != brightInfo.getOnlineArea().getShape().getCoordinates() && brightInfo.getOnlineArea().getShape().getCoordinates().size() == 1){
                                brokerAreas.add(brightInfo);
                            }
                        }
                    }
                    if(!counselorMode){
                        drawBrokerAreas();
                    }
                } else {
                    if (objectData.getCode() == -1) {
                        DialogUtils.showToast(getActivity(), objectData.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Dims the view with one dark rectangle, then lays a lighter polygon over each broker area so
     * the served areas stand out. An empty list draws nothing after the tracked polygons are
     * cleared.
     */
    private void drawBrokerAreas(){
        clearOverlays();
        if(brokerAreas.size() == 0){
            return;
        }
        //整个地图
        LatLng ptA = new LatLng(northLat-0.5, westLng+0.5);
        // The mask corners are the stored bounds moved 0.5 degrees inward. For example, north 31.0
        // and west 121.0 give ptA at (30.5, 121.5).
        LatLng ptB = new LatLng(southLat+0.5, westLng+0.5);
        LatLng ptC = new LatLng(southLat+0.5, eastLng-0.5);
        LatLng ptD = new LatLng(northLat-0.5, eastLng-0.5);
        List<LatLng> pts = new ArrayList<>();
        pts.add(ptA);
        pts.add(ptB);
        pts.add(ptC);
        pts.add(ptD);
        PolygonOptions polygonOption = new PolygonOptions()
                .points(pts)
                .fillColor(0x34000000);
        //在地图上添加多边形Option，用于显示
        Overlay polygon = baiduMap.addOverlay(polygonOption);
        overlays.add(polygon);
        if(brokerAreas.size() > 0){
            for(MapBrokerAreaBrightInfo info : brokerAreas) {
                List<List<List<String>>> boundsList = info.getOnlineArea().getShape().getCoordinates();
                PolygonOptions polygonOption1 = new PolygonOptions()
                        .points(toLatLngList(boundsList.get(0)))
                        .fillColor(0x77FFFFFF);
                //在地图上添加多边形Option，用于显示
                Overlay polygon1 = baiduMap.addOverlay(polygonOption1);
                overlays.add(polygon1);

                // While a detail sheet is open, the areas are still drawn, but the broker card is
                // not shown.
                if(null != floorDetailSheet && floorDetailSheet.isAttached()){
                    continue;
                }
                // The card is shown only when all four corners of the view fall inside this area's
                // ring. When several areas qualify, the last one in the list fills the card.
                if (SpatialRelationUtil.isPolygonContainsPoint(toLatLngList(boundsList.get(0)),
                        new LatLng(northLat, westLng))) {
                    if (SpatialRelationUtil.isPolygonContainsPoint(toLatLngList(boundsList.get(0)),
                            new LatLng(southLat, westLng))) {
                        if (SpatialRelationUtil.isPolygonContainsPoint(toLatLngList(boundsList.get(0)),
                                new LatLng(southLat, eastLng))) {
                            if (SpatialRelationUtil.isPolygonContainsPoint(toLatLngList(boundsList.get(0)),
                                    new LatLng(northLat, eastLng))) {
                                fragmentMapBrokerLayout.setVisibility(View.VISIBLE);
                                showBrokerInfo(info);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the broker card from the area's online user. With no user, it toasts and hides the
     * card. An empty name or phone leaves the previous text, and the previous brokerPhone, in
     * place.
     */
    public void showBrokerInfo(MapBrokerAreaBrightInfo brightInfo) {
        MapBrokerAreaBrightInfo.OnlineUserEntity user = brightInfo.getOnlineUser();
        if (null == user) {
            DialogUtils.showToast(getActivity(), "暂无经纪人数据");
            fragmentMapBrokerLayout.setVisibility(View.GONE);
            return;
        }
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                SpaceOptions.keepText((TextUtils.isEmpty(user.getFace())) ? "" : user.getFace()),
                fragmentMapBrokerImg, R.mipmap.sa_default_head);
        if (!TextUtils.isEmpty(user.getTruename())) {
            fragmentMapBrokerName.setText("本区域专属管家：" + user.getTruename());
        }
        if (!TextUtils.isEmpty(user.getMobiles())) {
            brokerPhone = user.getMobiles();
            fragmentMapBrokerPhone.setText(user.getMobiles());
        }
    }

    /**
     * Each pair is [longitude, latitude], so ["121.5","31.2"] becomes LatLng(31.2, 121.5).
     */
    private List<LatLng> toLatLngList(List<List<String>> latlngs) {
        List<LatLng> pts = new ArrayList<>();
        for (List<String> latlng : latlngs) {
            pts.add(new LatLng(NumberUtils.parseDoubleSafe(latlng.get(1)),
                    NumberUtils.parseDoubleSafe(latlng.get(0))));
        }
        return pts;
    }

    /**
     * Builds the marker's info window. The view button opens the broker detail, or a toast when
     * the id is empty, and the call button uses CallBrokerClickListener.
     */
    private View createBrokerInfoWindow(MapBrokerInfo info) {
        // 创建InfoWindow展示的view
        View view = View.inflate(getActivity(), R.layout.sa_borker_info_window, null);
        CircleImageView agentCircleImg = (CircleImageView) view.findViewById(R.id.agent_circle_img);
        TextView agentNameTv = (TextView) view.findViewById(R.id.agent_name_tv);
        ImageView agentStarImg = (ImageView) view.findViewById(R.id.agent_star_img);
        TextView agentStarTv = (TextView) view.findViewById(R.id.agent_star_tv);
        LinearLayout clickLayout = (LinearLayout) view.findViewById(R.id.look_broker);
        TextView callBroker = (TextView) view.findViewById(R.id.call_broker);
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                SpaceOptions.keepText(info.getFace()), agentCircleImg, R.mipmap.sa_default_head);
        agentNameTv.setText(info.getTruename());
        SpaceOptions.showBrokerStars(NumberUtils.parseIntSafe(info.getRank()), agentStarImg);
        agentStarTv.setText(info.getRank() + "星经纪人");
        clickLayout.setOnClickListener(new LookBrokerClickListener(this, info));
        callBroker.setOnClickListener(new CallBrokerClickListener(this, info));
        return view;
    }

    /**
     * Project ids take priority over block ids. With neither set, the list is empty, so no marker
     * gets the badge. Arrays.asList gives a fixed-size list backed by the split array.
     */
    private void applyBubbleFilter(MapBubbleInfo bubbleInfo) {
        selectedIds = new ArrayList<>();
        if (!TextUtils.isEmpty(bubbleInfo.getProjectid())) {
            selectedIds = Arrays.asList(bubbleInfo.getProjectid().split(","));
        } else if (!TextUtils.isEmpty(bubbleInfo.getBlockid())) {
            selectedIds = Arrays.asList(bubbleInfo.getBlockid().split(","));
        }
    }

    /**
     * Reports that a badge was cleared. Project taps pass (1, project id, null) and block taps
     * pass (0, project id, block id). The response is not used.
     */
    private void submitMarkerAction(int type, String buildingId, String projectId) {

        MapRequests.loadDealBubble(getUniqueId(), type, buildingId, projectId, new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> objectData) {
                super.postStickyData(objectData);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * The map view is given the fragment's resume and pause calls, which it relies on to manage
     * its rendering.
     */
    @Override
    public void onResume() {
        super.onResume();
        baiduMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        baiduMapView.onPause();
    }

    /**
     * Hiding or showing the tab closes the keyboard and any open detail sheet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SystemUtils.hideSoftInput(getActivity());
        if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
            floorDetailSheet.dismiss();
        }
    }

    /**
     * Clears the map and sets baiduMap to null before the view is destroyed. The handler and
     * avatar callbacks check for null, so late messages do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
            baiduMap = null;
        }
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }
        unbinder.unbind();
    }

    /**
     * Returns true when nothing was open, so the caller can handle back itself. It returns false
     * when a detail sheet was dismissed.
     */
    public boolean handleBackPressed() {
        SystemUtils.hideSoftInput(getActivity());
        boolean rootFragment = true;
        if (null != floorDetailSheet && floorDetailSheet.isAttached()) {
            floorDetailSheet.dismiss();
            rootFragment = false;
        }
        return rootFragment;
    }

    /**
     * Stops both location sources and unregisters the four bus codes registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        if (null != locationRequest) {
            locationRequest.stopLocating();
        }
        OkBus.getInstance().unRegister(100);
        OkBus.getInstance().unRegister(110);
        OkBus.getInstance().unRegister(120);
        OkBus.getInstance().unRegister(130);
    }

    /**
     * A null condition keeps the previous filter, and an empty value clears it to "", which
     * buildQueryParams then omits. The reload uses mode 2.
     */
    public void onSearchFilterResult(int intention, ConditionKeyValue areaCkv, ConditionKeyValue priceCkv) {
        Logger.info("onSearchFilterResult yixiang:" + intention);
        this.intention = intention;
        if (null != areaCkv) {
            if (TextUtils.isEmpty(areaCkv.getValue())) {
                areaFilter = "";
            } else {
                areaFilter = areaCkv.getValue();
            }
        }
        if (null != priceCkv) {
            if (TextUtils.isEmpty(priceCkv.getValue())) {
                priceFilter = "";
            } else {
                priceFilter = priceCkv.getValue();
            }
        }
        mapHandler.sendEmptyMessageDelayed(MSG_FILTER_REFRESH, 200);
    }

    /**
     * Handles the search result for request 20008. A result with a latitude marks the filter as
     * applied, switches to the matching tab and moves the camera. The camera move then triggers
     * the filtered refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20008:
                    // A missing type_id defaults to 1.
                    spaceType = data.getIntExtra("type_id", 1);
                    data.getStringExtra("keyword");
                    smartSearchInfo = (SmartSearchInfo) data.getSerializableExtra("SmartSearchInfo");
                    if (smartSearchInfo != null && !TextUtils.isEmpty(smartSearchInfo.getLat())) {
                        filterApplied = true;
                        switch (spaceType) {
                            case 1:
                                // Selecting a different tab runs onTabSelected, which recomputes
                                // spaceType from the tab and posts its own refresh.
                                mapTablayout.getTabAt(1).select();
                                break;
                            case 2:
                                mapTablayout.getTabAt(2).select();
                                break;
                            case 15:
                                mapTablayout.getTabAt(3).select();
                            default:
                                break;
                        }
                        highlightedId = 0;
                        float newZoom;
                        // The result's level sets the zoom so loadMapData lands on a matching
                        // band. Level 2 gives zoom 12.0 (mapLevel 2) and level 3 gives 13.5
                        // (mapLevel 3). Any other level gives 18.0, which is level 4 for projects,
                        // and highlights the found id.
                        switch (smartSearchInfo.getLevel()) {
                            case 2:
                                newZoom = 12.0f;
                                break;
                            case 3:
                                newZoom = 13.5f;
                                break;
                            default:
                                newZoom = 18.0f;
                                highlightedId = smartSearchInfo.getId().intValue();
                                break;

                        }
                        animateToLocation(NumberUtils.parseDoubleSafe(smartSearchInfo.getLat()), NumberUtils.parseDoubleSafe(smartSearchInfo.getLng()), newZoom);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OkBus delivers registered codes here, and each code is handed to its handler with the
     * message payload where one is needed.
     */
    @Override
    public void call(Message msg) {
        switch (msg.what) {
            case 100:

                onCityChanged(msg.obj);
                break;
            case 110:

                onCityLocated();
                break;
            case 120:

                onPayResult(msg.obj);
                break;
            case 130:

                onWechatPayResult(msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Always recenters on the new city. It also locates the device when the selected city is the
     * one where the device was located.
     */
    @Bus(100)
    public void onCityChanged(Object msg) {
        moveToCity();
        if (CityPrefs.isSelectedCity() && CityPrefs.getLocationCityName().equals(CityPrefs.getSelectedCityName())) {
            requestLocation();
        }
    }

    /**
     * Recenters on the stored location coordinates at the minimum zoom.
     */
    @Bus(110)
    public void onCityLocated() {
        animateToLocation(CityPrefs.getLocationLat(), CityPrefs.getLocationLng(), 12.1f);
    }

    /**
     * The payload must be a PayResult. Only a result status equal to "9000" reloads the last
     * sheet: the block form when retryParam is set, otherwise the building form.
     */
    @Bus(120)
    public void onPayResult(Object msg) {
        PayResult payResult = (PayResult) msg;
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            if (retryParam > 0) {
                loadBuildingSheet(retryId, retryType, retryParam);
            } else {
                loadDetailSheet(retryId, retryType);
            }
        }
    }

    /**
     * The payload must be a BaseResp. The last sheet is reloaded only when errCode is 0 and a
     * sheet has been requested before, which is checked through retryId > 0.
     */
    @Bus(130)
    public void onWechatPayResult(Object msg) {
        BaseResp baseResp = (BaseResp) msg;
        if (baseResp.errCode == 0 && retryId > 0) {
            if (retryParam > 0) {
                loadBuildingSheet(retryId, retryType, retryParam);
            } else {
                loadDetailSheet(retryId, retryType);
            }
        }
    }
}
