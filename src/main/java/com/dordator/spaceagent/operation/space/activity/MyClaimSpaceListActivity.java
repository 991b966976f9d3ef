/*
 * Shows the current user's claimed spaces in a pull-to-refresh list that loads one page per
 * request. Refresh and reload reset page to 1, load-more moves it forward, and loadClaims asks for
 * whatever page holds at that moment. Its callback merges the answer into claims, which the
 * adapter shows by reference. A failed or refused page is stepped back so the next load-more asks
 * for it again, and the state view covers the list only while claims is empty.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.MyClaimSpaceInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.MyClaimSpaceAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的认领: the spaces the broker asked to claim (from the space tab), page by page (uid, typeId 0: all
 * types, currentPage).
 */
public class MyClaimSpaceListActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    MyClaimSpaceAdapter adapter;
    /**
     * The adapter holds this same list, so changes only need notifyDataSetChanged; final keeps
     * that link from being replaced.
     */
    final ArrayList<MyClaimSpaceInfo> claims = new ArrayList<>();
    /**
     * 1-based number of the page the next request asks for.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_plain_list);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recycler = (RecyclerView) findViewById(R.id.recycler_plain_list);
        setToolbar(toolbar);
        setTitle("我的认领", true);
        adapter = new MyClaimSpaceAdapter();
        adapter.setDatas(claims);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // loadingDialog is inherited; passing this as the reload listener sends its retry to
        // onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadClaims();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadClaims();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Raised before the request; loadClaims lowers it again if the page fails.
                page++;
                loadClaims();
            }
        });
    }

    private void loadClaims() {
        // page is read when the request is built, so its value at call time decides which page is
        // asked for.
        SpaceRequests.getMyClaimSpaces(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()), 0, page, new ApiSubscriber<BaseData<List<MyClaimSpaceInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MyClaimSpaceInfo>> data) {
                super.postStickyData(data);
                // Both are finished because either gesture may have started this load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data.isSuccess()) {
                    // Page 1 replaces the list and later pages append, so a failed refresh keeps
                    // the old rows.
                    if (page == 1) {
                        claims.clear();
                    }
                    // A successful answer with no data adds nothing; on page 1 that leaves an
                    // empty list and the empty message.
                    if (data.getData() != null) {
                        claims.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    if (claims.isEmpty()) {
                        loadingDialog.showStateMessage("暂无认领", R.mipmap.sa_not_default);
                    } else {
                        loadingDialog.hideContent();
                    }
                } else if (page > 1) {
                    // Example: load-more raised page from 2 to 3 and the server refused, so page
                    // goes back to 2 and the next load-more asks for 3 again.
                    page--;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (page > 1) {
                    page--;
                }
                // Rows already shown stay visible after a failure; only an empty list gets the
                // default error state, whose reload calls onReload.
                if (claims.isEmpty()) {
                    loadingDialog.showDefaultState();
                }
            }
        });
    }

    @Override
    public void onReload() {
        // Reload always starts again from the first page.
        page = 1;
        loadClaims();
    }
}
