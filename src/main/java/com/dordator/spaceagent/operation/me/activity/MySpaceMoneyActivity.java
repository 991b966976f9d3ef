/*
 * Shows the user's space-coin balance and a paged list of transactions that can be filtered by the
 * radio group. loadSpacecoinList fetches page pageIndex for selectedType: page 1 replaces the
 * list, and later pages are appended. A type change, a pull-to-refresh or a reload from the state
 * helper resets pageIndex to 1 and clears the load-more-finished flag. Load more increments
 * pageIndex, and a failed request rolls it back. onLocationFailed fetches the balance text
 * separately on start and on refresh, and loadingDialog switches between content, an empty message
 * and its default state.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.mine.MineRequests;
import com.dordator.modelb.api.mine.pojo.SpacecoinInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.me.adapter.SpacecoinAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MySpaceMoneyActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.money_list_refreshLayout)
    SmartRefreshLayout moneyListRefreshLayout;
    @BindView(R.id.my_money_rec)
    RecyclerView myMoneyRec;
    @BindView(R.id.money_rgroup)
    RadioGroup moneyRgroup;
    @BindView(R.id.my_money_tv)
    TextView myMoneyTv;
    private List<SpacecoinInfo> moneyList = new ArrayList<>();
    private SpacecoinAdapter moneyAdapter;
    /**
     * Index of the checked radio child; 0 sends no type filter.
     */
    private int selectedType = 0;
    /**
     * One-based page number of the last page requested.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_myspacemoney);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("空间币", true);
        moneyListRefreshLayout.setDisableContentWhenRefresh(true);
        moneyListRefreshLayout.setDisableContentWhenLoading(true);
        myMoneyRec.setLayoutManager(new LinearLayoutManager(this));
        moneyAdapter = new SpacecoinAdapter(moneyList, this);
        myMoneyRec.setAdapter(moneyAdapter);
    }

    @Override
    protected void initData() {
        // This activity is the reload listener, so the state helper's retry calls onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.money_list_flContainer, true);
        loadSpacecoinList();
        onLocationFailed();
    }

    @Override
    protected void initListener() {
        moneyRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Uses the child's position, not its id, so button order in the layout decides the
                // type sent; for example, the third button gives 2.
                selectedType = group.indexOfChild(group.findViewById(checkedId));
                pageIndex = 1;
                loadSpacecoinList();
                // Re-enables load more, which an earlier filter may have marked finished.
                moneyListRefreshLayout.setLoadmoreFinished(false);
            }
        });
        moneyListRefreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; the callbacks decrement it again if the page
                // fails.
                pageIndex++;
                loadSpacecoinList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadSpacecoinList();
                // Refresh also reloads the balance, which load more does not.
                onLocationFailed();
                moneyListRefreshLayout.setLoadmoreFinished(false);
            }
        });
    }

    @OnClick(R.id.money_recharge)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_recharge:
                ActivityLauncher.openSpaceMoney((Context) this);
                break;
        }
    }

    private void onLocationFailed() {
        // Only a successful response updates the text; on failure the previous balance stays
        // shown.
        MineRequests.getSpaceCoinNum(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> spaceCoinNum) {
                super.postStickyData(spaceCoinNum);
                if (spaceCoinNum.isSuccess()) {
                    myMoneyTv.setText(spaceCoinNum.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void loadSpacecoinList() {
        // For example, type 0 sends null, meaning all types, and type 2 sends the string "2".
        String type = selectedType == 0 ? null : String.valueOf(selectedType);
        MineRequests.getSpaceCoinList(getUniqueId(), type, String.valueOf(pageIndex), new ApiSubscriber<BaseData<List<SpacecoinInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<SpacecoinInfo>> spacecoinList) {
                super.postStickyData(spacecoinList);
                // The same callback serves refresh and load more, so both indicators are stopped
                // whichever one started.
                moneyListRefreshLayout.finishRefresh();
                moneyListRefreshLayout.finishLoadmore();
                // Rolls back a failed later page so the next load more asks for the same page
                // again; for example, a failed page 3 leaves pageIndex at 2.
                if (!spacecoinList.isSuccess() && pageIndex > 1) {
                    pageIndex--;
                }
                if (spacecoinList.isSuccess()) {
                    // A first page replaces the old rows instead of adding to them.
                    if (pageIndex == 1) {
                        moneyList.clear();
                    }
                    if (spacecoinList.getData() != null && spacecoinList.getData().size() > 0) {
                        moneyList.addAll(spacecoinList.getData());
                    }
                    // Stops load more once the accumulated rows reach the server total; for
                    // example, with a total of 25, holding 25 rows after the second page ends
                    // paging.
                    if (spacecoinList.getPage() != null && moneyList.size() >= spacecoinList.getPage().getTotal()) {
                        moneyListRefreshLayout.setLoadmoreFinished(true);
                    }
                } else if (spacecoinList.getCode() == -1) {
                    DialogUtils.showToast(MySpaceMoneyActivity.this, spacecoinList.getMessage());
                }
                moneyAdapter.notifyDataSetChanged();
                // Any row hides the state overlay; an empty list shows the no-data message and
                // image.
                if (moneyList.size() > 0) {
                    loadingDialog.hideContent();
                } else {
                    loadingDialog.showStateMessage("暂无收支数据", R.mipmap.sa_not_money);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                moneyListRefreshLayout.finishRefresh();
                moneyListRefreshLayout.finishLoadmore();
                // On a network failure the page is rolled back as above, and rows already shown
                // stay on screen.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The default state covers the content only when there is nothing to show.
                if (moneyList.size() <= 0) {
                    loadingDialog.showDefaultState();
                }
            }
        });
    }

    @Override
    public void onReload() {
        // Same reset as a radio change: restart from page 1 with load more enabled again.
        pageIndex = 1;
        loadSpacecoinList();
        moneyListRefreshLayout.setLoadmoreFinished(false);
    }
}
