/*
 * Shows the occupying company's details, passed in through the intent, as title-and-content rows.
 * initView reads the extra. initData turns each non-empty field into a row, in display order, and
 * shows the call button only when a broker number exists. initListener makes that button dial the
 * number.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.modelc.api.home.pojo.EnterpriseInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.client.adapter.ClientDetailAdapter;
import com.dordator.spaceagent.operation.client.adapter.DetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业信息: the company in an occupied space (extra "enteprise_info", from SpaceInfoOccupyFragment),
 * row by row; the button below calls the broker of the space.
 */
public class EnterpriseInfoActivity extends BaseBActivity {

    Toolbar toolbar;
    RecyclerView recycler;
    TextView tvCall;
    final List<DetailItem> items = new ArrayList<>();
    /**
     * This is null when the extra is missing. initData then builds no rows, and the call button
     * keeps whatever visibility the layout gives it.
     */
    EnterpriseInfo enterpriseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_plain_list);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        recycler = (RecyclerView) findViewById(R.id.recycler_plain_list);
        tvCall = (TextView) findViewById(R.id.tv_plain_list_action);
        setToolbar(toolbar);
        setTitle("企业信息", true);
        // The key must match the sender's extra exactly, or this stays null.
        enterpriseInfo = (EnterpriseInfo) getIntent().getSerializableExtra("enteprise_info");
    }

    @Override
    protected void initData() {
        if (enterpriseInfo != null) {
            add("企业名称", enterpriseInfo.getEnterName());
            add("所属行业", enterpriseInfo.getIndustry());
            add("联系人", enterpriseInfo.getLinkpersonName());
            add("联系电话", enterpriseInfo.getLinkpersonPhone());
            add("企业简介", enterpriseInfo.getIntro());
            if (!TextUtils.isEmpty(enterpriseInfo.getBrokerTel())) {
                tvCall.setText("联系经纪人");
                tvCall.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is attached after the rows are added, so no notify call is needed.
        ClientDetailAdapter adapter = new ClientDetailAdapter();
        adapter.setDatas(items);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + enterpriseInfo.getBrokerTel())));
            }
        });
    }

    private void add(String title, String content) {
        // Empty or null values get no row, so a title never appears without content. For example,
        // a company with no intro shows four rows, not five.
        if (!TextUtils.isEmpty(content)) {
            DetailItem item = new DetailItem();
            item.setTitle(title);
            item.setContent(content);
            items.add(item);
        }
    }
}
