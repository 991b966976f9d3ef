/*
 * Shows a paged list of auctions for the selected city, a countdown to the next change, and routes
 * taps to detail screens. Every refresh path (onResume, showing the fragment, pull-down, the
 * load-state reload callback and the countdown) calls reload, which resets pageIndex to 1 and
 * requests again, while load-more advances pageIndex first. The response handler in
 * loadAuctionList is what fills auctionList, restarts the countdown from the returned hour, minute
 * and second counts, sets auctionRunning and rebuilds the list header. Item taps read auctionList
 * at the tapped position and are gated by auctionRunning. Three nested listeners pass their click
 * through a login-check or single-click aspect before a static body method runs.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.CheckLoginAspect;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.AuctionListInfo;
import com.dordator.modelb.api.client.pojo.AuctionListResult;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.AuctionListAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.widgets.CountDownHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户拍卖
 */

public class AuctionFragment extends BaseBFragment implements SaLoadStateHelper.OnReloadListener {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbinder in onDestroyView, so
     * these are only usable between those two calls.
     */
    @BindView(R.id.auction_rec)
    RecyclerView auctionRec;
    /**
     * The six digit views hold the countdown as two characters each for hours, minutes and
     * seconds, filled by setTimeDigits on every tick.
     */
    @BindView(R.id.auction_ing_hour_1)
    TextView auctionIngHour1;
    @BindView(R.id.auction_ing_hour_2)
    TextView auctionIngHour2;
    @BindView(R.id.auction_ing_minute_1)
    TextView auctionIngMinute1;
    @BindView(R.id.auction_ing_minute_2)
    TextView auctionIngMinute2;
    @BindView(R.id.auction_ing_second_1)
    TextView auctionIngSecond1;
    @BindView(R.id.auction_ing_second_2)
    TextView auctionIngSecond2;
    @BindView(R.id.auction_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Banner shown or hidden only on page-1 responses (shown when darkbid is above 0); the x image
     * hides it until the next page-1 response.
     */
    @BindView(R.id.auction_daikbid_layout)
    RelativeLayout auctionDaikbidLayout;
    @BindView(R.id.auction_daikbid_x_img)
    ImageView auctionDaikbidxImg;
    @BindView(R.id.auction_help_img)
    ImageView auctionHelpImg;

    /**
     * The adapter is given this list instance at construction; the fragment clears and appends to
     * it in place and then calls notifyDataSetChanged.
     */
    List<AuctionListInfo> auctionList = new ArrayList<>();
    private AuctionListAdapter adapter;
    Unbinder unbinder;
    /**
     * 1-based page of the next request: reload sets 1, load-more increments before requesting, and
     * a failed or unsuccessful response on a page above 1 steps it back.
     */
    private int pageIndex = 1;
    /**
     * Replaced whenever a response carries a nonzero remaining time; cancelled when the fragment
     * is hidden or its view destroyed.
     */
    private CountDownHelper countDownTimer;
    private CountDownHelper.OnCountDownListener countDownListener;
    /**
     * Set from the response's auctionstatus (true only when it parses to 1); while false, item
     * taps show a toast instead of opening a screen.
     */
    private boolean auctionRunning = false;
    public static AuctionFragment newInstance(Bundle args) {
        AuctionFragment fragment = new AuctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.sa_fragment_refactore_auction, null, false);
        // The returned Unbinder is kept for onDestroyView, which releases the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        //开启下拉刷新与上拉加载
        refreshLayout.setDisableContentWhenRefresh(true);
        // The list does not take touches while a refresh or load-more request is running.
        refreshLayout.setDisableContentWhenLoading(true);
        auctionRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initListener dereferences adapter, so it relies on this having run first.
        adapter = new AuctionListAdapter(auctionList, getActivity());
        auctionRec.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The load-state helper covers the container view and calls back onReload on this
        // fragment, which funnels into reload.
        loadingDialog = SaLoadStateHelper.create(getActivity(), this, R.id.auction_list_flContainer, true);
        loadAuctionList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Outside a running auction every item tap ends in the toast below.
                if (AuctionFragment.this.auctionRunning) {
                    // Result "1" opens the client detail (wtid parsed to int) only when the
                    // appointed user is the logged-in user; every other case opens the auction
                    // detail with the raw wtid.
                    switch (auctionList.get(position).getAuctionResults()) {
                        case "1":
                            if (UserInfoUtils.getUserId().equals(auctionList.get(position).getAppointId())) {
                                ActivityLauncher.openClientDetail(AuctionFragment.this.getActivity(), NumberUtils.parseIntSafe(auctionList.get(position).getWtid()));
                            } else {
                                ActivityLauncher.openAuctionDetail(AuctionFragment.this.getActivity(), auctionList.get(position).getWtid());
                            }
                            break;
                        default:
                            ActivityLauncher.openAuctionDetail(AuctionFragment.this.getActivity(), auctionList.get(position).getWtid());
                            break;

                    }
                } else {
                    DialogUtils.showToast(getActivity(), "数据结算中...");
                }


            }
        });

        // Child-view taps use a different routing and go through the login check; they do not look
        // at auctionRunning.
        adapter.setOnChildViewClickListener(new OpenAuctionDetailListener(this));

        //刷新与加载更多监听
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and stepped back if the request fails.
                pageIndex++;
                loadAuctionList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1 and re-enables load-more.
                reload();
            }
        });
        // startCountDown passes this field to each new CountDownHelper, so it has to be assigned
        // before the first response is handled.
        countDownListener = new CountDownHelper.OnCountDownListener() {
            @Override
            public void onFinish() {
                // When the countdown ends, page 1 is requested again and its response starts a
                // fresh countdown.
                AuctionFragment.this.reload();
            }

            @Override
            public void onTick(String hour, String min, String sec) {
                setTimeDigits(hour, auctionIngHour1, auctionIngHour2);
                setTimeDigits(min, auctionIngMinute1, auctionIngMinute2);
                setTimeDigits(sec, auctionIngSecond1, auctionIngSecond2);

                // Also reloads during the countdown when a tick reads 0 hours, 0 seconds and a
                // minute count equal to currentMinute, e.g. with currentMinute 5 the tick
                // "0","5","0" triggers it.
                if (NumberUtils.parseIntSafe(hour) == 0 && NumberUtils.parseIntSafe(sec) == 0 && NumberUtils.parseIntSafe(min) == currentMinute) {
                    AuctionFragment.this.reload();
                }

            }
        };
        //点击竞拍帮助图片
        auctionHelpImg.setOnClickListener(new OpenHelpPageListener(this));
    }


    /**
     * Re-enables load-more because loadAuctionList turns it off once the list has reached the page
     * total.
     */
    public void reload() {
        pageIndex = 1;
        loadAuctionList();
        refreshLayout.setLoadmoreFinished(false);
    }


    /**
     * times is in seconds, e.g. 1 h 2 min 3 s gives 3723, passed on as 3,723,000.
     */
    private void startCountDown(int times) {

        // A zero count leaves any existing timer running unchanged.
        if (times != 0) {
            if (countDownTimer != null) {
                // Cancelling first keeps a single timer driving countDownListener.
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownHelper(getActivity(), times * 1000, countDownListener);
        }

    }

    /**
     * Compared against the minute value on each tick in countDownListener.
     */
    private int currentMinute;

    /**
     * A one-character value is padded with a leading "0", e.g. "7" gives "0" and "7"; otherwise
     * the first character goes left and the rest right, so "45" gives "4" and "5", and "123" gives
     * "1" and "23". An empty string shows "0" and "".
     */
    private void setTimeDigits(String time, TextView text1, TextView text2) {
        if (time.length() < 2) {
            text1.setText("0");
            text2.setText(time);
        } else {
            text1.setText(time.substring(0, 1));
            text2.setText(time.substring(1));
        }
    }


    /**
     * Requests page pageIndex for the city stored in CityPrefs; the handler below decides whether
     * the result replaces or extends auctionList.
     */
    private void loadAuctionList() {
        AuctionRequests.requestAuctionList(getUniqueId(), String.valueOf(CityPrefs.getSelectedCityId()), "0", pageIndex, new ApiSubscriber<BaseData<AuctionListResult>>() {

            @Override
            public void postStickyData(BaseData<AuctionListResult> resultBaseData) {
                super.postStickyData(resultBaseData);
                // Loading state and both refresh animations are stopped before the result is
                // checked, so they end on success and error alike.
                loadingDialog.hideContent();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (resultBaseData.isSuccess()) {
                    if (resultBaseData.getData() != null) {
                        // Remaining time in seconds, e.g. hcount "1", mcount "30", scount "15"
                        // gives 3600 + 1800 + 15 = 5415.
                        startCountDown(NumberUtils.parseIntSafe(resultBaseData.getData().getHcount()) * 60 * 60 + NumberUtils.parseIntSafe(resultBaseData.getData().getMcount()) * 60 + NumberUtils.parseIntSafe(resultBaseData.getData().getScount()));

                        // The adapter receives the server's current time from the response.
                        adapter.setTimeFormat(resultBaseData.getData().getNowlinuxtime());
                        auctionRunning = NumberUtils.parseIntSafe(resultBaseData.getData().getAuctionstatus()) == 1;
                        // Page 1 replaces the list and decides the banner; later pages only
                        // append.
                        if (pageIndex == 1) {
                            auctionList.clear();
                            if (NumberUtils.parseIntSafe(resultBaseData.getData().getDarkbid()) > 0) {
                                auctionDaikbidLayout.setVisibility(View.VISIBLE);
                            } else {
                                auctionDaikbidLayout.setVisibility(View.GONE);
                            }
                        }
                        // A null or empty list adds nothing; on page 1 the list was already
                        // cleared, so an empty first page leaves it empty.
                        if (resultBaseData.getData().getList() != null && resultBaseData.getData().getList().size() > 0) {
                            auctionList.addAll(resultBaseData.getData().getList());
                        }
                        // Load-more stops once the accumulated count reaches the total, e.g. pages
                        // of 10, 10 and 5 against a total of 25.
                        if (auctionList.size() >= resultBaseData.getPage().getTotal()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }

                    }
                } else if (resultBaseData.getCode() == -1) {
                }
                // Undoes the load-more increment so the next load-more asks for the same page
                // again.
                if (!resultBaseData.isSuccess() && pageIndex > 1) {
                    pageIndex--;
                }
                // The header is rebuilt after every response, whether or not it succeeded.
                updateHeaderView();

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Same rollback as an unsuccessful result: a failed load-more will retry its page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loadingDialog.hideContent();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                updateHeaderView();
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * An empty list gets a full-height header with top padding; a non-empty list keeps a compact
     * header only while the first item's result is 1. An existing header is replaced so its shape
     * matches the list.
     */
    private void updateHeaderView() {
        if (auctionList.size() > 0) {

            if (NumberUtils.parseIntSafe(auctionList.get(0).getAuctionResults()) == 1) {
                // 有数据显示头部
                if (adapter.getHeaderViewsCount() > 0) {
                    adapter.removeHeaderView();
                }
                adapter.addHeaderView(createHeaderView(false));
            } else {
                // 清除头部
                if (adapter.getHeaderViewsCount() > 0) {
                    adapter.removeHeaderView();
                }
            }
        } else {
            if (adapter.getHeaderViewsCount() > 0) {
                adapter.removeHeaderView();
            }
            adapter.addHeaderView(createHeaderView(true));
        }
        // The list would reuse its pooled old header view in place of the new one, so header
        // views are not pooled.
        if (adapter.getHeaderViewsCount() > 0) {
            auctionRec.getRecycledViewPool().setMaxRecycledViews(adapter.getItemViewType(0), 0);
        }
    }

    /**
     * Hiding cancels the timer; showing requests page 1 and cancels the running timer, and a
     * response with a nonzero count builds a new one in startCountDown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            reload();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * The timer is cancelled here so that no further ticks write to the digit views, which unbind
     * has just set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only the banner's close image is routed here, through the debounced listener set up in the
     * binding.
     */
    @OnClick({R.id.auction_daikbid_x_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auction_daikbid_x_img:
                auctionDaikbidLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * isEmpty gives a header that fills the list height with top padding; otherwise it wraps its
     * content. Its button goes through OpenSpaceTabListener.
     */
    public View createHeaderView(boolean isEmpty) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.sa_fragment_auction_head, null, false);
        TextView main = (TextView) headerView.findViewById(R.id.auction_head_content_tv);
        TextView btn = (TextView) headerView.findViewById(R.id.auction_head_btn);
        LinearLayout.LayoutParams lp;
        if (isEmpty) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Dimension resource converted to whole pixels for the top padding.
            int top = getResources().getDimensionPixelOffset(R.dimen.x69);
            headerView.setPadding(0, top, 0, 0);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        btn.setOnClickListener(new OpenSpaceTabListener(this));
        headerView.setLayoutParams(lp);
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("600");
        // Every resume requests page 1 again, so the list and countdown are refreshed on each
        // return to the screen.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("600");
    }

    /**
     * Called by the load-state helper created in initData.
     */
    @Override
    public void onReload() {
        reload();
    }

    /**
     * Holds the fragment and, on a child-view tap, wraps the listener, view and position in a join
     * point and hands them to CheckLoginAspect.aroundCheckLogin through an invoker;
     * onChildViewClickBody holds the click logic.
     */
    static class OpenAuctionDetailListener implements BaseRecyclerAdapter.OnChildViewClickListener {
        /**
         * Built once in the static initializer by preClinit and shared by all instances; it
         * describes onChildViewClickListener's signature for the join point.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
        final AuctionFragment fragment;

        static {
            preClinit();
        }

        OpenAuctionDetailListener(AuctionFragment auctionFragment) {
            this.fragment = auctionFragment;
        }

        @Override
        @CheckLogin
        public void onChildViewClickListener(View view, int position) {
            // 经登录校验切面后再执行点击逻辑
            try {
                // The int position is boxed because join point arguments are Objects.
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view, org.aspectj.runtime.internal.Conversions.intObject(position));
                CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
                Object[] args = {this, view, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
                aspect.aroundCheckLogin(new AuctionFragmentOpenDetailInvoker(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Rethrows whatever the aspect threw, checked or not, without wrapping it.
                throw sneakyThrow(throwable);
            }
        }

        private static void preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", OpenAuctionDetailListener.class);
            // Signature given as modifiers, method name, declaring type, parameter types,
            // parameter names, exceptions (none) and return type.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildViewClickListener", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenAuctionDetailListener", "android.view.View:int", "view:position", "", "void"), 166);
        }

        /**
         * Result "1" opens the broker detail for appointId parsed to int; any other result logs an
         * analytics event and opens the auction detail by wtid.
         */
        static final void onChildViewClickBody(OpenAuctionDetailListener listener, View view, int position, org.aspectj.lang.JoinPoint joinPoint) {
            switch (listener.fragment.auctionList.get(position).getAuctionResults()) {
                case "1":
                    ActivityLauncher.openBrokerDetail(listener.fragment.getActivity(), NumberUtils.parseIntSafe(listener.fragment.auctionList.get(position).getAppointId()));
                    return;
                default:
                    MobclickAgent.onEvent(listener.fragment.getActivity(), "507");
                    ActivityLauncher.openAuctionDetail(listener.fragment.getActivity(), listener.fragment.auctionList.get(position).getWtid());
                    return;
            }
        }

        /**
         * The generic cast is unchecked, so the original Throwable is thrown as is; the
         * RuntimeException return type lets callers write throw sneakyThrow(...) in a method that
         * declares no checked exceptions.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Help image listener: routes the click through SingleClickAspect, then logs an event and
     * opens a web view.
     */
    static class OpenHelpPageListener implements View.OnClickListener {
        private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
        final AuctionFragment fragment;

        static {
            preClinit();
        }

        OpenHelpPageListener(AuctionFragment auctionFragment) {
            this.fragment = auctionFragment;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // 经防重复点击切面后再执行点击逻辑
            try {
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] args = {this, v, joinPoint};
                aspect.aroundSingleClick(new AuctionFragmentOpenHelpPageInvoker(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        private static void preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", OpenHelpPageListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenHelpPageListener", "android.view.View", "v", "", "void"), 215);
        }

        static final void onClickBody(OpenHelpPageListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
            MobclickAgent.onEvent(listener.fragment.getActivity(), "506");
            // The help page address comes from the preference "auctionHelp", with an empty string
            // when none is stored.
            ActivityLauncher.openWebView(listener.fragment.getActivity(), PreferenceHelper.getString(listener.fragment.getActivity(), "auctionHelp", ""));
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Header button listener: routes the click through SingleClickAspect and then posts a sticky
     * OkBus event.
     */
    static class OpenSpaceTabListener implements View.OnClickListener {
        private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
        final AuctionFragment fragment;

        static {
            preClinit();
        }

        OpenSpaceTabListener(AuctionFragment auctionFragment) {
            this.fragment = auctionFragment;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // 经防重复点击切面后再执行点击逻辑
            try {
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] args = {this, v, joinPoint};
                aspect.aroundSingleClick(new AuctionFragmentOpenSpaceTabInvoker(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        private static void preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", OpenSpaceTabListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenSpaceTabListener", "android.view.View", "v", "", "void"), 390);
        }

        static final void onClickBody(OpenSpaceTabListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
            // Posted as a sticky event, so it is not lost if no subscriber is registered at the
            // time of the click.
            OkBus.getInstance().onStickyEvent(190);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
