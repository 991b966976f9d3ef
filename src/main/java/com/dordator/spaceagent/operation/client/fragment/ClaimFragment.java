/*
 * Shows a paged, pull-to-refresh list of auction client leads for the selected city and lets the
 * user claim one. loadAuctionList requests the current page, and its callback either replaces or
 * extends auctionList, which the adapter shares. It then rebuilds the header and redraws. refresh,
 * bus event 200, reload from the load-state helper and the fragment becoming visible again all
 * restart from page 1. A child-view click shows a confirmation dialog that leads to claimCustomer,
 * whose result either opens the client detail and refreshes or offers a recharge screen.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.AuctionListInfo;
import com.dordator.modelb.api.client.pojo.AuctionListResult;
import com.dordator.modelb.api.client.pojo.auctionSubmitInfo;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.AuctionListAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClaimFragment extends BaseBFragment implements Event, SaLoadStateHelper.OnReloadListener {

    @BindView(R.id.auction_rec)
    RecyclerView auctionRec;
    @BindView(R.id.claim_list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.claim_help_img)
    ImageView claimHelpImg;

    Unbinder unbinder;
    AuctionListAdapter adapter;

    /**
     * Same list instance the adapter was built with, so it must be cleared and filled in place
     * rather than replaced, or the adapter would keep showing the old rows.
     */
    List<AuctionListInfo> auctionList = new ArrayList<>();
    /**
     * One-based page index sent with each list request; 1 means the next successful response
     * replaces the list instead of appending.
     */
    private int page = 1;

    public static Fragment newInstance(Bundle args) {
        ClaimFragment fragment = new ClaimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_refactore_claim, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("601");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("601");
    }

    @Override
    protected void initViews() {
        // Content is disabled while a refresh or load-more runs, so rows cannot be tapped while
        // auctionList is being rebuilt under them.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        auctionRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AuctionListAdapter(auctionList, getActivity());
        auctionRec.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading helper receives this fragment as its reload listener, so its reload action
        // ends in onReload and therefore refresh.
        loadingDialog = SaLoadStateHelper.create(getActivity(), this, R.id.claim_list_flContainer, true);
        loadAuctionList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((position) -> {
            //认领列表 --- 竞价客源
            MobclickAgent.onEvent(getActivity(), "514");

            // An isclaim value above 0 means the lead is already claimed and opens the client
            // screen with wtid as an int; anything else, including an unparsable value, opens the
            // claim detail with wtid as a string.
            if (NumberUtils.parseIntSafe(auctionList.get(position).getIsclaim()) > 0) {
                ActivityLauncher.openClientDetail(getActivity(), NumberUtils.parseIntSafe(auctionList.get(position).getWtid()));
            } else {
                ActivityLauncher.openClaimDetail(getActivity(), auctionList.get(position).getWtid());
            }
        });
        // Child-view clicks go to a static listener that holds this fragment and reads auctionList
        // and the adapter through it.
        adapter.setOnChildViewClickListener(new ClaimOrOpenClientListener(this));
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances page before the request; a failed request rolls page back,
                // so the next load-more asks for that page again.
                page++;
                loadAuctionList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page重置为1，清空auctionList，执行请求接口方法
                refresh();
            }
        });

        claimHelpImg.setOnClickListener(new OpenHelpPageListener(this));
    }

    //刷新
    public void refresh() {
        // Rows are not cleared here; the page-1 response clears them, so they stay until a
        // successful reply with data arrives.
        page = 1;
        loadAuctionList();
        // Clears any end-of-list state left by an earlier load, so load-more works again after the
        // list restarts from page 1.
        refreshLayout.setLoadmoreFinished(false);
    }

    //获取列表
    private void loadAuctionList() {

        // The query uses the selected city id and the current page; the two callbacks share the
        // cleanup of hiding the loading state and ending both refresh and load-more indicators.
        AuctionRequests.requestAuctionList(getUniqueId(), String.valueOf(CityPrefs.getSelectedCityId()), "1", page, new ApiSubscriber<BaseData<AuctionListResult>>() {
            @Override
            public void postStickyData(BaseData<AuctionListResult> response) {
                super.postStickyData(response);

                loadingDialog.hideContent();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        if (page == 1) {
                            auctionList.clear();
                        }
                        if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                            auctionList.addAll(response.getData().getList());

                        }
                        // Load-more is switched off once the rows held reach the total the
                        // response reports; for example, with a total of 25 and 10 rows per page,
                        // page 3 brings the size to 25 and ends paging.
                        if (auctionList.size() >= response.getPage().getTotal()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }

                        // Both values go to the adapter on each successful response; the claim
                        // status is read back later by the child-click listener to pick the
                        // dialog.
                        adapter.setClaimStatus(response.getData().getHaveprivilege());
                        adapter.setTimeFormat(response.getData().getNowlinuxtime());
                    }
                } else if (response.getCode() == -1) {
                }
                // Any unsuccessful response, whether its code is -1 or not, gives back the page
                // that load-more advanced; page 1 is never rolled back.
                if (!response.isSuccess() && page > 1) {
                    page--;
                }

                // The header is rebuilt even after a failed request, so an empty list still shows
                // the full-screen header.
                updateHeaderView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                if (page > 1) {
                    page--;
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
     * At most one header: empty list gets a full-screen header, a first item with auctionResults 1
     * gets a wrap-content header, anything else removes it. An existing header is replaced so its
     * kind matches the list.
     */
    private void updateHeaderView() {
        if (auctionList.size() > 0) {//有数据
            if (NumberUtils.parseIntSafe(auctionList.get(0).getAuctionResults()) == 1) {
                if (adapter.getHeaderViewsCount() > 0) {
                    adapter.removeHeaderView();
                }
                adapter.addHeaderView(createHeaderView(false));
            } else {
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

    //认领客源
    void claimCustomer(String wtid) {
        // Outcomes of the claim request: success with data shows a recharge prompt only when
        // nocoin is 1; success without data opens the client detail and reloads from page 1; code
        // -1 shows the server message; a network failure shows the network error text.
        AuctionRequests.requestClaimStates(getUniqueId(), wtid, new ApiSubscriber<BaseData<auctionSubmitInfo>>() {
            @Override
            public void postStickyData(BaseData<auctionSubmitInfo> response) {
                super.postStickyData(response);
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        if (response.getData().getNocoin() == 1) {
                            DialogUtils.createTextAlertDialog(getActivity(), (DialogInterface dialog, int which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityLauncher.openSpaceMoney(getActivity());
                                }
                            }, "空间币不足，请充值后再淘客", "去充值", "取消");
                        }

                    } else {
                        ActivityLauncher.openClientDetail(getActivity(), NumberUtils.parseIntSafe(wtid));
                        refresh();
                    }
                } else if (response.getCode() == -1) {
                    DialogUtils.showToast(getActivity(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                DialogUtils.showToastFromRes(getActivity(), R.string.sa_net_error);
            }
        });
    }

    /**
     * Builds a fresh header each call. The full-screen form fills the list and adds top padding;
     * the other form only wraps its content. Its button posts sticky bus event 190.
     */
    public View createHeaderView(boolean isFullScreen) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_fragment_auction_head, null, false);
        LinearLayout.LayoutParams params;
        TextView textView = (TextView) view.findViewById(R.id.auction_head_content_tv);
        TextView button = (TextView) view.findViewById(R.id.auction_head_btn);
        if (isFullScreen) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.x69), 0, 0);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        button.setOnClickListener(new OpenSpaceTabListener(this));

        view.setLayoutParams(params);
        return view;
    }

    /**
     * Bus entry point for event 200; the payload is ignored and the list is reloaded from page 1.
     */
    @Bus(200)
    public void onRefreshEvent(Object o) {
        refresh();
    }

    @Override
    public void onReload() {
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to visible always reloads page 1, so data changed elsewhere while hidden is
        // picked up.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Messages delivered for the registered event 200 go to onRefreshEvent; other codes are
     * ignored.
     */
    @Override
    public void call(Message msg) {
        switch (msg.what) {
            case 200:
                onRefreshEvent(msg.obj);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here and removal in onDestroy bound the time this fragment receives event
        // 200.
        OkBus.getInstance().register(200, this, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(200);
    }

    /**
     * Reads the row at click time: a claimed row opens the client detail, a claim status of "1"
     * shows a plain confirmation, and any other status shows a confirmation stating the row's
     * claimprice.
     */
    static class ClaimOrOpenClientListener implements BaseRecyclerAdapter.OnChildViewClickListener{
        final ClaimFragment fragment;

        ClaimOrOpenClientListener(ClaimFragment fragment) {
            this.fragment = fragment;
        }

        @CheckLogin
        @Override
        public void onChildViewClickListener(View view, int position) {
            if (NumberUtils.parseIntSafe(fragment.auctionList.get(position).getIsclaim()) > 0) {
                //认领列表 --- 已认领跳客源
                MobclickAgent.onEvent(fragment.getActivity(), "512");
                ActivityLauncher.openClientDetail(fragment.getActivity(), NumberUtils.parseIntSafe(fragment.auctionList.get(position).getWtid()));
            } else if (!TextUtils.isEmpty(fragment.adapter.getClaimStatus()) && "1".equals(fragment.adapter.getClaimStatus())) {
                DialogUtils.createTextAlertDialog(fragment.getActivity(), new ConfirmClaimListener(this, position), "确定认领该客户？", "认领", "取消");
            } else {
                //认领列表--- 认领
                MobclickAgent.onEvent(fragment.getActivity(), "513");
                DialogUtils.createTextAlertDialog(fragment.getActivity(), new ConfirmPaidClaimListener(this, position),
                        "认领该客源将消耗您 " + fragment.auctionList.get(position).getClaimprice() + " 空间币", "认领", "取消");
            }
        }
    }

    /**
     * Positive button claims the lead at the stored position, looking up its wtid in auctionList
     * when the button is pressed.
     */
    static class ConfirmClaimListener implements android.content.DialogInterface.OnClickListener{
        final ClaimOrOpenClientListener clickListener;

        final int position;

        ConfirmClaimListener(ClaimOrOpenClientListener clickListener, int position) {
            this.clickListener = clickListener;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                clickListener.fragment.claimCustomer(clickListener.fragment.auctionList.get(position).getWtid());
            }
        }
    }

    /**
     * Same action as ConfirmClaimListener, used for the dialog that states the price; only the
     * positive button triggers claimCustomer.
     */
    static class ConfirmPaidClaimListener implements android.content.DialogInterface.OnClickListener{
        final ClaimOrOpenClientListener clickListener;

        final int position;

        ConfirmPaidClaimListener(ClaimOrOpenClientListener clickListener, int position) {
            this.clickListener = clickListener;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                clickListener.fragment.claimCustomer(clickListener.fragment.auctionList.get(position).getWtid());
            }
        }
    }

    static class OpenHelpPageListener implements View.OnClickListener{
        final ClaimFragment fragment;

        OpenHelpPageListener(ClaimFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            MobclickAgent.onEvent(fragment.getActivity(), "511");
            // The help page address is read from preferences under "taoke", with an empty string
            // as the default when nothing is stored.
            ActivityLauncher.openWebView(fragment.getActivity(), PreferenceHelper.getString(fragment.getActivity(), "taoke", ""));
        }
    }

    static class OpenSpaceTabListener implements View.OnClickListener{
        final ClaimFragment fragment;

        OpenSpaceTabListener(ClaimFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            OkBus.getInstance().onStickyEvent(190);
        }
    }
}
