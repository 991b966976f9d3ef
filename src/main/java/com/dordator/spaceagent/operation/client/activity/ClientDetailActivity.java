package com.dordator.spaceagent.operation.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.CustomerInfoInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.ClientDetailAdapter;
import com.dordator.spaceagent.operation.client.adapter.DetailItem;
import com.dordator.spaceagent.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情: one client's entrust (extra "id"; from my clients, a claimed lead), row by row; the
 * button below edits it.
 */
public class ClientDetailActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    private static final int REQUEST_EDIT_CLIENT = 1;

    Toolbar toolbar;
    RecyclerView recycler;
    TextView tvEdit;
    ClientDetailAdapter adapter;
    final List<DetailItem> items = new ArrayList<>();
    int clientId;
    CustomerInfoInfo client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_plain_list);
    }

    @Override
    protected void initView() {
        clientId = getIntent().getIntExtra("id", 0);
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        recycler = (RecyclerView) findViewById(R.id.recycler_plain_list);
        tvEdit = (TextView) findViewById(R.id.tv_plain_list_action);
        setToolbar(toolbar);
        setTitle("客户详情", true);
        tvEdit.setText("编辑");
        adapter = new ClientDetailAdapter();
        adapter.setDatas(items);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadClient();
    }

    @Override
    protected void initListener() {
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client != null) {
                    ActivityLauncher.openAddClientForResult(ClientDetailActivity.this, AddClientActivity.TYPE_EDIT, clientId, REQUEST_EDIT_CLIENT);
                }
            }
        });
    }

    private void loadClient() {
        SpaceRequests.getCustomerInfoList(getUniqueId(), clientId, new ApiSubscriber<BaseData<List<CustomerInfoInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<CustomerInfoInfo>> data) {
                super.postStickyData(data);
                if (data.isSuccess() && data.getData() != null && !data.getData().isEmpty()) {
                    showClient(data.getData().get(0));
                } else if (data.isSuccess()) {
                    loadingDialog.showStateMessage("客户不存在", R.mipmap.sa_not_default);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadingDialog.showDefaultState();
            }
        });
    }

    private void showClient(CustomerInfoInfo info) {
        client = info;
        items.clear();
        add(R.string.sa_client_name, info.getTruename());
        add(R.string.sa_client_phone, info.getPhone());
        add(R.string.sa_delegate_type, info.getYxtype());
        add(R.string.sa_requir_forms, info.getTypeid());
        add(R.string.sa_client_selected_areas, join(info.getPlace1Name(), info.getPlace2Name(), info.getPlace3Name()));
        add(R.string.sa_client_min_max_areas, info.getMinarea() + "-" + info.getMaxarea() + "㎡");
        add(R.string.sa_client_maxprice_unit, join(info.getMaxprice(), info.getMaxpriceUnit()));
        add(R.string.sa_client_enterprise_name, info.getEnterpriseName());
        add(R.string.sa_client_yjrz, info.getYjrz());
        add(R.string.sa_client_requirements, info.getRequirements());
        adapter.notifyDataSetChanged();
        tvEdit.setVisibility(View.VISIBLE);
        loadingDialog.hideContent();
    }

    private void add(int title, String content) {
        if (!TextUtils.isEmpty(content)) {
            DetailItem item = new DetailItem();
            item.setTitle(getString(title));
            item.setContent(content);
            items.add(item);
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                sb.append(sb.length() > 0 ? " " : "").append(p);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_CLIENT && resultCode == RESULT_OK) {
            loadClient();
        }
    }

    @Override
    public void onReload() {
        loadClient();
    }
}
