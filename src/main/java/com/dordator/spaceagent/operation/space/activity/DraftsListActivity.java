/*
 * Lists the broker's drafts. Every refresh goes through loadDrafts, which rebuilds the shared
 * drafts list in place: pull-down, the state helper's reload and each delete. A row tap reopens
 * the release screen for that draft. The row's child view deletes the draft on the server, and the
 * list is then fetched again so the rows match the server.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.DraftInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.DraftAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 草稿箱: the broker's unfinished releases (from the space tab); a draft opens its release screen
 * to go on with it, its delete button deletes it.
 */
public class DraftsListActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    Toolbar toolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    DraftAdapter adapter;
    /**
     * The adapter holds this same list, so every change is made in place and followed by
     * notifyDataSetChanged. Click positions index into it directly.
     */
    final ArrayList<DraftInfo> drafts = new ArrayList<>();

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
        setTitle("草稿箱", true);
        adapter = new DraftAdapter();
        adapter.setDatas(drafts);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        loadDrafts();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadDrafts();
            }
        });
        adapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View view, int position) {
                deleteDraft(drafts.get(position));
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                DraftInfo draft = drafts.get(position);
                // Everything the release screen needs comes from the row: the draft's type id, id,
                // project id and arcrank, passed after the flag true and before a final 0. This
                // list is not refreshed when that screen returns, so the draft stays shown until
                // the next load.
                ActivityLauncher.openReleaseByTypeAndStatus(DraftsListActivity.this, true, draft.getTypeid(), draft.getId(),
                        draft.getProjectid(), draft.getArcrank(), 0);
            }
        });
    }

    private void loadDrafts() {
        SpaceRequests.getSpaceDrafts(getUniqueId(), new ApiSubscriber<BaseData<ArrayList<DraftInfo>>>() {
            @Override
            public void postStickyData(BaseData<ArrayList<DraftInfo>> data) {
                super.postStickyData(data);
                // The pull-down spinner is stopped on every answer, and also in onFailure, so it
                // never stays spinning.
                refreshLayout.finishRefresh();
                // A successful answer with null data counts as no drafts and shows the empty
                // message. A failed answer leaves the old rows and state as they were.
                if (data.isSuccess()) {
                    drafts.clear();
                    if (data.getData() != null) {
                        drafts.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    if (drafts.isEmpty()) {
                        loadingDialog.showStateMessage("暂无草稿", R.mipmap.sa_not_default);
                    } else {
                        loadingDialog.hideContent();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                refreshLayout.finishRefresh();
                // A network failure shows the default error state, whose reload lands in onReload.
                loadingDialog.showDefaultState();
            }
        });
    }

    /** The delete button of a draft (DraftAdapter's child click): deleted on the server, then the list again. */
    private void deleteDraft(DraftInfo draft) {
        // Nothing changes locally until the server confirms. The list is then fetched again
        // instead of removing the row. A refused delete leaves everything as it was and shows no
        // message.
        SpaceRequests.getSpaceName(getUniqueId(), draft.getId(), new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> data) {
                super.postStickyData(data);
                if (data.isSuccess()) {
                    loadDrafts();
                }
            }
        });
    }

    @Override
    public void onReload() {
        loadDrafts();
    }
}
