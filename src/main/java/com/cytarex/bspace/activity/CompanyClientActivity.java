/*
 * Shows a paged, searchable list of enterprise clients. One items list is shared by reference with
 * the adapter. loadList sends the current page and the search text, appends the returned rows and
 * stores the total page count. Every restart (pull down, clearing the search text, the keyboard
 * search action, or a FilterEvent) clears items and resets the page to 1 before loading. Pulling
 * up loads the next page only while pages remain. On cleanup, every request tagged with the class
 * name is cancelled and the filter event listener is unregistered.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CompanyClientAdapter;
import com.cytarex.bspace.base.CustomLifeCycleActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CompanyClientParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompanyClientResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.DropDownMenu;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 企业客户列表页
 */
public class CompanyClientActivity extends CustomLifeCycleActivity implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, CompanyClientAdapter.ItemClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * The class name is the tag on every list request, so cancelAll in onFinishCleanup can find
     * them.
     */
    private static final String TAG = CompanyClientActivity.class.getName();
    /**
     * This is set from the server's page info and checked before paging, so scrolling past the
     * last page sends no request.
     */
    private int totalPages;
    @InjectView(value = R.id.company_client_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.company_client_ed)
    private EditText searchEdit;
    @InjectView(value = R.id.company_client_ed_hint)
    private TextView searchHintView;
    private CompanyClientAdapter adapter;
    @InjectView(value = R.id.company_clien_recycler)
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so each clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CompanyClientResult.BodyEntity> items;
    private CompanyClientParam requestParam;
    /**
     * Page numbers are 1-based. 1 means a fresh list.
     */
    private int currentPage;
    /**
     * Selects all text on the first tap of a non-empty search field. It is set back to true only
     * by the keyboard search action.
     */
    private boolean shouldSelectAll = true;
    private String menuTitles[] = new String[]{"全部企业客户","我的企业客户"};
    private DropDownMenu dialog;

    /**
     * True while the search field has text. The keyboard search action reloads the list only when
     * this is true.
     */
    private boolean isSearching = false;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<CompanyClientResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // items and currentPage must exist before initViews, which hands items to the adapter.
        // loadList must come after, because it reads the search field and the adapter.
        items = new ArrayList<>();
        currentPage = 1;
        setContentView(R.layout.activity_company_client);
        initViews();
        loadList();
        EventBus.getInstance().register(this, Events.FilterEvent.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        requestParam = new CompanyClientParam();
        backButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnClickListener(new DebouncedClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CompanyClientAdapter(this, items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    private CompanyClientParam buildParam() {
        // Updates the shared param object in place. The page number is sent as a string (page 3
        // becomes "3"), and the name filter is whatever text is currently in the field.
        requestParam.setCurrent(currentPage + "").setEnter_name(searchEdit.getText().toString());
        return requestParam;
    }

    private void loadList() {
        // Only a restart from page 1 cancels the previous request. A next-page load leaves any
        // earlier request running.
        if (currentPage == 1 && listRequest != null) {
            listRequest.cancel();
        }
        showLoading(true);

        ApiRequest<CompanyClientResult> request = new ApiRequest<>(ApiUrls.enterpriseIndexUrl,
                buildParam(), CompanyClientResult.class, null, new Response
                .Listener<CompanyClientResult>() {
            @Override
            public void onResponse(CompanyClientResult response) {
                dismissLoading();
                if (response != null) {
                    if (response.getBody() != null) {
                        // Rows are appended, not replaced. This is why each restart clears items
                        // before calling loadList.
                        items.addAll(response.getBody());
                    }
                    if (response.getPageParam() != null) {
                        totalPages = NumberParser.parseInt(response.getPageParam().getTotalPages());
                    }
                    // The list is refreshed even when the body is null, so earlier pages stay
                    // visible.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // This undoes the increment made by a pull up. For example, a failed load of page
                // 2 sets currentPage back to 1, so the next pull up asks for page 2 again. Page 1
                // is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                MessageUtils.showErrorSnackbar(searchEdit, "网络错误,请检查网络");
            }
        });
        request.setTag(TAG);
        // Holds the most recent request even after it finishes. Cancelling a finished request is
        // then harmless.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
            case R.id.back_btn:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.company_client_ed:
                if (searchEdit.getText().length() > 0) {
                    // Setting the text again fires afterTextChanged. Because the text is not
                    // empty, that call only marks searching and hides the hint, with no reload.
                    if (shouldSelectAll) {
                        shouldSelectAll = false;
                        searchEdit.setText(searchEdit.getText().toString());
                        Selection.selectAll(searchEdit.getText());
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only marks that a search is pending; the request waits for the keyboard search
        // action. Clearing the field reloads the full list from page 1 right away.
        if (s.length() > 0) {
            isSearching = true;
            searchHintView.setVisibility(View.GONE);
        } else {
            isSearching = false;
            if (s.length() == 0) {
                searchHintView.setVisibility(View.VISIBLE);
                currentPage = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadList();
                KeyboardUtils.hideKeyboard(this);// 搜索完毕后隐藏软键盘
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. With an empty field, nothing is reloaded, but the
        // keyboard is still hidden.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (isSearching) {
                currentPage = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                shouldSelectAll = true;
                loadList();
            }
            KeyboardUtils.hideKeyboard(this);// 搜索完毕后隐藏软键盘
        }
        // Returning false lets the default handling of the action continue.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // An analytics event is recorded before the detail page opens.
        MobclickAgent.onEvent(this, "319");
        Intent intent = new Intent(this, EnterpriseDetailActivity.class);
        // The id is turned into a string before it is passed on. The clinch value is passed as it
        // is.
        intent.putExtra("enterprise_id",items.get(position).getId()+"");
        intent.putExtra("clinch",items.get(position).getClinch());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once, and progress is shown by showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                items.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadList();
                break;
            case BOTTOM:
                // The page count is raised before loading. A failed request lowers it again.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadList();
                }
                break;
        }
    }

    /**
     * 接收筛选后的请求
     */
    public void onEvent(Events.FilterEvent filterEvent) {
        // The event's contents are not read. The list simply restarts from page 1 using the
        // current search text.
        items.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadList();
    }


    @Override
    public void onFinishCleanup() {
        // This cancels the in-flight list request along with any others carrying this tag, so no
        // callback touches the list after cleanup.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getInstance().unregister(this, Events.FilterEvent.class);
    }

}
