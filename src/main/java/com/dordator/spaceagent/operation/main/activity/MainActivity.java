/*
 * Hosts five tabs in a fragment tab host whose own tab bar is hidden, and drives it from five
 * TextViews that act as a custom bar. Tabs change through taps, where the last three need login,
 * and through OkBus messages that call() routes by id to handler methods. The ids registered in
 * onCreate are unregistered in onDestroy. On start it may dispatch a deep link from the intent,
 * store shared config in preferences and check for an update, whose dialog is reached through
 * showUpdate so a permission aspect runs around it. Exiting takes two back presses within two
 * seconds.
 */
package com.dordator.spaceagent.operation.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.PermissionAspect;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.CommonInfo;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.CheckEditionInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.fragment.TabClientFragment;
import com.dordator.spaceagent.operation.function.fragment.TabFunctionFragment;
import com.dordator.spaceagent.operation.me.fragment.TabMeFragment;
import com.dordator.spaceagent.operation.news.fragment.TabNewsFragment;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SchemaDispatcher;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends BaseBActivity implements Event {
    private static final String TAG = "MainActivity";

    /**
     * Tab indexes follow the order of the addTab calls in initView, and both setCurrentTab and
     * updateTabSelection depend on that order.
     */
    public static final int TAB_CLIENT = 0;
    public static final int TAB_SPACE = 1;
    public static final int TAB_NEWS = 2;
    public static final int TAB_FUNCTION = 3;
    public static final int TAB_ME = 4;


    @BindView(R.id.tab_refactor_hosts_main)
    DFragmentTabHost tabHostsMain;

    @BindView(R.id.tv_main_tab_client)
    TextView tvMainTabClient;
    @BindView(R.id.tv_main_tab_space)
    TextView tvMainTabSpace;
    @BindView(R.id.tv_main_tab_news)
    TextView tvMainTabNews;
    @BindView(R.id.tv_main_tab_function)
    TextView tvMainTabFunction;
    @BindView(R.id.tv_main_tab_me)
    TextView tvMainTabMe;

    private String dataString;
    private FragmentManager fragmentManager;
    /**
     * True in the window after a first back press; a second press while it is true exits, and
     * ExitHandler clears it once the delay ends.
     */
    private boolean exitPending;
    private ExitHandler exitHandler;

    /**
     * Static class holding only a weak reference, so a delayed message still pending does not keep
     * a finished activity reachable; if the activity is gone, the message does nothing.
     */
    static class ExitHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        ExitHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                if (activity != null) {
                    activity.exitPending = false;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_refactor_main);
        // The ids registered below are the same ones call() switches on; a new id needs a case
        // there and an unRegister in onDestroy.
        ButterKnife.bind(this);
        // 在需要接收事件总线的地方调用
        OkBus.getInstance().register(230,this, -1);
        OkBus.getInstance().register(240,this, -1);
        OkBus.getInstance().register(150,this, -1);
        OkBus.getInstance().register(190,this, -1);
        OkBus.getInstance().register(250,this, -1);
    }

    @Override
    protected void initView() {
        // All five tabs receive this same empty bundle as their arguments.
        Bundle bundle=new Bundle();
        fragmentManager = getSupportFragmentManager();
        // setup has to come before addTab; tab content is placed in fragment_container.
        tabHostsMain.setup(this, fragmentManager, R.id.fragment_container);

        //添加Tab
        tabHostsMain.addTab(tabHostsMain.newTabSpec(TabClientFragment.class.getSimpleName()).setIndicator(TabClientFragment.class.getSimpleName()), TabClientFragment.class, bundle);
        tabHostsMain.addTab(tabHostsMain.newTabSpec(TabSpaceFragment.class.getSimpleName()).setIndicator(TabSpaceFragment.class.getSimpleName()), TabSpaceFragment.class, bundle);
        tabHostsMain.addTab(tabHostsMain.newTabSpec(TabNewsFragment.class.getSimpleName()).setIndicator(TabNewsFragment.class.getSimpleName()), TabNewsFragment.class, bundle);
        tabHostsMain.addTab(tabHostsMain.newTabSpec(TabFunctionFragment.class.getSimpleName()).setIndicator(TabFunctionFragment.class.getSimpleName()), TabFunctionFragment.class, bundle);
        tabHostsMain.addTab(tabHostsMain.newTabSpec(TabMeFragment.class.getSimpleName()).setIndicator(TabMeFragment.class.getSimpleName()), TabMeFragment.class, bundle);

        // The built-in tab widget is hidden; the five TextViews stand in for it, and
        // updateTabSelection keeps their selected state matching the current tab.
        tabHostsMain.getTabWidget().setVisibility(View.GONE);
        updateTabSelection(TAB_CLIENT);
        // Registers this activity on the modelb ActivityStack, whose finishTop the exit path later
        // calls.
        com.dordator.modelb.ActivityStack.getInstance().push(this);

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and the isEmpty check then skips
        // link handling.
        dataString = getIntent().getStringExtra("dataString");
        if (!TextUtils.isEmpty(dataString)) {
            handleDataString(dataString);
        }
        // exitHandler has to exist before the first back press reaches onLocationFailed, which
        // sends the delayed reset message through it.
        exitHandler = new ExitHandler(this);
        loadCommonInfo();//加载公共数据
        checkEdition();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default finish never runs; onLocationFailed decides
        // whether to exit.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onLocationFailed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void handleDataString(String dataString) {
        openBspaceLink(dataString);
    }

    private void openBspaceLink(String dataString) {
        if (!TextUtils.isEmpty(dataString) && dataString.startsWith("bspace://")) {
            new SchemaDispatcher(MainActivity.this).dispatch(Uri.parse(dataString));
        }
    }

    /**
     * The first call sets exitPending, shows a toast, and schedules a reset 2000 ms later. A
     * second call inside that window finishes the tracked activities and this one. Example:
     * presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast again.
     */
    public void onLocationFailed() {
        if (!this.exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);

        } else {
            com.dordator.modelb.ActivityStack.getInstance().finishTop();
            com.dordator.core.utils.ActivityStack.getInstance().finishAll();
            this.finish();
        }
    }


    @OnClick({R.id.tv_main_tab_client,R.id.tv_main_tab_space,R.id.tv_main_tab_news,R.id.tv_main_tab_function,R.id.tv_main_tab_me})
    public void onViewClicked(View view) {


        // Each tap logs its analytics event before switching, so the event is recorded even when
        // switchTab refuses and opens the login route instead.
        switch (view.getId()) {
            case R.id.tv_main_tab_client:
                MobclickAgent.onEvent(context,"500");
                switchTab(TAB_CLIENT);
                break;
            case R.id.tv_main_tab_space:
                MobclickAgent.onEvent(context,"501");
                switchTab(TAB_SPACE);
                break;
            case R.id.tv_main_tab_news:
                MobclickAgent.onEvent(context,"502");
                switchTab(TAB_NEWS);
                break;
            case R.id.tv_main_tab_function:
                MobclickAgent.onEvent(context,"503");
                switchTab(TAB_FUNCTION);
                break;
            case R.id.tv_main_tab_me:
                MobclickAgent.onEvent(context,"504");
                switchTab(TAB_ME);
                break;
        }
    }

    /**
     * Client and space switch at once. News, function and me first check login and, when logged
     * out, open the router with "2", "3" or "4" without switching. onSwitchTabEvent maps those
     * same strings to these three tabs.
     */
    private void switchTab(int position) {
        switch (position) {
            case TAB_CLIENT:
                tabHostsMain.setCurrentTab(position);
                updateTabSelection(position);
                break;
            case TAB_SPACE:
                tabHostsMain.setCurrentTab(position);
                updateTabSelection(position);
                break;
            case TAB_NEWS:
                if (!UserInfoUtils.isLoggedIn()) {
                    ActivityLauncher.openRouterUrl(MainActivity.this, "2");
                } else {
                    tabHostsMain.setCurrentTab(position);
                    updateTabSelection(position);
                }
                break;
            case TAB_FUNCTION:
                if (!UserInfoUtils.isLoggedIn()) {
                    ActivityLauncher.openRouterUrl(MainActivity.this, "3");
                } else {
                    tabHostsMain.setCurrentTab(position);
                    updateTabSelection(position);
                }
                break;
            case TAB_ME:
                if (!UserInfoUtils.isLoggedIn()) {
                    ActivityLauncher.openRouterUrl(MainActivity.this, "4");
                } else {
                    tabHostsMain.setCurrentTab(position);
                    updateTabSelection(position);
                }
                break;
        }
    }


    /**
     * Exactly one of the five TextViews ends up selected; an index outside 0 to 4 changes nothing.
     */
    private void updateTabSelection(int position) {
        switch (position) {
            case TAB_CLIENT:
                tvMainTabClient.setSelected(true);
                tvMainTabSpace.setSelected(false);
                tvMainTabNews.setSelected(false);
                tvMainTabFunction.setSelected(false);
                tvMainTabMe.setSelected(false);
                break;
            case TAB_SPACE:
                tvMainTabClient.setSelected(false);
                tvMainTabSpace.setSelected(true);
                tvMainTabNews.setSelected(false);
                tvMainTabFunction.setSelected(false);
                tvMainTabMe.setSelected(false);
                break;
            case TAB_NEWS:
                tvMainTabClient.setSelected(false);
                tvMainTabSpace.setSelected(false);
                tvMainTabNews.setSelected(true);
                tvMainTabFunction.setSelected(false);
                tvMainTabMe.setSelected(false);
                break;
            case TAB_FUNCTION:
                tvMainTabClient.setSelected(false);
                tvMainTabSpace.setSelected(false);
                tvMainTabNews.setSelected(false);
                tvMainTabFunction.setSelected(true);
                tvMainTabMe.setSelected(false);
                break;
            case TAB_ME:
                tvMainTabClient.setSelected(false);
                tvMainTabSpace.setSelected(false);
                tvMainTabNews.setSelected(false);
                tvMainTabFunction.setSelected(false);
                tvMainTabMe.setSelected(true);
                break;
        }
    }

    /**
     * 切换tab事件
     *
     * @param msgWhat 目标tab
     */
    @Bus(230)
    public void onSwitchTabEvent(Object msgWhat) {
        // The bus object is cast to String, so any other type throws ClassCastException. An
        // unlisted string leaves the tab as it is, but common info is still reloaded afterwards.
        String tab = (String) msgWhat;
        switch (tab) {
            case "2":
                tabHostsMain.setCurrentTab(TAB_NEWS);
                updateTabSelection(TAB_NEWS);
                break;
            case "3":
                tabHostsMain.setCurrentTab(TAB_FUNCTION);
                updateTabSelection(TAB_FUNCTION);
                break;
            case "4":
                tabHostsMain.setCurrentTab(TAB_ME);
                updateTabSelection(TAB_ME);
                break;
        }
        loadCommonInfo();
    }


    @Bus(240)
    private void onUserLogout() {
        // User preferences are cleared first, then the view falls back to the client tab, which
        // needs no login.
        PreferUserUtils.getInstance().clear();
        tabHostsMain.setCurrentTab(MainActivity.TAB_CLIENT);
        updateTabSelection(MainActivity.TAB_CLIENT);
    }

    @Bus(150)
    private void onSelectHomeTab() {
        tabHostsMain.setCurrentTab(MainActivity.TAB_CLIENT);
        updateTabSelection(MainActivity.TAB_CLIENT);
    }

    @Bus(190)
    private void onSelectSpaceTab() {
        tabHostsMain.setCurrentTab(MainActivity.TAB_SPACE);
        updateTabSelection(MainActivity.TAB_SPACE);
    }
    @Bus(250)
    private void onRequestStoragePermission() {
        // Passes error code 2004 with no load-state helper; DialogUtils decides what that code
        // shows.
        DialogUtils.handleErrorCode(MainActivity.this, 2004, (SaLoadStateHelper) null);
    }
    /**
     * 公共配置信息
     */
    private void loadCommonInfo() {
        // Each non-empty field is written to preferences, while an empty one leaves the previously
        // stored value in place; failures go only to the base subscriber's handling.
        AuctionRequests.requestCommonConfig(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<CommonInfo>>() {
            @Override
            public void postStickyData(BaseData<CommonInfo> baseData) {
                super.postStickyData(baseData);
                if (baseData.isSuccess() && baseData.getData() != null) {
                    if (!TextUtils.isEmpty(baseData.getData().getAnnoucounts())) {
                        PreferUserUtils.getInstance().setAnnoucounts(baseData.getData().getAnnoucounts());
                    }
                    if (!TextUtils.isEmpty(baseData.getData().getInvite())) {
                        PreferenceHelper.putString(MainActivity.this,"invite",baseData.getData().getInvite());
                    }
                    if (!TextUtils.isEmpty(baseData.getData().getAuctionHelp())) {
                        PreferenceHelper.putString(MainActivity.this,"auctionHelp",baseData.getData().getAuctionHelp());
                    }
                    if (!TextUtils.isEmpty(baseData.getData().getTaoke())) {
                        PreferenceHelper.putString(MainActivity.this,"taoke",baseData.getData().getTaoke());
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
     * 版本更新检测
     */
    private void checkEdition() {
        // The dialog path is taken only when the server sets ifup to 1, and showUpdateDialog then
        // compares version numbers again.
        RxHomeApi.checkEdition(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<CheckEditionInfo>>() {
            @Override
            public void postStickyData(BaseData<CheckEditionInfo> baseData) {
                super.postStickyData(baseData);
                if (baseData.isSuccess() && baseData.getData() != null) {
                    if (baseData.getData().getIfup() == 1) {
                        MainActivity.this.showUpdate(baseData.getData());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }


    // Woven entry point: the permission aspect runs around showUpdateDialog
    @Permission(permissions = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale = "请求存储权限，用于更新APP", denied = "请自行开启存储权限")
    public void showUpdate(CheckEditionInfo info) {
        try {
            // The closure state holds this, info and the join point, and aroundPermission receives
            // the resulting proceeding join point with the Permission annotation.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, info);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, info, point};
            ProceedingJoinPoint proceedingJoinPoint = new CheckEditionCall(state).linkClosureAndJoinPoint(69648);
            // The annotation is looked up by reflection once and then cached in a static field.
            // The lookup name "showUpdate" must match this method's name.
            Annotation annotation = MainActivity.cachedAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("showUpdate", CheckEditionInfo.class).getAnnotation(Permission.class);
                MainActivity.cachedAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // rethrowUnchecked lets a checked throwable escape unchanged without being declared or
            // wrapped.
            throw rethrowUnchecked(throwable);
        }
    }


    /**
     * 更新对话框
     *
     * @param info 版本更新信息
     */
    static final void showUpdateDialog(MainActivity target, CheckEditionInfo info, JoinPoint point) {
        // Both versions are parsed to ints, and the dialog appears only when the stored version is
        // strictly lower: current 5 with edition 6 shows it, while 6 with 6 does not.
        int current = NumberUtils.parseIntSafe(HousingDbManager.getInstance().getCurrentVersion());
        int news = NumberUtils.parseIntSafe(info.getEdition());
        if (current < news) {
            String description = TextUtils.isEmpty(info.getDescription()) ? target.getString(R.string.sa_find_new_versions_content) : info.getDescription();
            // Turns literal backslash-n sequences in the server text into real line breaks.
            description = description.replace("\\n", "\n");
            AlertDialog.Builder builder = new AlertDialog.Builder(target);
            // Not cancelable, so back or an outside tap cannot close it, and one of the two
            // buttons has to be pressed.
            builder.setCancelable(false);
            AlertDialog versionsInfoDialog =
                    builder.setTitle(target.getString(R.string.sa_update_app))
                            .setMessage(description)
                            .setNegativeButton(target.getString(R.string.sa_update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityLauncher.openDownloadForResult(target, 1, info.getLinkurl(), 20009);
                        }
                    }).setPositiveButton(target.getString(R.string.sa_cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A mustdownload value of 0 only closes the dialog; any other value
                            // kills the whole process, so the cancel button cannot skip a forced
                            // update.
                            int mustDownload = NumberUtils.parseIntSafe(info.getMustdownload());
                            if (mustDownload == 0) {
                                dialog.dismiss();
                            } else {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }).create();
            versionsInfoDialog.show();
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // download state 1 triggers another version check
        if (resultCode == RESULT_OK && requestCode == 20009 && data.getIntExtra("down_load_state", 3) == 1) {
            checkEdition();
        }
    }

    /**
     * 注册事件总线后执行的方法
     */
    @Override
    public void call(Message msg) {
        // Routes each registered bus id to its handler, with msg.obj passed only for 230; an id
        // with no case is ignored.
        switch (msg.what) {
            case 150:
                onSelectHomeTab();
                break;
            case 190:
                onSelectSpaceTab();
                break;
            case 230:
                onSwitchTabEvent(msg.obj);
                break;
            case 240:
                onUserLogout();
                break;
            case 250:
             onRequestStoragePermission();
                break;
        }
    }

    /**
     * 在对应的生命周期结束时执行的方法
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在相应的地方注销事件总线
        OkBus.getInstance().unRegister(230);
        OkBus.getInstance().unRegister(240);
        OkBus.getInstance().unRegister(150);
        OkBus.getInstance().unRegister(190);
        OkBus.getInstance().unRegister(250);

    }

        static {
            // Builds the static join point once when the class loads, before showUpdate() can be called.
            initPointcut();
        }

        /**
         * The file name and class given to Factory, together with the method signature, describe
         * the static join point that showUpdate passes to the aspect.
         */
        private static void initPointcut() {
            Factory factory = new Factory("MainActivity.java", MainActivity.class);
            // The signature must describe showUpdate(CheckEditionInfo) exactly, including name, parameter
            // type and return type, or the aspect sees the wrong method.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showUpdate", "com.dordator.spaceagent.operation.main.activity.MainActivity", "com.dordator.modelc.api.home.pojo.CheckEditionInfo", "info", "", "void"), 496);
        }

        /**
         * Assigned once by the static initializer and reused by every showUpdate call.
         */
        private static JoinPoint.StaticPart joinPoint;
        /**
         * Filled lazily on the first showUpdate call with no locking, so concurrent first calls
         * may each do the lookup, which gives the same annotation.
         */
        private static Annotation cachedAnnotation;

        /**
         * The cast to the type parameter T is unchecked, so it lets any throwable be thrown
         * without a throws clause; the method never returns, and the declared RuntimeException
         * only lets callers write "throw".
         */
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable target) throws T {
            throw (T)target;
        }

    }
