/*
 * Lets the user pick a space, either by searching projects by keyword and then choosing one of the
 * project's spaces, or by looking a space up directly by its number. Typing in searchEdit
 * schedules a delayed project search whose paged results fill projects through projectAdapter.
 * Clicking a project, or launching with "projectname" and "projectid" extras, calls loadSpaces,
 * which fills spaces. The space-number search fills the same spaces list. Both spaceListView and
 * kongjianList show spaces through the one spaceAdapter, and tapping a row returns its id to the
 * caller. Every request is tagged with TAG so onDestroy can cancel whatever is still queued.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowAdapter2;
import com.cytarex.bspace.adapter.SearchProjectAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.KjIdParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.SearchProjectParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.SearchProjectResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.DropDownMenu;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 跟看
 */

public class FollowLookActivity extends BaseActivity implements View.OnClickListener, SearchProjectAdapter2.OnProjectClickListener, FollowAdapter2.FollowItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    public static final int SELECT_REQUEST_CODE = 1;
    public static final String TAG = FollowLookActivity.class.getName();
    @InjectView(R.id.follow_look_back)
    private ImageView backButton;
    @InjectView(R.id.follow_look_header)
    private RelativeLayout headerLayout;
    @InjectView(R.id.ss_typeid_ll)
    private RelativeLayout typeIdLayout;
    @InjectView(R.id.follow_look_title)
    private TextView titleView;
    @InjectView(R.id.First_type_tv)
    private TextView firstTypeView;
    @InjectView(R.id.contacts_search_search)
    private ImageView searchButton;
    @InjectView(R.id.follow_look_listpan)
    private RecyclerView projectList;
    @InjectView(R.id.follow_look_listspace)
    private RecyclerView spaceListView;
    @InjectView(R.id.follow_look_kongjianlist)
    private RecyclerView kongjianList;
    @InjectView(R.id.contacts_search_et)
    private EditText searchEdit;
    @InjectView(R.id.follow_look_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.follow_look_newspace)
    private RelativeLayout newSpaceLayout;
    @InjectView(R.id.mypublish_no_data)
    private RelativeLayout noDataLayout;
    @InjectView(R.id.follow_layout_all)
    private LinearLayout allLayout;
    private DropDownMenu typePopup;
    private SearchProjectAdapter2 projectAdapter;
    /**
     * Display labels for the type popup; index 0 selects project mode and index 1 selects
     * space-number mode in showTypePopup.
     */
    public String[] typeNames = {"通过项目", "空间编号"};
    private int searchMode = 0;//1项目模式，2空间编号模式
    private final ArrayList<SearchProjectResult.SearchProject2> projects = new ArrayList<>();
    /**
     * Holds the text that was in the box before the current edit; afterTextChanged compares the
     * new text against it. It is also the keyword sent by buildProjectSearchParam.
     */
    private String keyword = "";
    private int typeId = 1;
    /**
     * One-based page of the project search. It is reset to 1 for a new keyword or a top pull,
     * raised for a bottom pull, and lowered again if that page fails.
     */
    private int page = 1;
    /**
     * Total number of matching projects reported by the last search response; bottom pulls compare
     * projects.size() against it.
     */
    private int totalCount;
    /**
     * When true, edits in searchEdit start a project search on their own. Space-number mode sets
     * it to false so that only the search button starts a lookup.
     */
    private boolean autoSearchEnabled = true;
    /** The project search in flight, if any; a new search cancels it so its rows are not appended. */
    private ApiRequest<SearchProjectResult> searchRequest;
    /**
     * Shared by spaceListView and kongjianList, so both lists show the same spaces data, and
     * onItemClick indexes into spaces whichever list was tapped.
     */
    private FollowAdapter2 spaceAdapter;
    private ArrayList<HouseListResult.HouseListItem> spaces = new ArrayList<>();
    private String projectName = "", projectId = "";
    /**
     * typeIds comes from the "typeids" extra (default 1); typeIds - 10 is sent as the space list's
     * typeid.
     */
    private int typeIds, yixiangType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_look);
        Intent it = getIntent();
        typeIds = it.getIntExtra("typeids", 1);
        yixiangType = getIntent().getIntExtra("yxtype", 1);
        projectName = it.getStringExtra("projectname");
        projectId = it.getStringExtra("projectid");

        // setupViews must run before loadSpaces below, because it creates spaceAdapter and spaces,
        // which the response callback fills.
        setupViews();
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(projectId)) {
            projectList.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            kongjianList.setVisibility(View.GONE);
            loadSpaces(typeIds - 10, projectId);
            typeIdLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("选择空间");
            newSpaceLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) allLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            allLayout.setLayoutParams(params);
        }

    }

    /**
     * Wires both adapters, the click handlers and the search text watcher, and starts in project
     * mode (searchMode 1) with the search button hidden.
     */
    private void setupViews() {
        titleView.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        searchButton.setVisibility(View.GONE);
        searchMode = 1;
        projectAdapter = new SearchProjectAdapter2(this, projects);
        spaces = new ArrayList<HouseListResult.HouseListItem>();
        spaceAdapter = new FollowAdapter2(this, spaces);
        spaceListView.setLayoutManager(new LinearLayoutManager(this));
        spaceListView.setAdapter(spaceAdapter);

        firstTypeView.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        newSpaceLayout.setOnClickListener(new DebouncedClickListener(this));
        searchButton.setOnClickListener(new DebouncedClickListener(this));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                keyword = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(keyword)) {
                    if (autoSearchEnabled) {
                        searchButton.setImageResource(R.mipmap.nav_search_icon_selected);
                        if (searchRunnable != null) {
                            handler.removeCallbacks(searchRunnable);
                        }
                        if (searchRequest != null) {
                            searchRequest.cancel();
                        }
                        projectAdapter.setKeyword(editable.toString());
                        // keyword is stored before the delayed run so that buildProjectSearchParam
                        // sends this text.
                        keyword = editable.toString();
                        page = 1;

                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                        handler.postDelayed(searchRunnable, 800);
                    } else {
                        searchButton.setImageResource(R.mipmap.nav_search_icon_selected);
                    }
                } else {
                    searchButton.setImageResource(R.mipmap.nav_search_icon);
                    projectList.setVisibility(View.GONE);
                }
            }
        });

        projectList.setLayoutManager(new LinearLayoutManager(this));
        projectList.setAdapter(projectAdapter);
        kongjianList.setLayoutManager(new LinearLayoutManager(this));
        kongjianList.setAdapter(spaceAdapter);

        projectAdapter.setOnItemClickListener(this);
        spaceAdapter.setOnItemClickListener(this);
    }

    /**
     * Field initializers run before onCreate, so handler and searchRunnable already exist when the
     * text watcher first fires, even though they are declared below setupViews.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchProjects();

        }
    };

    /**
     * Queues a project search for the current keyword and page. Results are appended to projects,
     * so a bottom pull grows the list page by page. An empty body clears the whole list, even on
     * later pages.
     */
    private void searchProjects() {
        // Only a fresh first-page search replaces an older request; later pages leave it running.
        if (page == 1 && searchRequest != null) {
            searchRequest.cancel();
        }
        showLoading(true);
        ApiRequest<SearchProjectResult> request = new ApiRequest<SearchProjectResult>(ApiUrls.kjGetPjUrl, buildProjectSearchParam(),
                SearchProjectResult.class, null,
                new Response.Listener<SearchProjectResult>() {
                    @Override
                    public void onResponse(SearchProjectResult response) {
                        dismissLoading();
                        SearchProjectResult.SearchProject body = response.getBody();
                        totalCount = response.getCount();
                        if (body == null || ((body.getPjs() == null || body.getPjs().size() <= 0) && (body.getUppjs() == null || body.getUppjs().size() <= 0))) {
                            projects.clear();
                            projectAdapter.notifyDataSetChanged();
                        } else {
                            KeyboardUtils.hideKeyboard(FollowLookActivity.this);
                            addProjects(body);
                            refreshLayout.setVisibility(View.VISIBLE);
                            projectList.setVisibility(View.VISIBLE);
                            spaceListView.setVisibility(View.GONE);
                            kongjianList.setVisibility(View.GONE);
                            projectAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // A failed page request rolls page back. For example, if page 3 fails,
                        // page returns to 2, and the next bottom pull asks for page 3 again
                        // instead of skipping it.
                        if (page > 1) {
                            page--;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(FollowLookActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(FollowLookActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FollowLookActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Every request from this screen uses TAG, so onDestroy can cancel them all together.
        request.setTag(TAG);
        searchRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Appends pjs first and then uppjs, so rows from the second list always follow those from the
     * first within a page. Either list may be null.
     */
    private void addProjects(SearchProjectResult.SearchProject body) {

        if (body.getPjs() != null) {
            projects.addAll(body.getPjs());
        }
        if (body.getUppjs() != null) {
            projects.addAll(body.getUppjs());
        }
    }

    private SearchProjectParam buildProjectSearchParam() {
        SearchProjectParam param = new SearchProjectParam();
        param.setKw(keyword);
        param.setTypeid(typeId);
        param.setPage(page);
        return param;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.First_type_tv:
                showTypePopup(headerLayout);
                break;
            case R.id.contacts_search_search:
                // A button press switches auto-search off, so further typing no longer starts
                // project searches until project mode is chosen again in the popup.
                autoSearchEnabled = false;
                searchSpaces();
                break;
            case R.id.follow_look_back:
                KeyboardUtils.hideKeyboard(FollowLookActivity.this);
                finish();
                break;
        }
    }


    //根据空间编号查询空间
    private void searchSpaces() {
        // Looks up spaces by the number typed in the box, sending it with the stored user id. On
        // success it replaces spaces and shows them in kongjianList.
        String kjid = searchEdit.getText().toString();
        KjIdParam param = new KjIdParam();
        param.setKjid(kjid);
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        showLoading(true);
        ApiRequest<SpaceListResult> request = new ApiRequest<SpaceListResult>(ApiUrls.kjByIdUrl, param, SpaceListResult.class, null,
                new Response.Listener<SpaceListResult>() {
                    @Override
                    public void onResponse(SpaceListResult response) {
                        dismissLoading();
                        // Any exception thrown while handling the response is printed and
                        // swallowed, so the screen stays as it was.
                        try {
                            if (response.getBody() == null || response.getBody().size() <= 0) {
                                Toast.makeText(FollowLookActivity.this, "暂无相关数据!", Toast.LENGTH_SHORT).show();
                            } else {
                                KeyboardUtils.hideKeyboard(FollowLookActivity.this);
                                spaces.clear();
                                refreshLayout.setVisibility(View.GONE);
                                projectList.setVisibility(View.GONE);
                                spaceListView.setVisibility(View.GONE);
                                spaces.addAll(response.getBody());
                                spaceAdapter.notifyDataSetChanged();
                                kongjianList.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Log.e(TAG, error.getMessage(), error);
                    }
                });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void showTypePopup(View view) {
        // The popup is created once and reused; items and listener are set again on every show.
        if (typePopup == null) {
            typePopup = new DropDownMenu(this);
        }

        typePopup.setItems(typeNames)
                .setListener(new DropDownMenu.DropDownMenuListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index) {
                        firstTypeView.setText(typeNames[index]);
                        switch (index) {
                            case 0:
                                searchMode = 1;
                                searchButton.setVisibility(View.GONE);
                                autoSearchEnabled = true;
                                projectList.setVisibility(View.GONE);
                                kongjianList.setVisibility(View.GONE);
                                // Clearing the box runs afterTextChanged with empty text, which
                                // resets the search icon and hides the project list, so no search
                                // is started by the mode switch itself.
                                searchEdit.setText("");
                                break;
                            case 1:
                                searchMode = 2;
                                searchButton.setVisibility(View.VISIBLE);
                                autoSearchEnabled = false;
                                projectList.setVisibility(View.GONE);
                                spaceListView.setVisibility(View.GONE);
                                searchEdit.setText("");
                                break;
                        }
                    }
                }).setCancelable(false).showAsDropDown(view, 0, 1);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner is stopped at once, because progress is shown through showLoading
        // instead.
        refreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                projects.clear();
                projectAdapter.notifyDataSetChanged();
                page = 1;
                searchProjects();
                break;
            case BOTTOM:
                // More pages are requested only while fewer rows are loaded than the server's
                // total. For example, with 20 of 45 loaded, page goes to 2. Once 45 of 45 are
                // loaded, a toast is shown instead.
                if (projects.size() < totalCount) {
                    page++;
                    searchProjects();

                } else {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onItemClick(View v, int position) {
        String id = spaces.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("kjid", NumberParser.parseInt(id));
        intent.putExtra("is_credit", spaces.get(position).getIs_credit());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onProjectClick(View v, int position) {
        projectList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        kongjianList.setVisibility(View.GONE);
        loadSpaces(typeIds - 10, projects.get(position).getProjectid());
        typeIdLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("选择空间");
    }

    /**
     * wyid must be a decimal integer string, since Integer.parseInt throws on anything else. showv
     * and yixiang are set to 1 only when the screen was opened with both project extras.
     */
    private void loadSpaces(final int typeid, final String wyid) {
        PyInfoParam param = new PyInfoParam();
        param.setTypeid(typeid);
        param.setWyid(Integer.parseInt(wyid));
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(projectId)) {
            param.setShowv(1);
            param.setYixiang(1);
        }
        showLoading(true);
        ApiRequest<SpaceListResult> request = new ApiRequest<SpaceListResult>(ApiUrls.kjListUrl, param, SpaceListResult.class, null,
                new Response.Listener<SpaceListResult>() {
                    @Override
                    public void onResponse(SpaceListResult response) {
                        dismissLoading();
                        // A ret of 1 means success. Any other value shows the server's message and
                        // leaves the current list untouched.
                        if (response.getRet() == 1) {
                            if (response.getBody() == null || response.getBody().size() <= 0) {
                                Toast.makeText(FollowLookActivity.this, "暂无相关数据!", Toast.LENGTH_SHORT).show();
                            } else {
                                KeyboardUtils.hideKeyboard(FollowLookActivity.this);
                                spaces.clear();
                                refreshLayout.setVisibility(View.GONE);
                                projectList.setVisibility(View.GONE);
                                spaceListView.setVisibility(View.VISIBLE);
                                kongjianList.setVisibility(View.GONE);
                                spaces.addAll(response.getBody());
                                spaceAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(FollowLookActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Log.e(TAG, error.getMessage(), error);
                    }
                });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // Cancels every queued request tagged TAG, so no response callback touches this activity's
        // views after it is gone.
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

}
