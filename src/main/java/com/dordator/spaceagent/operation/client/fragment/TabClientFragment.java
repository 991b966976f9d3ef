/*
 * Hosts two child tabs, ClaimFragment at index 0 and AuctionFragment at index 1, in a tab host
 * whose own tab widget is hidden, so custom buttons switch them. It also runs a vertical,
 * self-scrolling announcement pager filled from a network request, and it shows and stores the
 * selected city. OkBus codes 100 (city changed) and 150 (show claim tab) are registered in
 * onActivityCreated, dispatched by call and unregistered in onDestroy. Opening the my-client list
 * goes through CheckLoginAspect: enterMyClient packs a join point and a TabClientFragmentInvoker,
 * and openMyClientPage runs only when that advice proceeds.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.aspect.CheckLoginAspect;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.scrollPlayInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.ObserverViewPagerAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.CityLocationManager;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.widgets.AutoSwipeViewPager;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 重构 - 客源tab
 */
public class TabClientFragment extends BaseBFragment implements Event {

    // enterMyClient 的连接点，供 CheckLoginAspect 使用
    private static JoinPoint.StaticPart enterMyClientStaticPart = null;

    @BindView(R.id.client_city_tv)
    TextView clientCityTv;
    @BindView(R.id.tab_refactor_client)
    DFragmentTabHost tabHostClient;
    @BindView(R.id.client_cur_layout)
    LinearLayout clientCurLayout;
    @BindView(R.id.observer_vp)
    AutoSwipeViewPager observerViewPager;

    Unbinder unbinder;

    /**
     * 滚动栏
     */
    ObserverViewPagerAdapter observerPagerAdapter;

    /**
     * Created only when a saved city exists and the city list is not yet ready, so it can stay
     * null; onDestroy checks for that.
     */
    private CityLocationManager cityLocator;
    /**
     * Assigned in initView; onCityChanged reads it to reach the child tabs, so it relies on
     * initView having run.
     */
    private FragmentManager childFragmentManager;

    static {
        // Runs once at class load so the static part exists before any enterMyClient call builds a
        // join point from it.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TabClientFragment.java", TabClientFragment.class);
        // Describes enterMyClient as a no-argument void method execution of this class; these
        // strings and the number are what the join point reports as its signature and location.
        enterMyClientStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enterMyClient", "com.dordator.spaceagent.operation.client.fragment.TabClientFragment", "", "",
                        "", "void"), 238);
    }

    /**
     * Called on an instance but returns a separate new fragment carrying args; the receiver itself
     * is not changed.
     */
    public TabClientFragment newInstance(Bundle args) {
        TabClientFragment fragment = new TabClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sa_fragment_refactor_tab_client, container, false);
        unbinder = ButterKnife.bind(this, v);
        MobclickAgent.openActivityDurationTrack(false);
        return v;
    }

    @Override
    protected void initView() {
        // One empty Bundle is shared by both tabs.
        Bundle args = new Bundle();
        childFragmentManager = getChildFragmentManager();
        // setup must come before addTab so the tab host has a fragment manager and content
        // container.
        tabHostClient.setup(getActivity(), childFragmentManager, R.id.tab_refactor_client_content);

        // The addTab order fixes the indexes that setCurrentTab(0) and setCurrentTab(1) rely on
        // elsewhere in this class.
        tabHostClient.addTab(tabHostClient.newTabSpec(ClaimFragment.class.getSimpleName()).setIndicator(ClaimFragment.class.getSimpleName()), ClaimFragment.class, args);
        tabHostClient.addTab(tabHostClient.newTabSpec(AuctionFragment.class.getSimpleName()).setIndicator(AuctionFragment.class.getSimpleName()), AuctionFragment.class, args);

        // With the widget gone, tabs change only through onViewClicked or the bus 150 handler.
        tabHostClient.getTabWidget().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        //轮循方向
        observerViewPager.setOrientation(AutoSwipeViewPager.VERTICAL);
        //set the switch time
        observerViewPager.setInterval(3000);
        //start switch
        observerViewPager.start();
        //scroll direction
        observerViewPager.setDirection(1);
        //infinite switch
        observerViewPager.setCycle(true);
        //whether to stop scrolling when page touched
        observerViewPager.setStopScrollWhenTouch(false);
        //set slide border mode
        observerViewPager.setSlideBorderMode(1);
        observerViewPager.setBorderAnimation(true);

        // The adapter is attached before loadBanners so the response callback has an adapter to
        // fill.
        observerPagerAdapter = new ObserverViewPagerAdapter(getActivity());
        observerViewPager.setAdapter(observerPagerAdapter);

        // Asynchronous; until a successful non-empty response arrives the pager keeps its laid-out
        // state.
        loadBanners();  //公告数据请求

        //城市
        //先检查有没有存储的选中的城市
        if (!CityPrefs.isSelectedCity()) {
            //跳转去手动选择
            ActivityLauncher.openCitySelect(getActivity());
        } else {
            // Reached only when a city was stored earlier; otherwise the label is set later by
            // onCityChanged.
            String cityName = CityPrefs.getSelectedCityName();
            clientCityTv.setText(cityName);
            //自动定位初始化
            //判断城市列表的缓存，没有就请求
            if (!FolderNameFormatter.isReady()) {
                cityLocator = new CityLocationManager(this, false);
                cityLocator.loadCities();
            }
        }
    }

    /**
     * 城市切换
     */
    @Bus(100)
    public void onCityChanged(Object model) {
        //切换了城市，需要刷新界面
        CityInfo cityInfo = (CityInfo) model;
        // model must be a CityInfo; any other payload fails the cast above with a
        // ClassCastException.
        clientCityTv.setText(cityInfo.getCname());

        //存储
        CityPrefs.setSelectedCity(true);    //设置已经手动选择
        // Persisted so that the next initData finds a selected city and shows its name instead of
        // opening city selection.
        CityPrefs.setSelectedCityId(cityInfo.getId());
        CityPrefs.setSelectedCityName(cityInfo.getCname());

        // 通知子fragment刷新列表
        List<Fragment> fragments = childFragmentManager.getFragments();
        // Case 2 has no break and falls into case 1, so with two child fragments index 1 is
        // reloaded as an auction list and then index 0 refreshed as a claim list; with one, only
        // index 0 is checked; any other count, zero included, does nothing. The instanceof checks
        // skip a fragment of the wrong type.
        switch (fragments.size()) {
            case 2: {
                Fragment fragment = fragments.get(1);
                if (fragment instanceof AuctionFragment) {
                    ((AuctionFragment) fragment).reload();
                }
            }
            case 1: {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof ClaimFragment) {
                    ((ClaimFragment) fragment).refresh();
                }
            }
            break;
        }
    }

    /**
     * 切换到认领Tab
     */
    @Bus(150)
    public void showClaimTab() {
        // Index 0 is the first tab added in initView, ClaimFragment.
        tabHostClient.setCurrentTab(0);
        // Same background as the claim button path in onViewClicked, keeping the switcher image in
        // step with the shown tab.
        clientCurLayout.setBackgroundResource(R.mipmap.sa_cut_claim);
    }

    @Override
    protected void initListener() {
        observerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so users cannot swipe the announcement
                // pager and it moves only on its own timer.
                return true;
            }
        });
    }

    /**
     * These ids must match the click bindings in TabClientFragment_ViewBinding, which route to
     * this method.
     */
    @OnClick({R.id.client_cur_auction, R.id.client_cur_claim, R.id.tv_my_client, R.id.client_city_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //竞价tab
            case R.id.client_cur_auction:
                MobclickAgent.onEvent(getActivity(), "510");
                // Index 1 is AuctionFragment by the addTab order in initView.
                tabHostClient.setCurrentTab(1);
                clientCurLayout.setBackgroundResource(R.mipmap.sa_cut_auction);
                break;

            //认领tab
            case R.id.client_cur_claim:
                MobclickAgent.onEvent(getActivity(), "505");
                tabHostClient.setCurrentTab(0);
                clientCurLayout.setBackgroundResource(R.mipmap.sa_cut_claim);
                break;

            //我的客户
            case R.id.tv_my_client:
                // Opens the list only through the login-check advice, not directly.
                enterMyClient();
                break;

            //城市修改
            case R.id.client_city_tv:
                ActivityLauncher.openCitySelect(getActivity());
                break;
        }
    }

    // enterMyClient 经切面放行后执行的方法体
    static final void openMyClientPage(TabClientFragment fragment, JoinPoint joinPoint) {
        // Reached only through TabClientFragmentInvoker.run after the advice proceeds; it needs
        // the fragment still attached, since getActivity is handed to the launcher.
        ActivityLauncher.openMyClientList(fragment.getActivity());
    }

    @CheckLogin
    public void enterMyClient() {
        try {
            // The fragment is both the executing object and the target of this join point.
            JoinPoint joinPoint = Factory.makeJP(enterMyClientStaticPart, this, this);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            // The order {fragment, joinPoint} must match the indexes TabClientFragmentInvoker.run
            // casts.
            Object[] state = {this, joinPoint};
            aspect.aroundCheckLogin(new TabClientFragmentInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged, since this
            // method declares none.
            throw sneakyThrow(throwable);
        }
    }

    private void loadBanners() {
        AuctionRequests.requestScrollPlay(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<List<scrollPlayInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<scrollPlayInfo>> listBaseData) {
                // Base handling runs first; the banner update below uses only the payload.
                super.postStickyData(listBaseData);

                // A failed result, null data or an empty list leaves the pager untouched; for
                // example, a success carrying 0 items shows nothing.
                if (listBaseData.isSuccess() && listBaseData.getData() != null && listBaseData.getData().size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (scrollPlayInfo info : listBaseData.getData()) {
                        // Each item's message becomes one page, so 3 items give 3 pages.
                        list.add(info.getMessage());
                    }

                    // Made visible only once real messages exist.
                    observerViewPager.setVisibility(View.VISIBLE);
                    // The views are replaced wholesale, and notifyDataSetChanged makes the pager
                    // rebuild its pages from the new list.
                    observerPagerAdapter.setViews(buildBannerViews(list));
                    observerPagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public ArrayList<View> buildBannerViews(List<String> banners) {
        ArrayList<View> views = new ArrayList<>();

        for (String str : banners) {
            // Inflated with no parent, so each string gets its own standalone layout that the
            // adapter adds later.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sa_message_layout, null);
            TextView tvContent = (TextView) layout.findViewById(R.id.row_tv_1);
            tvContent.setText(str);
            views.add(layout);
        }
        return views;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //关闭定位
        if (cityLocator != null) {
            // Stops locating only when initData created the locator.
            cityLocator.stopLocating();
        }

        //反注册
        OkBus.getInstance().unRegister(100);
        OkBus.getInstance().unRegister(150);
    }

    /**
     * busCall
     */
    @Override
    public void call(Message message) {
        // Codes other than 100 and 150 are ignored.
        switch (message.what) {
            case 100:
                onCityChanged(message.obj);
                break;

            case 150:
                showClaimTab();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists; it pairs with the unRegister calls in onDestroy.
        OkBus.getInstance().register(100, this, -1);
        OkBus.getInstance().register(150, this, -1);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without being declared; the method
        // never returns, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
