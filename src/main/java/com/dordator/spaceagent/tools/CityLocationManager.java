/*
 * Loads the city list, then locates the device and compares the located city with the selected
 * one, offering to switch. loadCities must run first: its success handler stores cityList and
 * calls requestLocation, which starts LocationProvider with this object as callback.
 * onCityResolved later matches the located name against that list. Accepting a switch loads that
 * city's conditions, saves its coordinates to CityPrefs and posts sticky OkBus event 100.
 * Accepting the locate prompt for an unlisted city posts event 110, and stopLocating releases the
 * location client.
 */
package com.dordator.spaceagent.tools;

import android.Manifest;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.UiUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.common.CityPrefs;

import java.util.ArrayList;

/**
 * 城市定位管理器
 */
public class CityLocationManager implements LocationProvider.LocationCallback {
    /**
     * Cities from the last successful load; it stays null until then, in which case findCity
     * returns null and the unlisted-city prompt is shown.
     */
    ArrayList<CityInfo> cityList;

    LocationProvider locationProvider;
    BaseBFragment fragment;
    /**
     * When true, only the FolderNameFormatter.onLocatedCityDiffers call is skipped; the switch
     * dialog still appears.
     */
    boolean silent;


    public CityLocationManager(BaseBFragment fragment, boolean silent) {
        this.fragment = fragment;
        this.silent = silent;
        // The provider is created once and reports back to this object, so onCityResolved and
        // onLocationFailed receive its results.
        locationProvider = new LocationProvider();
        locationProvider.setCallback(this);
    }


    public void loadCities() {
        RxHomeApi.loadCityList(fragment.getUniqueId(), new ApiSubscriber<BaseData<ArrayList<CityInfo>>>() {
            @Override
            public void postStickyData(BaseData<ArrayList<CityInfo>> result) {
                // Locating starts only after a successful response; unsuccessful results and the
                // empty failure handlers below leave cityList unchanged and never start locating.
                if (result.isSuccess()) {
                    cityList = result.getData();
                    // 获取城市列表后自动进行定位
                    requestLocation();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onApiError(Throwable e) {
            }
        });
    }


    /**
     * 权限校验
     */
    @Permission(
            permissions = Manifest.permission.ACCESS_FINE_LOCATION,
            rationale = "请求定位权限",
            denied = "请自行开启定位权限")
    public void requestLocation() {
        // 定位
        locationProvider.startLocating();
    }

    /**
     * 定位成功后，若城市发生变动则需要刷新数据
     */
    @Override
    public void onCityResolved(final String locatedCityName, BDLocation location) {
        // 缓存当前坐标和城市
        CityPrefs.setLocationLat((float) location.getLatitude());
        // Coordinates are narrowed to float for CityPrefs, and the located name is cached even
        // when it is empty or missing from the list.
        CityPrefs.setLocationLng((float) location.getLongitude());
        CityPrefs.setLocationCityName(locatedCityName);

        final CityInfo cityInfo = findCity(cityList, locatedCityName);
        // An empty name ends handling after caching. A listed city prompts only when it differs
        // from the selected name, e.g. located 上海 with 北京 selected offers a switch, while an
        // unlisted name always gets the locate prompt.
        if (!TextUtils.isEmpty(locatedCityName)) {
            if (cityInfo != null) {
                if (!CityPrefs.getSelectedCityName().equals(locatedCityName)) {
                    if (!silent) {
                        FolderNameFormatter.onLocatedCityDiffers();
                    }
                    DialogUtils.createTextAlertDialog(fragment.getActivity(), new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Only the positive button switches; any other
                                                    // button leaves the selection unchanged.
                                                    switchCity(cityInfo);
                                                    break;
                                                default:
                                            }
                                        }
                                    },
                            "当前已选城市为\"" + CityPrefs.getSelectedCityName() + "\"\n" +
                                    "是否切换到所在城市\"" + locatedCityName + "\"？", "切换", "取消");
                }
            } else {
                UiUtils.buildStringDialog(fragment.getActivity(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Accepting only posts sticky event 110; nothing is saved
                                        // here.
                                        notifyCityLocate();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        },
                        "当前城市没有房源，是否定位到该城市？", "定位", "取消");
            }
        }
    }

    @Override
    public void onLocationFailed() {

    }

    /**
     * Linear scan returning the first city whose getCname equals the name exactly; a null list or
     * no match gives null.
     */
    private CityInfo findCity(ArrayList<CityInfo> list, String cityName) {
        if (list != null) {
            for (CityInfo one : list) {
                if (one.getCname().equals(cityName)) {
                    return one;
                }
            }
        }
        return null;
    }

    private void switchCity(final CityInfo cityInfo) {
        // The loading indicator shown here is dismissed on every path: in saveCityCondition on
        // success, or in each failure branch below.
        DialogUtils.showLoading(fragment.getActivity());
        // Requests the chosen city's conditions by its id, with the two other arguments fixed at
        // "0".
        RxHomeApi.loadCommonConditionWithCache(fragment.getUniqueId(),
                cityInfo.getId(),
                "0",
                "0",
                new ApiSubscriber<BaseData<CommonCondition>>() {
                    @Override
                    public void postStickyData(BaseData<CommonCondition> condition) {
                        if (condition.isSuccess()) {
                            saveCityCondition(cityInfo, condition);
                        } else {
                            DialogUtils.dismissLoading();
                            DialogUtils.showToast(fragment.getActivity(), "城市数据载加失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtils.dismissLoading();
                        DialogUtils.showToast(fragment.getActivity(), "城市数据载加失败");
                    }

                    @Override
                    public void onApiError(Throwable e) {
                        DialogUtils.dismissLoading();
                        DialogUtils.showToast(fragment.getActivity(), "城市数据载加失败");
                    }
                });
    }

    /**
     * Runs only for a successful result: it parses the city's lat and lng from the response with
     * parseFloatSafe and stores them as the selected coordinates. It then posts sticky event 100
     * carrying the chosen CityInfo.
     */
    private void saveCityCondition(CityInfo cityInfo, BaseData<CommonCondition> condition) {
        DialogUtils.dismissLoading();
        // 保存城市初始经纬度
        float lat = NumberUtils.parseFloatSafe(condition.getData().getCity().getLat());
        float lng = NumberUtils.parseFloatSafe(condition.getData().getCity().getLng());
        CityPrefs.setSelectedLat(lat);
        CityPrefs.setSelectedLng(lng);
        OkBus.getInstance().onStickyEvent(100, cityInfo);
    }

    private void notifyCityLocate() {
        OkBus.getInstance().onStickyEvent(110);
    }

    /**
     * The null check lets this be called at any time; it delegates to LocationProvider, which
     * stops and drops its client and listener.
     */
    public void stopLocating() {
        if (locationProvider != null) {
            locationProvider.stopLocating();
        }
    }
}
