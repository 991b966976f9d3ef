package com.dordator.spaceagent.operation.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.CustomerManageCustomerInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.MyClientAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户: the broker's clients (from the client tab); a client opens its
 * detail, the button below adds one.
 */
public class MyClientListActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    private static final int REQUEST_ADD_CLIENT = 1;

    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    TextView tvAdd;
    MyClientAdapter adapter;
    final List<CustomerManageCustomerInfo> clients = new ArrayList<>();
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
        tvAdd = (TextView) findViewById(R.id.tv_plain_list_action);
        setToolbar(toolbar);
        setTitle("我的客户", true);
        tvAdd.setText("添加客户");
        tvAdd.setVisibility(View.VISIBLE);
        adapter = new MyClientAdapter(clients);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadClients();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadClients();
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                page++;
                loadClients();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ActivityLauncher.openClientDetail(MyClientListActivity.this, clients.get(position).getId());
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openAddClientForRequest(MyClientListActivity.this, 0, REQUEST_ADD_CLIENT);
            }
        });
    }

    private void loadClients() {
        SpaceRequests.getCustomerManageList(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()), null, "", null, null, page,
                new ApiSubscriber<BaseData<List<CustomerManageCustomerInfo>>>() {
                    @Override
                    public void postStickyData(BaseData<List<CustomerManageCustomerInfo>> data) {
                        super.postStickyData(data);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (data.isSuccess()) {
                            if (page == 1) {
                                clients.clear();
                            }
                            if (data.getData() != null) {
                                clients.addAll(data.getData());
                            }
                            adapter.notifyDataSetChanged();
                            if (clients.isEmpty()) {
                                loadingDialog.showStateMessage("暂无客户", R.mipmap.sa_not_default);
                            } else {
                                loadingDialog.hideContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (clients.isEmpty()) {
                            loadingDialog.showDefaultState();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_CLIENT) {
            page = 1;
            loadClients();
        }
    }

    @Override
    public void onReload() {
        page = 1;
        loadClients();
    }
}
