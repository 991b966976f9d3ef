package com.dordator.spaceagent.operation.function.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.function.BrochureRequest;
import com.dordator.modelb.api.function.pojo.BrochureSSpaceInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.function.adapter.SelectHousingAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房源 for a brochure (ActivityLauncher.openSelectHousing: extras "id" = what the spaces are
 * listed for, "viewId" = the brochure row asking). The spaces are ticked one by one or all at
 * once; "完成" answers "viewId" and "kjid" (the ticked ids, comma separated).
 */
public class SelectHousingActivity extends BaseBActivity {

    Toolbar saToolbar;
    RecyclerView recyclerSelectHousing;
    SmartRefreshLayout refreshLayout;
    LinearLayout llCheckAll;
    CheckBox ivCheck;
    TextView tvCancel;
    TextView tvRemoveInvalidProperties;
    TextView tvCheck;

    SelectHousingAdapter adapter;
    final List<BrochureSSpaceInfo> spaces = new ArrayList<>();
    int listId;
    int viewId;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_select_housing);
    }

    @Override
    protected void initView() {
        listId = getIntent().getIntExtra("id", 0);
        viewId = getIntent().getIntExtra("viewId", 0);
        setToolbar(saToolbar);
        setTitle("选择房源", true);
        adapter = new SelectHousingAdapter();
        adapter.setDatas(spaces);
        recyclerSelectHousing.setLayoutManager(new LinearLayoutManager(this));
        recyclerSelectHousing.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadSpaces();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadSpaces();
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                page++;
                loadSpaces();
            }
        });
        adapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View view, int position) {
                BrochureSSpaceInfo space = spaces.get(position);
                space.setIsCheck(!space.isCheck());
                adapter.notifyItemChanged(position);
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_check_all) {
            boolean all = !adapter.getAllChecked();
            adapter.setAllChecked(all);
            ivCheck.setChecked(all);
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_remove_invalid_properties) {
            // spaces that have no title any more are no longer listed
            for (int i = spaces.size() - 1; i >= 0; i--) {
                if (spaces.get(i).getTitle() == null) {
                    spaces.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sa_success, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sa_menu_item_success) {
            StringBuilder ids = new StringBuilder();
            for (BrochureSSpaceInfo space : spaces) {
                if (space.isCheck()) {
                    ids.append(ids.length() > 0 ? "," : "").append(space.getId());
                }
            }
            if (ids.length() == 0) {
                DialogUtils.showToast(this, "请选择房源");
                return true;
            }
            setResult(RESULT_OK, new Intent().putExtra("viewId", viewId).putExtra("kjid", ids.toString()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSpaces() {
        BrochureRequest.loadBrochureSpaces(getUniqueId(), listId, page, new ApiSubscriber<BaseData<List<BrochureSSpaceInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<BrochureSSpaceInfo>> data) {
                super.postStickyData(data);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data.isSuccess()) {
                    if (page == 1) {
                        spaces.clear();
                    }
                    if (data.getData() != null) {
                        spaces.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    tvCheck.setText("全选（" + spaces.size() + "）");
                } else if (page > 1) {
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
            }
        });
    }
}
