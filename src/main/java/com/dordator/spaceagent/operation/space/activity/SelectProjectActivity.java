/*
 * Lets the user search for a project by keyword and returns the chosen project's id and title to
 * the caller. The type extra picks the loading mode: live search with one request per keyword, or
 * a paged search with pull-to-refresh and load-more. In both modes a new keyword starts again from
 * the first page, and the shared projects list is cleared only for a first-page response. The
 * result intent echoes the viewId extra, and entries flagged is_entertained == 1 only show a toast
 * instead of returning.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.SystemUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter.OnItemClickListener;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.function.BrochureRequest;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.SelectProjectInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.HistorySearchAdapter;
import com.dordator.spaceagent.widgets.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * 描述 通用选择
 * 项目选择
 */
public class SelectProjectActivity extends BaseBActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "SelectProjectActivity";

    public static final String EXTRA_SELECT_CONDITION = "select_condition";
    public static final String EXTRA_TYPE = "type";
    /**
     * Read from the launching intent in initData and written back unchanged into the result
     * intent.
     */
    public static final String EXTRA_VIEW_ID = "viewId";  //调用点

    /** 实时搜索，不分页 **/
    public static final int TYPE_SEARCH = 0;
    /** 关键字搜索，分页 **/
    public static final int TYPE_PAGED = 1;

    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.space_search_et)
    MyClearEditText spaceSearchEt;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancel_tv)
    TextView cancelBtn;

    private HistorySearchAdapter adapter;
    /**
     * The item-click handler indexes this list by adapter position, so it must stay in the same
     * order as the rows the adapter shows.
     */
    private ArrayList<SelectProjectInfo> projects;
    /**
     * Defaults to 0 (TYPE_SEARCH) when the extra is missing; any value other than the two
     * constants makes loadProjects send no request.
     */
    private int type;
    private int viewId;
    private int defaultPage = 1;
    /**
     * pageNo equal to defaultPage is the signal addProjects uses to replace the list rather than
     * append to it.
     */
    private int pageNo = defaultPage;
    private ConditionKeyValue selectedCondition;
    /**
     * The last trimmed search text, also reused by refresh and load-more; because it is compared
     * after trimming, typing "abc " after "abc" sends no new request.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_select_office);
        // Must follow setContentView, since the generated binding looks up all four views in that
        // layout and fails if any is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        projects = new ArrayList<>();

        rvProject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistorySearchAdapter();
        rvProject.setAdapter(adapter);
        adapter.setDatas(projects);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        viewId = getIntent().getIntExtra(EXTRA_VIEW_ID, 0);
    }

    @Override
    public void initListener() {
        cancelBtn.setOnClickListener(this);
        spaceSearchEt.addTextChangedListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

                SelectProjectInfo temp = projects.get(position);
                // A flag value of 1 blocks the selection; any other value returns the project.
                if (temp.getIs_entertained() == 1) {
                    DialogUtils.showToast(SelectProjectActivity.this, "该楼盘独家代理，请选择其他楼盘");
                } else {
                    // The numeric id becomes the string key and the title the display value of the
                    // returned condition.
                    returnSelection(new ConditionKeyValue(String.valueOf(temp.getId()), temp.getTitle()));
                }
            }
        });

        spaceSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //屏蔽回车
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the key code is read only when an
                // event exists; returning true consumes the key, and searching already happens on
                // each text change.
                return actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            // 加载下一页
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before the request; a failed load steps pageNo back, so the next
                // load-more asks for the same page again.
                pageNo++;
                loadProjects(searchKeyword);
            }

            // 重新加载第一页
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to the first page makes addProjects clear the old rows when the
                // response arrives.
                pageNo = defaultPage;
                loadProjects(searchKeyword);
            }
        });
    }

    public void returnSelection(ConditionKeyValue value) {

        Intent intent = getIntent();
        // The extras are added to the launching intent itself, which is then returned as the
        // result.
        intent.putExtra(EXTRA_SELECT_CONDITION, value);
        intent.putExtra(EXTRA_VIEW_ID, viewId);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Cancel and selection both end here, so the keyboard is hidden on either path.
        SystemUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter gets the raw, untrimmed text on every change, including when the field is
        // emptied.
        adapter.setKeyword(s.toString());
        String tempKey = s.toString().trim();
        // Empty or all-space text sends no request, so the previous results stay visible.
        if (!TextUtils.isEmpty(tempKey)) {
            if (!tempKey.equals(searchKeyword)) {
                searchKeyword = tempKey;
                // 新关键字从第一页开始
                pageNo = defaultPage;
                loadProjects(tempKey);
            }
        }
        // Recording the empty string here means that clearing the field and retyping the same
        // keyword counts as new: "ab", then "", then "ab" reloads.
        searchKeyword = tempKey;
    }


    private void loadProjects(String query) {
        // In this mode refresh and load-more are switched off, so pageNo stays at the first page
        // and every response replaces the list.
        if (type == TYPE_SEARCH) {
            // 不分页，关闭刷新和加载
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            SpaceRequests.getSelectProjects(getUniqueId(), query,
                    new ApiSubscriber<BaseData<ArrayList<SelectProjectInfo>>>() {
                @Override
                public void postStickyData(BaseData<ArrayList<SelectProjectInfo>> baseData) {
                    // An unsuccessful response is dropped silently and the current rows remain.
                    if (baseData.isSuccess()) {
                        addProjects(baseData);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger.error(e);
                }
            });
        } else if (type == TYPE_PAGED) {
            BrochureRequest.searchProjects(getUniqueId(), query, pageNo,
                    new ApiSubscriber<BaseData<ArrayList<SelectProjectInfo>>>() {
                        @Override
                        public void postStickyData(BaseData<ArrayList<SelectProjectInfo>> baseData) {
                            super.postStickyData(baseData);
                            // 结束刷新和加载
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();

                            if (baseData.isSuccess()) {
                                addProjects(baseData);
                            }

                            // 已加载全部数据时标记没有更多
                            if (baseData.getPage() != null) {
                                // With a total of 25, load-more stays enabled while the list holds
                                // 20 rows and is marked finished once it reaches 25; this check
                                // runs even when the response was unsuccessful.
                                if (baseData.getPage().getTotal() <= projects.size()) {
                                    refreshLayout.setLoadmoreFinished(true);
                                } else {
                                    refreshLayout.setLoadmoreFinished(false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                            // Only a load-more failure steps back; a failed first-page load keeps
                            // pageNo at 1, never below.
                            if (pageNo > defaultPage) {
                                pageNo--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            Logger.error(e);
                        }
                    });
        }
    }

    private void addProjects(BaseData<ArrayList<SelectProjectInfo>> baseData) {
        adapter.setKeyword(searchKeyword);
        // Page one replaces the list and later pages append, so pages that arrive out of order
        // would leave the rows misordered.
        if (pageNo == defaultPage) {
            projects.clear();
        }
        projects.addAll(baseData.getData()
        );
        // Redraws the whole list because rows may have been cleared as well as added.
        adapter.notifyDataSetChanged();
    }

}
