/*
 * Lets the user pick one business format and returns it to the caller as a ConditionKeyValue. The
 * industry tree from the server is flattened into the formats list that the adapter shows, and
 * each format keeps a link to its industry. A row tap reads that same list by position, so the
 * list and the adapter must hold the same objects in the same order. SaLoadStateHelper covers the
 * list with empty or error states and calls onReload to fetch again.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.SelectBusinessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商业业态 (ActivityLauncher.openBusinessFormatSelect, from the store release form): the
 * formats of the industries list as "industry-format"; the one tapped is answered as
 * "select_condition" (value: its id, show: its name).
 */
public class BusinessFormatSelectActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    Toolbar toolbar;
    RecyclerView recycler;
    SelectBusinessAdapter adapter;
    /**
     * The adapter shares this list by reference through setDatas. It is therefore only cleared and
     * refilled in place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    final List<ExpandTabLevelInfo> formats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_plain_list);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        recycler = (RecyclerView) findViewById(R.id.recycler_plain_list);
        setToolbar(toolbar);
        setTitle("选择业态", true);
        adapter = new SelectBusinessAdapter();
        adapter.setDatas(formats);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // This activity is passed to the helper as its reload listener, so the helper's retry
        // action lands in onReload below.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadFormats();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ExpandTabLevelInfo format = formats.get(position);
                // Only the format's id and name go back. The parent industry set during loading is
                // not part of the result.
                setResult(RESULT_OK, new Intent().putExtra("select_condition", new ConditionKeyValue(format.getId(), format.getName())));
                finish();
            }
        });
    }

    private void loadFormats() {
        MineApi2.getExpandTabs(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<List<ExpandTabLevelInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<ExpandTabLevelInfo>> data) {
                super.postStickyData(data);
                if (data.isSuccess() && data.getData() != null) {
                    formats.clear();
                    // Industries with a null child list are skipped, and the industries themselves
                    // are never rows. For example, three industries with 3 formats, an empty list
                    // and a null list give 3 rows.
                    for (ExpandTabLevelInfo industry : data.getData()) {
                        if (industry.getChildLevelInfoList() == null) {
                            continue;
                        }
                        for (ExpandTabLevelInfo format : industry.getChildLevelInfoList()) {
                            format.setParentLevelInfo(industry);
                            formats.add(format);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A success with no formats shows the empty message. A success with rows hides
                    // the state layer so the list shows.
                    if (formats.isEmpty()) {
                        loadingDialog.showStateMessage("暂无业态", R.mipmap.sa_not_default);
                    } else {
                        loadingDialog.hideContent();
                    }
                } else {
                    // A failed answer or null data shows the default state, the same as a network
                    // failure in onFailure.
                    loadingDialog.showDefaultState();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadingDialog.showDefaultState();
            }
        });
    }

    @Override
    public void onReload() {
        loadFormats();
    }
}
