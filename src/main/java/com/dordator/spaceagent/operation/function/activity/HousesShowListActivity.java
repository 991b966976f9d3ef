package com.dordator.spaceagent.operation.function.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.function.BrochureRequest;
import com.dordator.modelb.api.function.pojo.BrochureListInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.function.adapter.BrochureListAdapter;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼书: the broker's brochures (from the tools tab); a brochure opens for editing, a submitted
 * one is shared from its share icon, the button below makes a new one.
 */
public class HousesShowListActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    private static final int REQUEST_FLOOR_BOOK = 1;

    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    TextView tvNew;
    BrochureListAdapter adapter;
    final List<BrochureListInfo> brochures = new ArrayList<>();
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
        tvNew = (TextView) findViewById(R.id.tv_plain_list_action);
        setToolbar(toolbar);
        setTitle("楼书", true);
        tvNew.setText("新建楼书");
        tvNew.setVisibility(View.VISIBLE);
        adapter = new BrochureListAdapter(brochures);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadBrochures();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadBrochures();
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                page++;
                loadBrochures();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ActivityLauncher.openFloorBookForResult(HousesShowListActivity.this, brochures.get(position).getId(), REQUEST_FLOOR_BOOK);
            }
        });
        adapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View view, int position) {
                BrochureListInfo brochure = brochures.get(position);
                ShareFragment share = new ShareFragment();
                share.setShareData(brochure.getSharecontent(), brochure.getShareurl(), brochure.getContent(), brochure.getSharepic());
                share.show(getSupportFragmentManager(), "ShareFragment" + brochure.getId());
            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openFloorBook(HousesShowListActivity.this, REQUEST_FLOOR_BOOK);
            }
        });
    }

    private void loadBrochures() {
        BrochureRequest.listBrochures(getUniqueId(), UserInfoUtils.getUserId(), page, new ApiSubscriber<BaseData<List<BrochureListInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<BrochureListInfo>> data) {
                super.postStickyData(data);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data.isSuccess()) {
                    if (page == 1) {
                        brochures.clear();
                    }
                    if (data.getData() != null) {
                        brochures.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    if (brochures.isEmpty()) {
                        loadingDialog.showStateMessage("暂无楼书", R.mipmap.sa_not_default);
                    } else {
                        loadingDialog.hideContent();
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    if (brochures.isEmpty()) {
                        loadingDialog.showDefaultState();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (page > 1) {
                    page--;
                }
                if (brochures.isEmpty()) {
                    loadingDialog.showDefaultState();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLOOR_BOOK) {
            page = 1;
            loadBrochures();
        }
    }

    @Override
    public void onReload() {
        page = 1;
        loadBrochures();
    }
}
