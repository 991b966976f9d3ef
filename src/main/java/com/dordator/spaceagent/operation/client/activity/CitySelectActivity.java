/*
 * Lets the user pick a city from a server-supplied list grouped under sticky section headers, or
 * choose the city found by device location. initViews reads the select-only extra and prepares the
 * location provider. initData builds the list and calls loadCities; locating starts only once
 * cached (sticky) list data arrives. onCityResolved stores the coordinates and city name in
 * CityPrefs and shows the name, and findLocatedCity later matches that displayed name against the
 * list. In select-only mode a tapped city comes back as the activity result. Otherwise selectCity
 * fetches common conditions, stores the selected coordinates, posts sticky event 100 through OkBus
 * and finishes.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.CitySectionAdapter;
import com.dordator.spaceagent.operation.client.adapter.DividerItemDecoration;
import com.dordator.spaceagent.tools.LocationProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;

public class CitySelectActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener, LocationProvider.LocationCallback {

    private static final String TAG = "CitySelectActivity";
    /**
     * Only the presence of this extra is checked; its value is never read.
     */
    public static final String EXTRA_SELECT_ONLY = "0x0001";
    @BindView(R.id.pb_location)
    ProgressBar pbLocation;
    @BindView(R.id.tv_location_state)
    TextView tvLocationState;
    @BindView(R.id.tv_location_tag)
    TextView tvLocationTag;
    @BindView(R.id.recyclerview_city)
    RecyclerView recyclerviewCity;
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    private boolean selectOnly = false;
    CitySectionAdapter cityAdapter;
    LocationProvider locationHelper;
    @BindView(R.id.ll_location_root)
    LinearLayout llLocationRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sa_activity_city_select);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        setTitle("请选择城市", true);
    }

    @Override
    protected void initViews() {
        // Hiding the location row leaves the list as the only way to pick a city, so in this mode
        // every choice goes through the setResult branch in the item click handler.
        if (getIntent().hasExtra(EXTRA_SELECT_ONLY)) {
            selectOnly = true;
            llLocationRoot.setVisibility(View.GONE);
        }
        // Locating does not start here; it starts from postStickyData in loadCities, or when the
        // location views are clicked.
        locationHelper = new LocationProvider();
        locationHelper.setCallback(this);

    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void initData() {
        // Passing this as the reload listener makes a reload call onReload, which loads the city
        // list again.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);

        cityAdapter = new CitySectionAdapter();
        recyclerviewCity.setAdapter(cityAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerviewCity.setLayoutManager(layoutManager);

        // Add the sticky headers decoration
        final StickyRecyclerHeadersDecoration sectionDecoration = new StickyRecyclerHeadersDecoration(cityAdapter);

        recyclerviewCity.addItemDecoration(sectionDecoration);
        // Add decoration for dividers between list items
        recyclerviewCity.addItemDecoration(new DividerItemDecoration(this));

        StickyRecyclerHeadersTouchListener headersTouchListener = new StickyRecyclerHeadersTouchListener(
                recyclerviewCity, sectionDecoration);
        // Header clicks are delivered to this handler, which does nothing with them.
        headersTouchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int position, long id) {
            }
        });
        recyclerviewCity.addOnItemTouchListener(headersTouchListener);

        // Add  touch listeners
        recyclerviewCity.addOnItemTouchListener(new CityItemClickListener(this, new CityItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CityInfo cityInfo = cityAdapter.getCity(position);
                if (selectOnly) {
                    // putExtra here needs CityInfo to be Serializable or Parcelable; the caller
                    // reads the city back under the key "cityInfo".
                    setResult(Activity.RESULT_OK, new Intent().putExtra("cityInfo", cityInfo));
                    finish();
                } else {
                    selectCity(cityInfo);
                }
            }
        }));

        // Cached header views are dropped on onChanged, so the section letters are worked out
        // again for the new list.
        cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sectionDecoration.invalidateHeaders();
            }
        });
        loadCities();
    }

    private void loadCities() {
        RxHomeApi.loadCityList(getUniqueId(), new ApiSubscriber<BaseData<ArrayList<CityInfo>>>() {
            @Override
            public void onSuccess(BaseData<ArrayList<CityInfo>> arrayListBaseData) {
                // If the success flag is false, nothing happens: the loading state stays as it is
                // and the list is not filled.
                if (arrayListBaseData.isSuccess()) {
                    loadingDialog.hideContent();
                    cityAdapter.setCities(arrayListBaseData.getData());
                }
            }

            @Override
            public void postStickyData(BaseData<ArrayList<CityInfo>> arrayListBaseData) {
                // Unlike onSuccess, this path also starts locating, so the location row only
                // begins working once sticky data has arrived.
                if (arrayListBaseData.isSuccess()) {
                    loadingDialog.hideContent();
                    cityAdapter.setCities(arrayListBaseData.getData());
                    //处理定位
                    requestLocationPermission();
                }
            }


            @Override
            public void onFailure(Throwable t) {
                // The state view created in initData offers a reload, which calls onReload and
                // therefore loadCities again.
                loadingDialog.showStateMessage("数据加载失败", R.mipmap.sa_not_default);
            }

            @Override
            public void onApiError(Throwable error) {

            }
        });

    }

    /**
     * The method body only starts locating; the permission, the rationale text, the denial text
     * and the callback name are all carried by the annotation.
     */
    @Permission(
            permissions = Manifest.permission.ACCESS_FINE_LOCATION,
            rationale = "请求定位权限", denied = "请自行开启定位权限", callback = "LocationError")
    private void requestLocationPermission() {
        locationHelper.startLocating();
    }


    private void selectCity(final CityInfo cityInfo) {
        // This loading dialog is dismissed in saveLocationAndFinish or in the non-success branch
        // below.
        DialogUtils.showLoading(this);

        RxHomeApi.loadCommonConditionWithCache(getUniqueId(), cityInfo.getId(), "0", "0", new ApiSubscriber<BaseData<CommonCondition>>() {

            @Override
            public void onApiError(Throwable error) {

            }

            @Override
            public void postStickyData(BaseData<CommonCondition> commonConditionBaseData) {

                if (commonConditionBaseData.isSuccess()) {
                    saveLocationAndFinish(cityInfo, commonConditionBaseData);
                } else {
                    // A non-success response keeps the user on this screen so another city can be
                    // chosen.
                    DialogUtils.dismissLoading();
                    DialogUtils.showToast(CitySelectActivity.this, "数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure still finishes the screen and posts the city. With null data
                // the stored selected coordinates are left unchanged.
                saveLocationAndFinish(cityInfo, null);

                DialogUtils.showToast(CitySelectActivity.this, "数据加载失败");
            }
        });

    }

    @Override
    public void onCityResolved(final String city, final BDLocation location) {

        // The coordinates are stored as floats before the city name is checked, so they are
        // written even when the name comes back empty.
        CityPrefs.setLocationLat((float) location.getLatitude());
        CityPrefs.setLocationLng((float) location.getLongitude());
        CityPrefs.setLocationCityName(city);

        // The callback may arrive off the main thread, so the view updates are moved onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty name shows the retry text; clicking tv_location_state then requests the
                // permission and starts locating again.
                if (TextUtils.isEmpty(city)) {
                    pbLocation.setVisibility(View.GONE);
                    tvLocationState.setText("定位失败，请点击重试");
                } else {
                    showLocation(city);
                }
            }
        });
    }

    @Override
    public void onLocationFailed() {

        // Already on the main thread, the views are updated directly instead of posting a
        // Runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pbLocation.setVisibility(View.GONE);
            tvLocationState.setText("定位失败，请点击重试");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pbLocation.setVisibility(View.GONE);
                    tvLocationState.setText("定位失败，请点击重试");
                }
            });
        }
    }

    private void showLocation(String city) {
        pbLocation.setVisibility(View.GONE);
        tvLocationState.setText(city);

        // findLocatedCity reads tvLocationState, so the text has to be set above before this
        // lookup runs.
        CityInfo cityInfo = findLocatedCity();
        if (cityInfo == null) {
            tvLocationTag.setText("暂未开通，请选择其他城市");
        } else {
            tvLocationTag.setText("GPS定位");
        }
    }

    @OnClick({R.id.tv_location_tag, R.id.tv_location_state, R.id.ll_location})
    public void onViewClicked(View view) {
        int id = view.getId();
        // A tap on the row selects a city only if the displayed name matches one in the loaded
        // list; otherwise it does nothing.
        if (id == R.id.ll_location) {
            CityInfo cityInfo = findLocatedCity();
            if (cityInfo != null) {
                selectCity(cityInfo);
            }
        } else if (id == R.id.tv_location_state) {
            requestLocationPermission();
        } else if (id == R.id.tv_location_tag) {
            // Unlike tv_location_state, this calls startLocating directly rather than going
            // through requestLocationPermission, and resets the row to its locating state.
            locationHelper.startLocating();
            pbLocation.setVisibility(View.VISIBLE);
            tvLocationState.setText("正在定位当前城市");
            tvLocationTag.setText("GPS定位");
        }
    }

    private CityInfo findLocatedCity() {
        ArrayList<CityInfo> data = cityAdapter.getCities();
        // The match depends on whatever tvLocationState shows right now, for example a status
        // message or a resolved city name, and uses exact, case-sensitive equality with getCname.
        String citname = tvLocationState.getText().toString();

        // Returns null before the list has loaded, and also when no name matches.
        if (data != null) {
            for (CityInfo info : data) {
                if (info.getCname().equals(citname)) {
                    return info;
                }
            }
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the provider.
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
    }

    /**
     * Turns single taps on list rows into onItemClick calls that carry the row's adapter position,
     * without consuming the touch stream.
     */
    public static class CityItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener listener;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        GestureDetector gestureDetector;

        public CityItemClickListener(Context context, OnItemClickListener listener) {
            this.listener = listener;
            // onSingleTapUp returning true makes gestureDetector.onTouchEvent return true only for
            // the release of a single tap, so scrolls and long presses do not count as clicks.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit evaluation, the gesture detector only sees events that land
            // on a child view while a listener is set.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returning false never intercepts, so the RecyclerView keeps scrolling normally while
            // taps are merely observed.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
    public void onReload() {
        // Only the city list is fetched again; the adapter, decorations and touch listeners set up
        // in initData are kept.
        loadCities();
    }

    private void saveLocationAndFinish(CityInfo cityInfo, BaseData<CommonCondition> commonConditionBaseData) {
        DialogUtils.dismissLoading();

        if (commonConditionBaseData != null) {

            // This reads the coordinates through getData().getCity(), so a non-null response is
            // expected to carry both.
            float lat = NumberUtils.parseFloatSafe(commonConditionBaseData.getData().getCity().getLat());
            float lng = NumberUtils.parseFloatSafe(commonConditionBaseData.getData().getCity().getLng());

            CityPrefs.setSelectedLat(lat);
            CityPrefs.setSelectedLng(lng);
        }

        // Sticky event 100 hands the chosen city to OkBus subscribers, including those registered
        // after this screen closes. It is posted whether or not the conditions loaded.
        OkBus.getInstance().onStickyEvent(100, cityInfo);

        finish();
    }
}
