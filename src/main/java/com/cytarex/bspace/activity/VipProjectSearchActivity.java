/*
 * Searches projects of the type given by the "typeid" extra near the device's position, with an
 * optional keyword, and returns the project the user taps to the caller. onCreate builds the list,
 * binds listeners, then starts a Baidu location request. The first location callback stores the
 * coordinates, shuts the client down and triggers the first load. Later loads come from the search
 * button (page reset to 1, keyword read from the box) and from pull-to-refresh (top reloads page
 * 1, bottom appends the next page). loadProjects reads page, keyword and coordinates from fields
 * at call time; the response either replaces or extends the list the adapter displays. Tapping a
 * row returns RESULT_OK with that project in the "ProjectListResult" extra and finishes.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ProjectListAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.VipProjectParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ProjectListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class VipProjectSearchActivity extends BaseActivity implements View.OnClickListener
        , BDLocationListener, ProjectListAdapter2.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Serves both as the Volley request tag and as the log tag; onDestroy cancels every request
     * carrying it.
     */
    private static final String TAG = "VipProjectSearchActivity";

    @InjectView(R.id.search_Vip_back)
    private ImageView backButton;
    @InjectView(R.id.search_Vip_edit)
    private EditText searchEdit;
    @InjectView(R.id.search_Vip_cancle)
    private ImageView cancelButton;
    @InjectView(R.id.search_Vip_search)
    private TextView searchButton;
    @InjectView(R.id.search_Vip_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.search_Vip_recycler)
    private RecyclerView recyclerView;

    /**
     * Created lazily in startLocation and set back to null after the first location callback, so
     * onDestroy then skips stopping it.
     */
    private LocationClient locationClient;
    private ProjectListAdapter2 adapter;
    private List<ProjectListResult.BodyEntity> projects;
    /**
     * Falls back to 0 when the "typeid" extra is missing; it is also passed to the adapter.
     */
    private int typeId;
    /**
     * Coordinates are kept as strings and stay empty until a fix arrives; every request sends
     * them.
     */
    private String latitude = "";
    private String longitude = "";
    private SessionPositionInfo position = SessionPositionInfo.getInstance();
    /**
     * Stays null until the search button is first tapped, including for the load started by the
     * location fix.
     */
    private String keyword;
    /**
     * One-based page counter, shared by the search button, both refresh directions and the failure
     * handlers.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_project_search);
        typeId = getIntent().getIntExtra("typeid", 0);
        // This only prepares the list and refresh layout; it must run before
        // bindListeners, which calls adapter.setListener.
        setupList();
        bindListeners();
        startLocation();
    }


    private void loadProjects(final boolean clear) {
        MessageUtils.logErrorWithTag("mytest", "请求数据！");
        // The keyboard is hidden before every load, including loads started from refresh.
        KeyboardUtils.hideKeyboard(this);
        VipProjectParam param = new VipProjectParam();
        param.page = page;
        // Page size is fixed at 20 rows per request.
        param.pagesize = 20;
        param.typeid = typeId;
        param.myself_lat = latitude;
        param.myself_lng = longitude;
        param.kw = keyword;
        showLoading(false);
        ApiRequest<ProjectListResult> request = new ApiRequest<>(
                ApiUrls.pjListForDkUrl, param, ProjectListResult.class, null,
                new Response.Listener<ProjectListResult>() {
                    @Override
                    public void onResponse(ProjectListResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            // clear is fixed when the request is made, not when the response
                            // arrives: top refresh and search replace the rows, bottom refresh
                            // appends.
                            if (clear) {
                                projects.clear();
                            }
                            projects.addAll(response.getBody());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Example: a bottom pull moves page from 2 to 3; if page 3 fails, page
                            // goes back to 2, so the next pull asks for 3 again.
                            if (page > 1) {
                                page -= 1;
                            }
                            Toast.makeText(VipProjectSearchActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (page > 1) {
                    page -= 1;
                }
                // A network error shows a generic message, while a ret other than 1 shows the
                // server's msg.
                Toast.makeText(VipProjectSearchActivity.this, R.string.network_failed,Toast.LENGTH_SHORT).show();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    private void setupList() {
        // The list must exist before the adapter is built over it; both load callbacks mutate this
        // same list.
        projects = new ArrayList<>();
        adapter = new ProjectListAdapter2(this, projects, typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.divider_gap_1));
        recyclerView.setAdapter(adapter);
        // The refresh listener is attached here rather than in bindListeners.
        refreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        cancelButton.setOnClickListener(new DebouncedClickListener(this));
        searchButton.setOnClickListener(new DebouncedClickListener(this));
        // The watcher only shows the clear button while the box has text; typing does not start a
        // search.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        });
        // This depends on setupList having created the adapter already.
        adapter.setListener(this);
    }

    private void startLocation() {
        // The client is configured only once, asking for bd09ll coordinates and address details.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
            option.setIsNeedAddress(true); // 设置是否需要地址信息
            locationClient.setLocOption(option);
        }

        // The listener is registered on every call, and requestLocation asks the started client
        // for a fix.
        locationClient.registerLocationListener(this); // 注册监听函数
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled Volley requests deliver no callbacks, so no pending response reaches this
        // destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Still non-null only if no location callback has arrived yet.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Location is one-shot: the first callback unregisters, stops and drops the client,
        // whatever the result.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            locationClient = null;
        }
        // With no location there is no load and no retry, because the client is gone; a later pull
        // or search still loads with empty coordinates.
        if (location == null) {
            Toast.makeText(this, R.string.get_position_fail, Toast.LENGTH_SHORT).show();
        } else {
            // String concatenation turns each double into text for the request fields.
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            loadProjects(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_Vip_back:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.search_Vip_search:
                // A new search starts again at page 1 with the trimmed text and replaces the
                // current rows.
                page = 1;
                keyword = searchEdit.getText().toString().trim();
                loadProjects(true);
                break;
            case R.id.search_Vip_cancle:
                // Clearing the text fires the watcher, which hides the clear button; it does not
                // reload the list.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                loadProjects(true);
                break;
            case BOTTOM:
                // No total is tracked here, so each bottom pull asks for the next page.
                page += 1;
                loadProjects(false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // position indexes the same list the adapter shows, and the entity must be Serializable or
        // Parcelable to go through putExtra.
        intent.putExtra("ProjectListResult", projects.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
