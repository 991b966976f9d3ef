/*
 * Lets the user search for projects by keyword and hands the picked one back to the caller. Typing
 * is debounced: a TextWatcher resets the list and page, then posts searchRunnable on the handler,
 * so requestSearch runs 800 ms after the last change. Each request sends the current keyword,
 * typeId, page and from. Its response is applied only if the keyword is unchanged, and it either
 * fills the shared projects list or swaps the list for the feedback layout. Swiping down reloads
 * page 1, swiping up fetches the next page while fewer rows are held than the server count, and
 * tapping a row sets result 112 and finishes.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SearchProjectAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SearchProjectParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchProjectResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 方法描述： -- 搜索楼盘
 */
public class SearchProjectActivity extends BaseActivity implements View.OnClickListener, SearchProjectAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "SearchProjectActivity";
    @InjectView(value = R.id.search_project_back)
    private ImageView backButton;
    @InjectView(value = R.id.search_project_edit)
    private EditText searchEdit;
    @InjectView(value = R.id.search_project_recycler)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.searchproject_list_swip)
    private SwipyRefreshLayout refreshLayout;
    /**
     * Last text seen in the box; beforeTextChanged overwrites it with the pre-edit text, so
     * afterTextChanged can tell a real change from setText of the same value.
     */
    private String keyword = "";
    private ArrayList<SearchProjectResult.SearchProject2> projects;
    private SearchProjectAdapter adapter;
    /**
     * Set true when new text arrives, so the next tap on the box selects all its text once; the
     * tap handler then sets it back to false.
     */
    private boolean shouldSearch = true;
    /**
     * 1-based page sent with the next request; a bottom swipe raises it and a failed request for
     * that page lowers it again.
     */
    private int page = 1;
    /**
     * Row count reported by the server, compared with projects.size() to decide whether another
     * page exists.
     */
    private int totalCount;
    /**
     * Read from the "typeid" extra, defaulting to 1, and sent both with each search and to
     * ReleaseProjectActivity.
     */
    private int typeId;
    @InjectView(value = R.id.customer_feedback_layout)
    private LinearLayout feedbackLayout;
    @InjectView(value = R.id.customer_feedback)
    private TextView feedbackButton;
    private String from = "";
    /**
     * When this extra is "1", the feedback layout is never shown, even if the server asks for it.
     */
    private String noAddProject = "";

    /**
     * The list exists before onCreate, so the adapter built in setupViews wraps this same
     * instance; every later change mutates it in place and then calls notifyDataSetChanged.
     */
    public SearchProjectActivity() {
        projects = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project);
        typeId = getIntent().getIntExtra("typeid", 1);
        // Both extras are null when absent; from is passed to the server as is, and noAddProject
        // is only tested with "1".equals, so null never matches.
        from = this.getIntent().getStringExtra("from");
        noAddProject = this.getIntent().getStringExtra("noAddProject");
        setupViews();
    }

    private void setupViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        backButton.setOnClickListener(this);
        adapter = new SearchProjectAdapter(this, projects);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the same text again leaves keyword equal to it, so the TextWatcher
                // starts no search; the call only puts the text back before selecting all of it.
                if (searchEdit.getText().length() > 0 && shouldSearch) {
                    shouldSearch = false;
                    String value = searchEdit.getText().toString();
                    searchEdit.setText(value);
                    Selection.selectAll(searchEdit.getText());
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                keyword = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored here, so clearing the box neither clears the list nor
                // starts a search.
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(keyword)) {
                    adapter.setKeyword(s.toString());
                    // Removing the pending runnable restarts the 800 ms wait on every change; for
                    // example, three letters typed 300 ms apart send one request, 800 ms after the
                    // third.
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    shouldSearch = true;
                    keyword = s.toString();
                    // Rows for the old keyword are dropped at once, not when the new response
                    // arrives.
                    projects.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    // 延迟搜索，输入停顿后再请求
                    handler.postDelayed(searchRunnable, 800);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        feedbackButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending searches are discarded, so a delayed runnable cannot fire after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reads the fields at call time, so the keyword and page sent are whatever they hold when the
     * debounce or refresh fires.
     */
    private SearchProjectParam buildParam() {
        SearchProjectParam param = new SearchProjectParam();
        param.setKw(keyword);
        param.setTypeid(typeId);
        param.setPage(page);
        param.setFrom(from);
        return param;
    }

    private void requestSearch() {
        showLoading(true);
        // Captured so the callbacks can spot a response that belongs to an older keyword; such a
        // response only hides the loading indicator.
        final String requestKeyword = keyword;
        ApiRequest<SearchProjectResult> request = new ApiRequest<>(ApiUrls.kjGetPjUrl, buildParam(), SearchProjectResult.class, null,
                new Response.Listener<SearchProjectResult>() {
                    @Override
                    public void onResponse(SearchProjectResult response) {
                        dismissLoading();
                        if (!requestKeyword.equals(keyword)) {
                            return;
                        }
                        if (response.getRet() == 1) {
                            SearchProjectResult.SearchProject body = response.getBody();
                            totalCount = response.getCount();
                            // When the server sets isShow to "1", the list is hidden in favour of
                            // the feedback prompt, and the rows in the body are not added.
                            if("1".equals(response.getIsShow()) && !"1".equals(noAddProject)){
                                feedbackLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }else{
                                feedbackLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Rows are added when either group is non-empty; otherwise the
                                // whole list is cleared, so an empty later page also removes rows
                                // already shown.
                                if (body != null && (body.getPjs() != null && body.getPjs().size() > 0 || body.getUppjs() != null && body.getUppjs().size() > 0)) {
                                    addProjects(body);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    projects.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Undoes the increment from a bottom swipe, so the same page is asked
                            // for again next time.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(SearchProjectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // A stale failure leaves page alone, because the new keyword has already
                        // reset it to 1.
                        if (requestKeyword.equals(keyword) && page > 1) {
                            page--;
                        }
                        Toast.makeText(SearchProjectActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Appends pjs before uppjs, so each page adds its pjs group first. A null group is skipped.
     */
    private void addProjects(SearchProjectResult.SearchProject response) {
        if (response.getPjs() != null) {
            projects.addAll(response.getPjs());
        }
        if (response.getUppjs() != null) {
            projects.addAll(response.getUppjs());
        }
    }

    /**
     * Created on the thread that builds the activity, so searchRunnable runs there; onDestroy sets
     * it to null.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            requestSearch();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_project_back:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.customer_feedback:
                Intent intent = new Intent(SearchProjectActivity.this,ReleaseProjectActivity.class);
                intent.putExtra("typeid",typeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The launching intent is reused as the result, so its extras such as typeid travel back
        // along with the project's name, id, province-city string and newstate.
        Intent intent = getIntent();
        // An id of -1 finishes without calling setResult; the id must parse as an int, or parseInt
        // throws.
        if (Integer.parseInt(projects.get(postion).getProjectid()) != -1) {
            KeyboardUtils.hideKeyboard(this);
            intent.putExtra("floor_layout", projects.get(postion).getProjectname());
            intent.putExtra("projectid", projects.get(postion).getProjectid());
            intent.putExtra("ciry", projects.get(postion).getProvince() + "-" + projects.get(postion).getCity());
            intent.putExtra("newstate",projects.get(postion).getNewstate());
            setResult(112, intent);
        }
        finish();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The library's own spinner is stopped at once; progress is shown through showLoading in
        // requestSearch.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                projects.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                requestSearch();
                break;
            case BOTTOM:
                // Example: with totalCount 25 and 20 rows held, page goes from 1 to 2 and one more
                // request is made; at 25 rows the toast appears instead.
                if (projects.size() < totalCount) {
                    page++;

                    requestSearch();
                } else {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
