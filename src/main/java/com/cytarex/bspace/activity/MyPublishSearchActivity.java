/*
 * Searches the user's published spaces by keyword with paged results and opens a detail screen for
 * a tapped result. afterTextChanged keeps the trimmed keyword and hasKeyword in step with the text
 * box, and a search tap with a non-empty keyword clears the results and loads page 1. A pull from
 * the top reloads page 1, and a pull from the bottom asks for the next page. search() reads page
 * and keyword when it is called and appends what comes back. An empty later page or a network
 * error steps page back, while an empty first page or a server error shows the no-data view.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseListAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.MyPublistSapceParam;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 我的发布搜索
 */
public class MyPublishSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, HouseListAdapter2.OnHouseClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Request tag used by onDestroy to cancel pending searches.
     */
    private static final String TAG = "MyPublishSearchActivity";
    /**
     * The adapter's backing list; search results are appended to it and resets clear it in place.
     */
    private ArrayList<HouseListResult.HouseListItem> houses;
    private HouseListAdapter2 adapter;

    @InjectView(R.id.my_publish_recycler)
    private RecyclerView recycler;
    @InjectView(R.id.my_publish_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.my_publish_nodata)
    private RelativeLayout noDataView;
    @InjectView(R.id.my_publish_edit)
    private EditText searchEdit;
    @InjectView(R.id.my_publish_search)
    private ImageView searchButton;
    @InjectView(R.id.space_back_btn_iv)
    private ImageView backButton;

    /**
     * Trimmed box text, updated on every edit; results change only on a search tap or a pull.
     */
    private String keyword = "";
    /**
     * Gates the search button: with no keyword a tap does nothing.
     */
    private boolean hasKeyword = false;

    /**
     * 1-based page of the next or current request.
     */
    private int page = 1;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<HouseListResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_search);
        setupViews();
        bindSearchListeners();
    }

    private void bindSearchListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    private void setupViews() {
        houses = new ArrayList<HouseListResult.HouseListItem>();
        adapter = new HouseListAdapter2(this, houses, true, true);
        adapter.setOnItemClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.intent_item_divider));

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light
                , android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference here rather than by id.
        if (v == searchButton) {
            // Tapping search resets page and clears houses, so a new keyword starts from the first page.
            if (hasKeyword) {
                page = 1;
                houses.clear();
                adapter.notifyDataSetChanged();
                search();
            }
        } else if (v == backButton) {
            finish();
        }
    }

    private void search() {
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MyPublistSapceParam param = new MyPublistSapceParam();
        // page and keyword are copied now, so typing after the request is sent does not change it.
        param.page = page;
        param.kw = keyword;
        showLoading(true);
        ApiRequest<HouseListResult> request = new ApiRequest<HouseListResult>(ApiUrls.myKjListUrl, param, HouseListResult.class, null, new Response.Listener<HouseListResult>() {
            @Override
            public void onResponse(HouseListResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(MyPublishSearchActivity.this);
                    // A later page with no items keeps the loaded list; an empty first page hides
                    // the list and shows the empty view.
                    if (response.getBody() != null && response.getBody().size() > 0) {
                        // Restores the list views that an earlier empty or failed search may have
                        // hidden.
                        recycler.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        houses.addAll(response.getBody());
                        adapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        // Example: page 3 comes back empty, page returns to 2 and the loaded rows
                        // stay, so the next bottom pull asks for page 3 again.
                        page--;
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A server-side failure hides the list and shows the no-data view; this branch
                    // leaves page unchanged.
                    noDataView.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    Toast.makeText(MyPublishSearchActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // A network failure steps back only pages above 1. Example: page 2 fails and page
                // returns to 1.
                if (page > 1) {
                    page--;
                }
                KeyboardUtils.hideKeyboard(MyPublishSearchActivity.this);
                // The toast is skipped once the activity is finishing.
                if (!isFinishing()) {
                    Toast.makeText(MyPublishSearchActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);

    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent intent;
        // Rows whose type id is "11" open the office detail screen; any other type opens the
        // general space detail screen.
        if (houses.get(pos).getTypeid().equals("11")) {
            intent = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(this, SpaceDetailsActivity.class);
        }
        // Both detail screens receive the row's id under "kjid".
        intent.putExtra("kjid", houses.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner is stopped at once instead of waiting for the response.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // houses is cleared and the adapter notified before the fresh request is sent.
                page = 1;
                houses.clear();
                adapter.notifyDataSetChanged();
                search();
                break;
            case BOTTOM:
                // page is incremented with no end check; an empty page past the last one steps
                // page back and keeps the loaded list.
                page++;
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means text of only spaces counts as no keyword.
        keyword = editable.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // The search icon signals whether a tap will run a search.
            searchButton.setImageResource(R.mipmap.nav_search_icon);
            hasKeyword = false;
        } else {
            searchButton.setImageResource(R.mipmap.search_icon_current);
            hasKeyword = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending searches are cancelled before the base class tears the activity down.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }
}
