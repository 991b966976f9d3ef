/*
 * Drives the home tab: it shows a grid of feature tiles, an auction countdown with an
 * unread-announcement badge, and an optional floating ad, and it loads city, district, subway and
 * duty data into shared session singletons. At activity creation it checks for an app update,
 * resolves the current city from a saved preference or by opening a city picker, fetches the city
 * list and the duty tree, and registers for bus events. A city change runs as a chain:
 * loadSessionPosition stores district data, posts a PhoneEvent that this fragment also receives,
 * and that handler runs loadSubwayInfo, whose reply posts a DismissEvent to other pages. Each
 * resume or un-hide calls loadHomeCounts again, which restarts the countdown from fresh server
 * values. State shared across methods includes auctionState, updateInfo and several static
 * AppConstants fields written by the update check and read by the update dialog.
 */
package com.cytarex.bspace.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AnnouncementActivity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.CityInfoSelectActivity;
import com.cytarex.bspace.activity.ContractListActivity;
import com.cytarex.bspace.activity.ContractManagementNoDataActivity;
import com.cytarex.bspace.activity.CooperativeDistributionActivity;
import com.cytarex.bspace.activity.DiscoverActivity;
import com.cytarex.bspace.activity.EnteringSpaceActivity;
import com.cytarex.bspace.activity.IntentListActivity;
import com.cytarex.bspace.activity.MySpaceBookActivity;
import com.cytarex.bspace.activity.MySpaceMoneyActivity;
import com.cytarex.bspace.activity.PassengerSourceFoyerActivity;
import com.cytarex.bspace.activity.SpaceSearchActivity;
import com.cytarex.bspace.activity.TrackActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.DutyInfo;
import com.cytarex.bspace.entity.SessionDutyInfo;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.entity.SubwayInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractListParam;
import com.cytarex.bspace.http.param.SessionPositionParam;
import com.cytarex.bspace.http.param.UpDataParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ContractListResult;
import com.cytarex.bspace.http.result.CountResult;
import com.cytarex.bspace.http.result.DutyTreeResult;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.http.result.GetPidResult;
import com.cytarex.bspace.http.result.MyFocusResult;
import com.cytarex.bspace.http.result.NoReadResult;
import com.cytarex.bspace.http.result.SubwayInfoResult;
import com.cytarex.bspace.http.result.UpdatatextResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.CountDownHelper;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * One fragment listens for clicks on every tile, wrapped in DebouncedClickListener. Each feature
 * appears in two layouts, item_layout1_x and item_layout2_x, and onClick handles each pair of ids
 * in the same case.
 */
public class TabHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every Volley request sent by this fragment that carries this value as its tag is dropped by
     * cancelAll(TAG) in onDestroy, so later requests must be tagged the same way to get that
     * cleanup.
     */
    private static final String TAG = "TabHomeFragment";
    /**
     * Taken from the singleton when the fragment is constructed. initCity and loadSubwayInfo read
     * the city name and city id through this field, while storeCityPosition writes through its own
     * getInstance() call.
     */
    SessionPositionInfo sessionPositionInfo = SessionPositionInfo.getInstance();
    @InjectView(value = R.id.item_layout1_10)
    private LinearLayout itemLayout1_10;
    @InjectView(value = R.id.item_layout1_11)
    private LinearLayout itemLayout1_11;
    /**
     * This is the second-layout announcement tile, and it shares its click case with
     * item_layout1_12.
     */
    @InjectView(value = R.id.item_layout2_10)
    private RelativeLayout itemLayout2_10;
    //公告
    @InjectView(value = R.id.item_layout1_12)
    private RelativeLayout itemLayout1_12;
    //未读公告数量
    @InjectView(value = R.id.item_layout1_12_new)
    private TextView itemLayout1_12New;

    /**
     * This is the badge on the second-layout announcement tile. loadHomeCounts sets its text and
     * visibility together with itemLayout1_12New, so both layouts always show the same count.
     */
    @InjectView(value = R.id.item_layout2_10_new)
    private TextView itemLayout2_10New;

    /**
     * The entering-space tiles, one per layout, open EnteringSpaceActivity with no login check.
     */
    @InjectView(value = R.id.item_layout1_13)
    private LinearLayout itemLayout1_13;
    @InjectView(value = R.id.item_layout2_11)
    private LinearLayout itemLayout2_11;
    @InjectView(value = R.id.logined_layout)
    private RelativeLayout loginedLayout;
    /**
     * Shows the current city name. Tapping it opens the city picker seeded with this text, and
     * onActivityResult overwrites it with the picked name.
     */
    @InjectView(value = R.id.First_Spinner)
    private TextView firstSpinner;
    /**
     * startCountdown replaces this field each time it runs. onStop and onHiddenChanged cancel
     * whatever helper it holds, and it stays null until the first countdown starts.
     */
    private CountDownHelper countdownTimer; // 倒计时控制者
    /**
     * On each successful city-list response the contents are cleared and refilled in place, never
     * merged.
     */
    private ArrayList<FirstCityResult.cityInfo> cityList = new ArrayList<>();
    /**
     * Holds the body of the last successful update check. It starts as an empty instance so it is
     * non-null before any reply arrives. The update dialog's positive button reads its edition,
     * and onRequestPermissionsResult reads its description to show the dialog again.
     */
    private UpdatatextResult.updataResult updateInfo = new UpdatatextResult.updataResult();

    /**
     * The countdown area is hidden for auction states 0 and unknown, and shown otherwise. Tapping
     * it opens PassengerSourceFoyerActivity with type 1.
     */
    @InjectView(value = R.id.time_layout)
    private RelativeLayout timeLayout;
    //倒计时控件及倒计时间
    @InjectView(value = R.id.countdown_stop)
    private TextView countdownStop;
    /**
     * Whenever timeLayout is visible, only one of countdownStop and countdownStart is visible. The
     * countdown listener and loadHomeCounts flip the two together.
     */
    @InjectView(value = R.id.countdown_start)
    private LinearLayout countdownStart;

    /**
     * The six TextViews form three pairs, tens digit then units digit, for hours, minutes and
     * seconds. onTick fills them one character each.
     */
    @InjectView(value = R.id.time_hour_1)
    private TextView timeHour1;
    @InjectView(value = R.id.time_hour_2)
    private TextView timeHour2;
    @InjectView(value = R.id.time_minute_1)
    private TextView timeMinute1;
    @InjectView(value = R.id.time_minute_2)
    private TextView timeMinute2;
    @InjectView(value = R.id.time_second_1)
    private TextView timeSecond1;
    @InjectView(value = R.id.time_second_2)
    private TextView timeSecond2;

    /**
     * These are parsed from the count reply only to compute the total seconds passed to
     * startCountdown; no other code reads them.
     */
    private int countdownHours, countdownMinutes, countdownSeconds;// 倒计时的时分秒
    private int selectedTab = 0;
    /**
     * This is 1 when the countdown has finished or the server reports state 1, and 2 while ticking
     * or when the server reports state 0 or an unknown value. The visit-report click resets it to
     * 1 before passing it as the "type" extra.
     */
    private int auctionState = 1;
    // 倒计时回调
    private CountDownHelper.CountDownListener countdownListener = new CountDownHelper.CountDownListener() {
        // These are the callbacks handed to each CountDownHelper. onFinish switches the area to
        // its stopped view and puts auctionState back to 1, matching what loadHomeCounts does for
        // server state 1.
        @Override
        public void onFinish() {
            //倒计时完成
            timeLayout.setVisibility(View.VISIBLE);
            countdownStop.setVisibility(View.VISIBLE);
            countdownStart.setVisibility(View.GONE);
            auctionState = 1;
        }

        @Override
        public void onTick(String hours, String minutes, String seconds) {
            //定时中
            timeLayout.setVisibility(View.VISIBLE);
            countdownStop.setVisibility(View.GONE);
            countdownStart.setVisibility(View.VISIBLE);
            // Worked example: hours "7" parses to 7, formats to "07", and timeHour1 shows "0"
            // while timeHour2 shows "7". Values from 0 to 99 fill exactly two characters.
            String hour = String.format("%02d", NumberParser.parseInt(hours));
            timeHour1.setText(String.valueOf(hour.charAt(0)));
            timeHour2.setText(String.valueOf(hour.charAt(1)));
            String minutes_ = String.format("%02d", NumberParser.parseInt(minutes));
            timeMinute1.setText(String.valueOf(minutes_.charAt(0)));
            timeMinute2.setText(String.valueOf(minutes_.charAt(1)));
            String seconds_ = String.format("%02d", NumberParser.parseInt(seconds));
            timeSecond1.setText(String.valueOf(seconds_.charAt(0)));
            timeSecond2.setText(String.valueOf(seconds_.charAt(1)));
            // This is set on every tick, so auctionState reads 2 for as long as a countdown is
            // running.
            auctionState = 2;
        }
    };
    /**
     * Holds the parsed unread-announcement count from the last successful loadHomeCounts, and is
     * sent to AnnouncementActivity as "annoucounts". It is 0 until the first reply arrives.
     */
    private int announcementCount;
    /**
     * The floating ad image is shown only when the stored is_show flag is "1" (see
     * refreshAdFloat). Tapping it opens the separately stored link URL.
     */
    @InjectView(value = R.id.adfloat)
    private ImageView adFloat;

    /**
     * The view is inflated with attachToRoot false because the fragment manager adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initCity runs first, so the spinner text and the visible layout are set before any
        // network reply can arrive. It may also start the city picker right away.
        super.onActivityCreated(savedInstanceState);
        initCity();

        // These two requests run independently and their replies can arrive in either order.
        // Neither reply depends on the other.
        loadFirstCities();
        loadDutyTree();

        //注册事件
        EventBus.getDefault().register(this, Events.CloseEvent.class);
        // Three types are registered here: CloseEvent, PhoneEvent and UserEvent, matching the
        // three onEvent overloads below. onDestroy unregisters the same three, so the pair must be
        // edited together.
        EventBus.getDefault().register(this, Events.PhoneEvent.class);
        EventBus.getDefault().register(this, Events.UserEvent.class);
        // Listeners are attached last, after initCity has run. Every bound tile field must be
        // non-null here, or this call throws.
        setClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStack.clear(true);
        // The countdown and badge are fetched again on every resume, so returning to this tab
        // shows current server values instead of a resumed local timer.
        MessageUtils.logInfoWithTag("TIME", "计时开始--onResume");
        //加载数据
        loadHomeCounts();
    }

    @Override
    public void onStop() {
        // Only the timer is stopped here. The next onResume calls loadHomeCounts and builds a new
        // helper from fresh values instead of continuing this one.
        super.onStop();
        MessageUtils.logInfoWithTag("TIME", "取消倒计时--onStop");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with TAG are cancelled so their listeners do not touch this
        // fragment's views after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, Events.CloseEvent.class);
        EventBus.getDefault().unregister(this, Events.PhoneEvent.class);
        EventBus.getDefault().unregister(this, Events.UserEvent.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tab switches done with hide and show reach this method instead of onResume, so it
        // repeats the resume work: stop the timer when hidden, refetch when shown.
        super.onHiddenChanged(hidden);
        if (hidden) {
            //隐藏
            MessageUtils.logInfoWithTag("TIME", "取消倒计时--onHiddenChanged");

            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } else {
            //展示
            MessageUtils.logInfoWithTag("TIME", "计时开始--onHiddenChanged");
            // The old helper is cancelled before refetching because loadHomeCounts may overwrite
            // countdownTimer with a new helper, and the old one would otherwise keep ticking
            // unreferenced.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            //加载数据
            loadHomeCounts();
        }
    }

    /* 加载定位城市 */
    private void initCity() {
        //更新
        checkAppUpdate();
        //定位
        String curCity = "北京";
        // If the session has no city name (null or empty), the spinner shows the fixed fallback
        // city set just above.
        if (!TextUtils.isEmpty((sessionPositionInfo.getCityName()))) {
            curCity = sessionPositionInfo.getCityName();
        }
        // The spinner shows the session or fallback city even when a different saved defaultCity
        // is about to be requested below.
        firstSpinner.setText(curCity);

        // The saved "defaultCity" preference picks the path. If it is non-empty, its position data
        // is requested directly. If it is empty, the picker opens with request code 38, and
        // onActivityResult handles its result by calling loadSessionPosition with the chosen name.
        String defaultCity = PreferenceUtil.getString(getActivity(), "defaultCity", "");
        if (!TextUtils.isEmpty(defaultCity)) {
            MessageUtils.logInfoWithTag("TabHomeFragment", "本地无默认城市,以定位城市 : " + defaultCity + "请求网络");
            loadSessionPosition(defaultCity);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CityInfoSelectActivity.class);
            intent.putExtra("cityName", curCity);
            startActivityForResult(intent, 38);
        }
        // Only one of the two tile grids is shown. Both grids are wired to the same onClick cases,
        // so switching layouts does not change behaviour.
        if (PreferUserUtils.getInstance(getActivity()).isFirstLayout()) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
        refreshAdFloat();
    }

    /**
     * Called from initCity and from the UserEvent handler. The ad is shown only when the stored
     * flag equals "1" exactly; null or any other value hides it.
     */
    private void refreshAdFloat() {
        //设置浮窗
        MessageUtils.logErrorWithTag("mytest", "getIs_show " + PreferUserUtils.getInstance(getActivity()).getIs_show());
        MessageUtils.logErrorWithTag("mytest", "getUrl " + PreferUserUtils.getInstance(getActivity()).getUrl());
        if ("1".equals(PreferUserUtils.getInstance(getActivity()).getIs_show())) {
            adFloat.setVisibility(View.VISIBLE);
            String url = PreferUserUtils.getInstance(getActivity()).getUrl();
            // The view is made visible before the bitmap arrives. The image is set only when Glide
            // delivers the decoded bitmap, so until then the view keeps whatever it already
            // showed.
            Glide.with(getActivity()).load(KeyboardUtils.getImageUrl(url)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> e) {
                    adFloat.setImageBitmap(bitmap);
                }
            });
        } else {
            adFloat.setVisibility(View.GONE);
        }
    }

    /* 开始倒计时,单位秒 */
    private void startCountdown(int duration) {
        // The duration is in seconds and is converted to milliseconds for the helper, so 90
        // becomes 90000. The product is an int, so durations up to 2147483 seconds fit. No
        // separate start call is made here.
        countdownTimer = new CountDownHelper(this, 1000 * duration, countdownListener);
    }

    public static TabHomeFragment newInstance(Bundle bundle) {
        // This is the usual fragment factory. The bundle is stored with setArguments so the
        // framework can restore it if the fragment is recreated.
        TabHomeFragment tabHomeFragment = new TabHomeFragment();
        tabHomeFragment.setArguments(bundle);
        return tabHomeFragment;
    }

    /* 注册点击监听 */
    private void setClickListeners() {
        // Each view gets its own DebouncedClickListener wrapping this fragment, so every tap that
        // passes the debounce ends up in onClick(View).
        firstSpinner.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_1.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_2.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_3.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_4.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_5.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_6.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_7.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_8.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_9.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_10.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_11.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_12.setOnClickListener(new DebouncedClickListener(this));
        itemLayout1_13.setOnClickListener(new DebouncedClickListener(this));

        itemLayout2_1.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_2.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_3.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_4.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_5.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_6.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_7.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_8.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_9.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_10.setOnClickListener(new DebouncedClickListener(this));
        itemLayout2_11.setOnClickListener(new DebouncedClickListener(this));
        // The countdown area and the floating ad are clickable too. Their cases in onClick are
        // time_layout and adfloat.
        timeLayout.setOnClickListener(new DebouncedClickListener(this));
        adFloat.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Sends the app name, the platform and the installed version code. When the reply has ret 1
     * and ifup 1, it copies the offered edition, download link and must-download flag into static
     * AppConstants fields, which showUpdateDialog and its buttons then read.
     */
    public void checkAppUpdate() {
        //App版本更新
        UpDataParam param = new UpDataParam();
        param.setAppname("kjjbusiness");
        param.setPlatform("android");
        // 获取软件版本信息
        AppConstants.currentEdition = KeyboardUtils.getVersionCode(getActivity());
        param.setMyedition(AppConstants.currentEdition);
        ApiRequest request = new ApiRequest<>(ApiUrls.checkEditionUrl, param, UpdatatextResult.class, null, new Response.Listener<UpdatatextResult>() {
            @Override
            public void onResponse(UpdatatextResult updatatextResult) {
                // A ret other than 1 shows the server's message. A ret of 1 with an ifup other
                // than 1 only stores the body, and no dialog appears.
                if (updatatextResult.getRet() == 1) {
                    updateInfo = updatatextResult.getBody();
                    //需要更新
                    if (updateInfo.getIfup() == 1) {
                        // Integer.parseInt throws NumberFormatException if edition or mustdownload
                        // is not a plain integer string, for example empty or null.
                        AppConstants.latestEdition = Integer.parseInt(updateInfo.getEdition());
                        AppConstants.downloadPathSuffix = updateInfo.getLinkurl();
                        AppConstants.mustDownload = Integer.parseInt(updateInfo.getMustdownload());
                        showUpdateDialog(updateInfo.getDescription());
                    }
                } else {
                    Toast.makeText(getActivity(), updatatextResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * A ret of 1 with a body replaces cityList. A ret of 1 with a null body shows the server
     * message. Any other ret is ignored, and a network error shows a generic toast.
     */
    private void loadFirstCities() {
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.cityListUrl, param, FirstCityResult.class, null, new Response.Listener<FirstCityResult>() {
            @Override
            public void onResponse(FirstCityResult result) {
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {

                        cityList.clear();
                        cityList.addAll(result.getBody());
                    } else {
                        //服务器返回结果body为null
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void loadDutyTree() {
        // A user type that is missing or non-numeric counts as 3, and type 3 skips the request
        // entirely, leaving SessionDutyInfo untouched.
        int userType = NumberParser.parseIntOrDefault(PreferUserUtils.getInstance(getActivity()).getUserType(), 3);
        if (userType != 3) {
            BaseParam param = new BaseParam();
            param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
            ApiRequest request = new ApiRequest<>(ApiUrls.dutyTreeUrl, param, DutyTreeResult.class, null, new Response.Listener<DutyTreeResult>() {
                @Override
                public void onResponse(DutyTreeResult dutyTreeResult) {

                    if (dutyTreeResult.getRet() == 1) {
                        // The shared list is cleared only when the body is non-empty. A null or
                        // empty body leaves the previous duty list in place.
                        if (dutyTreeResult.getBody() != null && dutyTreeResult.getBody().size() > 0) {
                            ArrayList<DutyTreeResult.DutyTreeResults> dutyTreeResults = dutyTreeResult.getBody();
                            DutyInfo dutyInfo;
                            // The list from SessionDutyInfo is rebuilt in place, so any other code
                            // holding the same list reference sees the new entries.
                            SessionDutyInfo dutyInfo1 = SessionDutyInfo.getInstance();
                            ArrayList<DutyInfo> dutyInfos = dutyInfo1.getDutyInfos();
                            dutyInfos.clear();
                            dutyInfo = new DutyInfo();
                            // Two fixed entries always lead the list: bid "0000" and then bid
                            // "1111". Server entries follow after them.
                            dutyInfo.setBid("0000");
                            dutyInfo.setName("全部成员");
                            dutyInfos.add(dutyInfo);
                            dutyInfo = new DutyInfo();
                            dutyInfo.setBid("1111");
                            dutyInfo.setName("自己");
                            dutyInfos.add(dutyInfo);

                            // For user type 2, each server node becomes one top-level entry whose
                            // children are its underbks entries. For any type other than 1 or 2,
                            // the list ends after the two fixed entries.
                            if (NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getUserType()) == 2) {
                                for (DutyTreeResult.DutyTreeResults results : dutyTreeResults
                                ) {
                                    DutyInfo one = new DutyInfo();
                                    ArrayList<DutyInfo.DutyTwoInfo> dutyTwoInfos = new ArrayList<>();
                                    DutyInfo.DutyTwoInfo two = null;
                                    for (DutyTreeResult.DutyTreeResults.DutyTwoResult dutyTwoResult : results.getUnderbks()
                                    ) {
                                        two = new DutyInfo.DutyTwoInfo();
                                        String Name = dutyTwoResult.getName();
                                        String bId = dutyTwoResult.getBid();
                                        // Children with an empty name or bid are dropped. The
                                        // DutyTwoInfo object built for them is simply discarded.
                                        if (!TextUtils.isEmpty(Name) && !TextUtils.isEmpty(bId)) {
                                            two.setBid(bId);
                                            two.setName(Name);
                                            dutyTwoInfos.add(two);
                                        }
                                    }
                                    one.setBid(results.getBid());
                                    one.setName(results.getName());
                                    one.setDutyTwoInfos(dutyTwoInfos);
                                    dutyInfos.add(one);
                                }
                            } else if (NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getUserType()) == 1) {
                                // For user type 1, each top-level entry's children start with two
                                // fixed items: bid "2222", then bid "3333" named after the parent
                                // node. The filtered underbks entries come after those two.
                                for (DutyTreeResult.DutyTreeResults results : dutyTreeResults
                                ) {
                                    DutyInfo one = new DutyInfo();
                                    ArrayList<DutyInfo.DutyTwoInfo> dutyTwoInfos = new ArrayList<>();
                                    DutyInfo.DutyTwoInfo two = new DutyInfo.DutyTwoInfo();
                                    two.setBid("2222");
                                    two.setName("全部成员");
                                    dutyTwoInfos.add(two);

                                    two = new DutyInfo.DutyTwoInfo();
                                    two.setBid("3333");
                                    two.setName(results.getName());
                                    dutyTwoInfos.add(two);


                                    for (DutyTreeResult.DutyTreeResults.DutyTwoResult dutyTwoResult : results.getUnderbks()
                                    ) {
                                        two = new DutyInfo.DutyTwoInfo();
                                        String Name = dutyTwoResult.getName();
                                        String bId = dutyTwoResult.getBid();
                                        if (!TextUtils.isEmpty(Name) && !TextUtils.isEmpty(bId)) {
                                            two.setBid(bId);
                                            two.setName(Name);
                                            dutyTwoInfos.add(two);
                                        }
                                    }
                                    one.setBid(results.getBid());
                                    one.setName(results.getName());
                                    one.setDutyTwoInfos(dutyTwoInfos);
                                    dutyInfos.add(one);
                                }
                                // This logs the whole rebuilt list, only in the type 1 branch.
                                MessageUtils.logInfoWithTag("csz", dutyInfos);
                            }
                        }
                    } else {
                        MessageUtils.logErrorWithTag("TabHomeFragment", dutyTreeResult.getMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MessageUtils.logErrorWithTag("TabHomeFragment", volleyError.getMessage() + "");
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout1_1://基础搜索
            case R.id.item_layout2_1:
                MobclickAgent.onEvent(getActivity(), "231");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_1, getActivity(), "还没有登录", -1);
                } else {
                    // On Android 6.0 or later without fine location permission, the permission is
                    // requested and the search screen is not opened. onRequestPermissionsResult
                    // here handles only permissionRequestFifth, so the user must tap again after
                    // granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        //先判断有没有权限 ，没有就在这里进行权限的申请
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.permissionRequestFirst);
                    } else {
                        Intent intent = new Intent(getActivity(), SpaceSearchActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.item_layout1_2://来访报备
            case R.id.item_layout2_2:
                MobclickAgent.onEvent(getActivity(), "232");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_2, getActivity(), "还没有登录", -1);
                } else {
                    String s = PreferUserUtils.getInstance(getActivity()).getAuthority();
                    Intent intent = new Intent(getActivity(), PassengerSourceFoyerActivity.class);
                    // auctionState is set to 1 just before being read, so this extra is always 1,
                    // the same value the time_layout case passes as a literal.
                    auctionState = 1;
                    intent.putExtra("type", auctionState);
                    startActivity(intent);
                }
                break;

            case R.id.item_layout1_3://意向看铺
            case R.id.item_layout2_3:
                MobclickAgent.onEvent(getActivity(), "233");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_3, getActivity(), "还没有登录", -1);
                } else {
                    Intent intent = new Intent(getActivity(), IntentListActivity.class);
                    startActivity(intent);
                }
                break;
            // These tiles need no login. The intent is started through the host activity, so no
            // result comes back to this fragment.
            case R.id.item_layout1_13:
            case R.id.item_layout2_11:
                // The intent variable declared in this case stays in scope for the rest of the
                // switch. Later cases assign it before using it, so they do not depend on this
                // case having run.
                Intent intent = new Intent(getActivity(), EnteringSpaceActivity.class);
                intent.putExtra("object", "3");
                intent.putExtra("enteringType", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.item_layout1_12://公告
            case R.id.item_layout2_10:
                // The count sent is the last one parsed by loadHomeCounts, which is 0 if no count
                // reply has arrived yet.
                intent = new Intent(getActivity(), AnnouncementActivity.class);
                intent.putExtra("annoucounts", announcementCount);
                startActivity(intent);
                break;
            case R.id.item_layout1_4://我的看铺
            case R.id.item_layout2_4:
                MobclickAgent.onEvent(getActivity(), "234");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_4, getActivity(), "还没有登录", -1);
                } else {
                    Intent intent_my_book = new Intent(getActivity(), MySpaceBookActivity.class);
                    startActivity(intent_my_book);
                }
                break;
            case R.id.item_layout1_9: //协助分发
            case R.id.item_layout2_9:

                // This case has no uid check. AppUtils2.checkAuditStatus decides from the stored
                // authority string, and a false result opens nothing here.
                String s = PreferUserUtils.getInstance(getActivity()).getAuthority();
                if (AppUtils2.checkAuditStatus(getActivity(), s)) {
                    Intent intent_assist_distribu = new Intent(getActivity(), CooperativeDistributionActivity.class);
                    startActivity(intent_assist_distribu);
                }

                break;

            case R.id.item_layout1_8://合同管理
            case R.id.item_layout2_8:
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_2, getActivity(), "还没有登录", -1);
                } else {
                    // No screen is opened right away. openContractList first asks the server
                    // whether any contracts exist and then picks the screen.
                    openContractList();
                }
                break;

            case R.id.item_layout1_5://发现
            case R.id.item_layout2_5:
                MobclickAgent.onEvent(getActivity(), "235");
                Intent intent_discover = new Intent(getActivity(), DiscoverActivity.class);
                startActivity(intent_discover);
                break;
            case R.id.item_layout1_6://我的资产
            case R.id.item_layout2_6:
                MobclickAgent.onEvent(getActivity(), "236");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_6, getActivity(), "还没有登录", -1);
                } else {
                    Intent intent_my_money = new Intent(getActivity(), MySpaceMoneyActivity.class);
                    startActivity(intent_my_money);
                }
                break;

            case R.id.item_layout1_7://VIP管家
            case R.id.item_layout2_7:
                MobclickAgent.onEvent(getActivity(), "237");
                // The VIP tile opens the browser only when a VIP URL is stored; otherwise the tap
                // does nothing.
                String url = PreferUserUtils.getInstance(getActivity()).getVipUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent_vip = new Intent(getActivity(), BrowserActivity.class);
                    intent_vip.putExtra("true", "false");
                    intent_vip.putExtra("true", "false");
                    intent_vip.putExtra("title", "");
                    intent_vip.putExtra("linkurl", url);
                    startActivity(intent_vip);
                }
                break;

            // This tile and the customer follow-up tile below exist only in the first layout, so
            // their cases have no item_layout2 twin.
            case R.id.item_layout1_10://一手盘
                MobclickAgent.onEvent(getActivity(), "238");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_8, getActivity(), "还没有登录", -1);
                } else {
                    Intent intent_line_discount = new Intent(getActivity(), BrowserActivity.class);
                    MessageUtils.logErrorWithTag("一手盘url: ", PreferenceUtil.getString(getActivity(), "FIRST_URL", ""));
                    // The link comes from the "FIRST_URL" preference, read with an empty-string
                    // default.
                    intent_line_discount.putExtra("linkurl", PreferenceUtil.getString(getActivity(), "FIRST_URL", ""));
                    intent_line_discount.putExtra("true", "false");
                    intent_line_discount.putExtra("true", "false");
                    startActivity(intent_line_discount);
                }
                break;

            case R.id.item_layout1_11://客户跟进
                MobclickAgent.onEvent(getActivity(), "239");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_9, getActivity(), "还没有登录", -1);
                } else {
                    Intent intent_client = new Intent(getActivity(), TrackActivity.class);
                    startActivity(intent_client);
                }
                break;
            case R.id.First_Spinner:
                // The picker opens only when the spinner has text. It uses request code 38, the
                // same code initCity uses, so onActivityResult treats both the same way.
                if (!TextUtils.isEmpty(firstSpinner.getText().toString())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), CityInfoSelectActivity.class);
                    intent.putExtra("cityName", firstSpinner.getText().toString());
                    startActivityForResult(intent, 38);
                }
                break;
            // This case is gated on login like the visit-report tile and opens the same activity
            // with type 1.
            case R.id.time_layout://时钟
                MobclickAgent.onEvent(getActivity(), "230");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(itemLayout1_2, getActivity(), "还没有登录", -1);
                } else {
                    String s1 = PreferUserUtils.getInstance(getActivity()).getAuthority();
                    intent = new Intent(getActivity(), PassengerSourceFoyerActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            // The tap target is the stored link URL, which is separate from the image URL that
            // refreshAdFloat loaded. If the link is empty, nothing opens.
            case R.id.adfloat:
                //链接URL
                String curl = PreferUserUtils.getInstance(getActivity()).getLinkUrl();
                //启动浏览器
                if (!TextUtils.isEmpty(curl)) {
                    Intent intent_float = new Intent(getActivity(), BrowserActivity.class);
                    intent_float.putExtra("true", "false");
                    intent_float.putExtra("true", "false");
                    intent_float.putExtra("title", "");
                    intent_float.putExtra("linkurl", curl);
                    startActivity(intent_float);
                }
                break;
            default:
                break;
        }
    }

    private void openContractList() {
        // The loading indicator is dismissed in both the success and the error listener, so it
        // never stays on screen after the reply.
        showLoading(true);
        ContractListParam param = new ContractListParam();
        // Status -1 is sent as the filter for this contract-list query.
        param.status = -1;
        ApiRequest request = new ApiRequest<>(ApiUrls.agreementListNewUrl, param, ContractListResult.class, null, new Response.Listener<ContractListResult>() {
            @Override
            public void onResponse(ContractListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {

                    // Only a non-null, empty body leads to the no-data screen. A null body or any
                    // contracts lead to ContractListActivity. For example, a body of size 0 opens
                    // the no-data screen and size 3 opens the list. A ret other than 1 opens
                    // nothing.
                    if (result.getBody() != null && result.getBody().size() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ContractManagementNoDataActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ContractListActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /* 根据城市名请求新的Pid */
    private void loadSessionPosition(String cityName) {

        // The loading indicator opened here stays up on success: this reply sets off the subway
        // request, and loadSubwayInfo's listeners dismiss it. The failure paths dismiss it
        // directly.
        SessionPositionParam param = new SessionPositionParam();
        param.setCityname(cityName);
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.pidUrl, param, GetPidResult.class, null, new Response.Listener<GetPidResult>() {
            @Override
            public void onResponse(GetPidResult getPidResult) {
                // On success the district data is stored first and then a PhoneEvent is posted.
                // This fragment is itself registered for PhoneEvent, and its handler calls
                // loadSubwayInfo, which reads the city id that storeCityPosition has just written.
                if (getPidResult.getRet() == 1) {
                    //自定义本地城市Pid信息
                    storeCityPosition(getPidResult);

                    //获取地铁信息
                    postSubwayRefreshEvent();
                } else {
                    dismissLoading();
                    // On failure the cached position is cleared through the static clearCache, and
                    // a DismissEvent still goes out so other pages react to the change.
                    SessionPositionInfo.getInstance();
                    SessionPositionInfo.clearCache();
                    //通知关联页更换城市
                    postCityChangeEvent();
                    MessageUtils.logInfoWithTag("TabHomeFragment", "通知相关页更换城市信息");
                    MessageUtils.logErrorWithTag("TabHomeFragment", getPidResult.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                dismissLoading();

                // The network-failure path matches the ret-failure path above, with an added
                // toast.
                SessionPositionInfo.getInstance();
                SessionPositionInfo.clearCache();
                //通知关联页更换城市
                postCityChangeEvent();
                MessageUtils.logInfoWithTag("TabHomeFragment", "通知相关页更换城市信息");
                MessageUtils.logErrorWithTag("TabHomeFragment", volleyError.getMessage());
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 根据城市ID获取当前城市的地铁信息
     */
    private void loadSubwayInfo() {
        // The city id comes from the session singleton. If it is missing or non-numeric, the fixed
        // fallback pid 52 is sent instead.
        SessionPositionParam param = new SessionPositionParam();
        int pid = NumberParser.parseIntOrDefault(sessionPositionInfo.getCityid(), 52);
        param.setPid(pid);
        ApiRequest request = new ApiRequest<>(ApiUrls.subwayInfoUrl, param, SubwayInfoResult.class, null, new Response.Listener<SubwayInfoResult>() {
            @Override
            public void onResponse(SubwayInfoResult subwayInfoResult) {

                dismissLoading();

                // Every outcome, whether success, a non-1 ret or a network error, ends by posting
                // a DismissEvent, so other pages are always told once the subway step has
                // finished.
                if (subwayInfoResult.getRet() == 1) {
                    //自定义本地地铁信息
                    storeSubwayInfo(subwayInfoResult);

                    postCityChangeEvent();
                } else {
                    // On failure the shared subway list is emptied instead of keeping the previous
                    // city's lines.
                    SessionPositionInfo.getSubwayInfo().clear();
                    //通知关联页更换城市
                    postCityChangeEvent();
                    MessageUtils.logInfoWithTag("TabHomeFragment", "无地铁信息  通知相关页更换城市信息");
                    MessageUtils.logErrorWithTag("TabHomeFragment", subwayInfoResult.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                dismissLoading();

                SessionPositionInfo.getSubwayInfo().clear();
                //通知关联页更换城市
                postCityChangeEvent();
                MessageUtils.logInfoWithTag("TabHomeFragment", "无地铁信息  通知相关页更换城市信息");
                MessageUtils.logErrorWithTag("TabHomeFragment", volleyError.getMessage());
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled picker leaves the spinner and session
        // data unchanged.
        if (resultCode == Activity.RESULT_OK) {
            //获取当前城市信息
            if (requestCode == 38) {
                // The picker returns the name under the lower-case key "cityname". It is shown on
                // the spinner and then resolved through the same loadSessionPosition chain used at
                // startup.
                String cityName = data.getStringExtra("cityname");
                firstSpinner.setText(cityName);
                //根据名称请求当前的定位信息
                loadSessionPosition(cityName);
            }
            if (requestCode == 20009) {
                // The download screen reports its state under "down_load_state", which counts as 3
                // if absent. Only the value 1 runs the update check again.
                int s = data.getIntExtra("down_load_state", 3);
                if (s == 1) {
                    checkAppUpdate();
                }
            }
        }
    }

    /**
     * The position step above posts this event, and a PhoneEvent from any other poster also
     * reloads subway data for the current session city.
     */
    public void onEvent(Events.PhoneEvent e) {
        loadSubwayInfo();
    }

    /**
     * This re-reads the ad flag and URLs from the user preferences, so a user change refreshes the
     * floating ad.
     */
    public void onEvent(Events.UserEvent e) {
        refreshAdFloat();
    }

    /**
     * Posts a DismissEvent with true. This fragment does not register for DismissEvent, so only
     * other registered listeners receive it.
     */
    private void postCityChangeEvent() {
        Events.DismissEvent event = new Events.DismissEvent(true);
        EventBus.getDefault().post(event);
    }

    private void postSubwayRefreshEvent() {
        //刷新地铁信息
        Events.PhoneEvent event = new Events.PhoneEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 自定义本地地铁信息
     */
    private void storeSubwayInfo(SubwayInfoResult subwayInfoResult) {
        // The shared subway list is cleared and rebuilt in place. A null body leaves it empty, and
        // a line with null stationinfo gets an empty station list.
        ArrayList<SubwayInfo> subwayInfos = SessionPositionInfo.getSubwayInfo();
        subwayInfos.clear();
        SubwayInfo subwayInfo;
        if (subwayInfoResult.body != null) {
            for (SubwayInfoResult.SubwayLine subwayLine : subwayInfoResult.body
                    ) {
                subwayInfo = new SubwayInfo();
                subwayInfo.setCityid(subwayLine.cityid);
                subwayInfo.setLineid(subwayLine.id);
                subwayInfo.setMetroname(subwayLine.metroname);
                ArrayList<SubwayInfo.Station> stations = new ArrayList<>();
                SubwayInfo.Station station;
                if (subwayLine.stationinfo != null) {
                    for (SubwayInfoResult.SubwayLine.Station mStation : subwayLine.stationinfo
                            ) {
                        station = new SubwayInfo.Station();
                        station.setId(mStation.id);
                        station.setLat(mStation.lat);
                        station.setLng(mStation.lng);
                        station.setSort(mStation.sort);
                        station.setStationname(mStation.stationname);
                        stations.add(station);
                    }
                }
                subwayInfo.setStationinfo(stations);
                subwayInfos.add(subwayInfo);
            }
        }
    }

    /**
     * 版本更新提示框
     */
    private void showUpdateDialog(String message) {
        // The dialog appears only when the installed version is lower than the offered one. For
        // example, current 10 and latest 12 shows it, while 12 and 12 shows nothing.
        if (AppConstants.currentEdition < AppConstants.latestEdition) {
            // On Android 6.0 or later without storage read permission, the permission is requested
            // instead. A grant reaches onRequestPermissionsResult, which calls this method again
            // with the stored description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //先判断有没有权限 ，没有就在这里进行权限的申请
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.permissionRequestFifth);
            } else {
                // An empty description is replaced with a fixed default message before it is
                // shown.
                if (TextUtils.isEmpty(message)) {
                    message = "发现新版本，建议您立即更新使用.";
                }
                // This turns the two-character sequence backslash-n in the server text into real
                // line breaks. For example, "a\nb" as sent becomes two lines.
                message = message.replace("\\n", "\n");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog cannot be cancelled with back or an outside touch, so it closes only
                // through its two buttons.
                builder.setCancelable(false);
                builder.setTitle("软件升级").setMessage(message)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            // The offered edition is recorded as current before the download
                            // starts. The download screen is opened with request code 20009, whose
                            // result onActivityResult checks.
                            public void onClick(DialogInterface dialog, int which) {
                                AppConstants.currentEdition = Integer.parseInt(updateInfo.getEdition());
                                ActivityLauncher.openDownloadFromFragment(TabHomeFragment.this, 1,
                                        AppConstants.downloadPathSuffix, 20009);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A must-download value of 0 lets the user dismiss the dialog. Any
                                // other value ends the app's process.
                                if (AppConstants.mustDownload == 0) {
                                    dialog.dismiss();
                                } else {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request from showUpdateDialog is handled here. An empty grantResults
        // array counts as denied.
        if (requestCode == AppConstants.permissionRequestFifth) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                showUpdateDialog(updateInfo.getDescription());
            } else {
                // Permission Denied
                Toast.makeText(getActivity(), "拒绝访问", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 自定义本地城市Pid信息
     */
    private void storeCityPosition(GetPidResult getPidResult) {
        // The city name stored comes from the "defaultCity" preference, not from the reply, while
        // the id and coordinates come from the reply.
        SessionPositionInfo sessionPositionInfo = SessionPositionInfo.getInstance();
        sessionPositionInfo.setCityName(PreferenceUtil.getString(getActivity(), "defaultCity", ""));
        sessionPositionInfo.setCityid(getPidResult.getCityid());
        sessionPositionInfo.setLatitude(getPidResult.getLat());
        sessionPositionInfo.setLongitude(getPidResult.getLng());
        ArrayList<DisInfo> disInfos = SessionPositionInfo.getDisInfo();
        // The shared district list is cleared and rebuilt in place. A null citydisinfo leaves it
        // empty, and each district gets its own list of sub-areas built from getDissq.
        disInfos.clear();
        DisInfo disInfo;
        if (getPidResult.getCitydisinfo() != null) {
            for (GetPidResult.Citydisinfo citydisinfo : getPidResult.getCitydisinfo()
                    ) {
                disInfo = new DisInfo();
                disInfo.setDisid(citydisinfo.getDisid());
                disInfo.setDisname(citydisinfo.getDisname());
                disInfo.setDislng(citydisinfo.getDislng());
                disInfo.setDislat(citydisinfo.getDislat());
                DisInfo.DissqInfo dissqInfo;
                ArrayList<DisInfo.DissqInfo> dissqInfos = new ArrayList<>();
                for (GetPidResult.Citydisinfo.Dissq sq : citydisinfo.getDissq()
                        ) {
                    dissqInfo = new DisInfo.DissqInfo();
                    dissqInfo.setSqid(sq.getSqid());
                    dissqInfo.setSqname(sq.getSqname());
                    dissqInfo.setSqlat(sq.getSqlat());
                    dissqInfo.setSqlng(sq.getSqlng());
                    dissqInfos.add(dissqInfo);
                }
                disInfo.setDissq(dissqInfos);
                disInfos.add(disInfo);
            }
        }
    }

    /**
     * On a CloseEvent the unread-message count is refetched and saved to the user preferences. A
     * non-1 ret or a network error leaves the stored count unchanged.
     */
    public void onEvent(Events.CloseEvent event) {
        //未读消息数量
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.myNoReadActUrl, param, NoReadResult.class, null, new Response.Listener<NoReadResult>() {
            @Override
            public void onResponse(NoReadResult noReadResult) {

                if (noReadResult.getRet() == 1) {
                    int noRead = noReadResult.getCounts();
                    PreferUserUtils.getInstance(getActivity()).setNoReadCount(noRead);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //打开我的关注
    private void openMyFocus() {
        BaseParam param = new BaseParam();
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.myFocusBrokerUrl, param, MyFocusResult.class, null, new Response.Listener<MyFocusResult>() {
            @Override
            public void onResponse(MyFocusResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BrowserActivity.class);
                    intent.putExtra("linkurl", result.getMyfoucsurl());
                    intent.putExtra("true", "false");
                    intent.putExtra("true", "false");
                    intent.putExtra("title", getString(R.string.my_focus));
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
            }
        });
        request.setTag((Object) ApiUrls.myFocusBrokerUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /*----------倒计时与公告------------*/
    public void loadHomeCounts() {
        // Called on every resume and un-hide. It sets the countdown area and both announcement
        // badges from a single reply, and errors are ignored, so the previous display stays as it
        // was.
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.countDownUrl, param, CountResult.class, null, new Response.Listener<CountResult>() {
            @Override
            public void onResponse(CountResult result) {
                if (result.getRet() == 1) {
                    // Auction state 0 or any unknown value hides the area and sets auctionState to
                    // 2. State 1 shows the stopped view. State 2 starts a countdown, and
                    // auctionState becomes 2 on the first tick.
                    switch (NumberParser.parseInt(result.getAuction())) {
                        case 0:
                            auctionState = 2;
                            timeLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            auctionState = 1;
                            timeLayout.setVisibility(View.VISIBLE);
                            countdownStop.setVisibility(View.VISIBLE);
                            countdownStart.setVisibility(View.GONE);
                            break;
                        case 2://正在倒计时
                            timeLayout.setVisibility(View.VISIBLE);
                            countdownHours = NumberParser.parseInt(result.getHour());
                            countdownMinutes = NumberParser.parseInt(result.getMinute());
                            countdownSeconds = NumberParser.parseInt(result.getSecond());
                            // Worked example: hour "1", minute "2", second "3" gives 3600 + 120 +
                            // 3 = 3723 seconds. With hours at 0 both branches give the same total.
                            if (countdownHours > 0)
                                startCountdown(countdownHours * 60 * 60 + countdownMinutes * 60 + countdownSeconds);
                            else
                                startCountdown(countdownMinutes * 60 + countdownSeconds);
                            break;
                        default:
                            auctionState = 2;
                            timeLayout.setVisibility(View.GONE);
                            break;
                    }
                    //未读公告数量
                    announcementCount = NumberParser.parseInt(result.getAnnoucounts());
                    // The badge shows the raw string whenever it is non-empty and not "0". For
                    // example, "5" shows 5 on both layouts, while "" or "0" hides both badges.
                    if (!TextUtils.isEmpty(result.getAnnoucounts()) && !"0".equals(result.getAnnoucounts())) {
                        itemLayout1_12New.setVisibility(View.VISIBLE);
                        itemLayout2_10New.setVisibility(View.VISIBLE);
                        itemLayout1_12New.setText(result.getAnnoucounts());
                        itemLayout2_10New.setText(result.getAnnoucounts());
                    } else {
                        itemLayout1_12New.setVisibility(View.GONE);
                        itemLayout2_10New.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * initCity shows exactly one of these two grids, depending on PreferUserUtils.isFirstLayout().
     */
    @InjectView(value = R.id.layout_1)
    private LinearLayout layout1;
    @InjectView(value = R.id.layout_2)
    private LinearLayout layout2;

    //基础搜索
    @InjectView(value = R.id.item_layout1_1)
    private LinearLayout itemLayout1_1;
    /**
     * Each feature has one tile per layout. setClickListeners wires both, and onClick handles each
     * pair in a single case.
     */
    @InjectView(value = R.id.item_layout2_1)
    private LinearLayout itemLayout2_1;
    //来访报备
    @InjectView(value = R.id.item_layout1_2)
    private RelativeLayout itemLayout1_2;
    @InjectView(value = R.id.item_layout2_2)
    private RelativeLayout itemLayout2_2;
    //意向看铺
    @InjectView(value = R.id.item_layout1_3)
    private LinearLayout itemLayout1_3;
    @InjectView(value = R.id.item_layout2_3)
    private LinearLayout itemLayout2_3;
    @InjectView(value = R.id.item_layout1_4)
    private LinearLayout itemLayout1_4;
    @InjectView(value = R.id.item_layout2_4)
    private LinearLayout itemLayout2_4;

    //发现
    @InjectView(value = R.id.item_layout1_5)
    private LinearLayout itemLayout1_5;
    @InjectView(value = R.id.item_layout2_5)
    private LinearLayout itemLayout2_5;

    //我的资产
    @InjectView(value = R.id.item_layout1_6)
    private LinearLayout itemLayout1_6;
    @InjectView(value = R.id.item_layout2_6)
    private LinearLayout itemLayout2_6;

    //VIP管家
    @InjectView(value = R.id.item_layout1_7)
    private LinearLayout itemLayout1_7;
    @InjectView(value = R.id.item_layout2_7)
    private LinearLayout itemLayout2_7;

    //合同管理
    @InjectView(value = R.id.item_layout1_8)
    private LinearLayout itemLayout1_8;
    @InjectView(value = R.id.item_layout2_8)
    private LinearLayout itemLayout2_8;

    @InjectView(value = R.id.item_layout1_9)
    private LinearLayout itemLayout1_9;
    @InjectView(value = R.id.item_layout2_9)
    private LinearLayout itemLayout2_9;
}
