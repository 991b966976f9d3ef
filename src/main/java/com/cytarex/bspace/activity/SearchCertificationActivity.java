/*
 * Lets the user search certified users by phone or, when the "source" extra is "3", by name, and
 * shows the paged results in a RecyclerView. What a tapped row does also depends on "source". The
 * search action, the search icon and a top pull each reset page to 1, clear results and call
 * loadSearchResults, which appends each successful page. A bottom pull asks for the next page
 * while totalCount exceeds the rows held. For source "1" a click calls submitAgreement, which
 * posts the chosen user to setContractUrl and opens a browser or the agreement list; sources "2"
 * and "3" return the chosen bid through setResult and finish.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AgreementCertAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SearchAgreementCertParam;
import com.cytarex.bspace.http.param.SubmitAgreementCertParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchAgreementCertResult;
import com.cytarex.bspace.http.result.SubmitAgreementCertResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ActivityStackManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 搜索协议认证用户
 */
public class SearchCertificationActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AgreementCertAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "SearchCertificationActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.certification_search_et)
    private EditText searchEditText;
    @InjectView(value = R.id.certification_search_iv)
    private ImageView searchIcon;

    @InjectView(value = R.id.search_certification_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;

    private AgreementCertAdapter adapter;
    private EmptyAdapter emptyAdapter;
    /**
     * Backing list shared with adapter; rows are appended page by page and cleared only when a
     * search starts over.
     */
    private ArrayList<SearchAgreementCertResult.SearchAgreementCert> results;

    /**
     * 1-based page of the next list request; raised by a bottom pull and lowered again when that
     * page fails, so the next pull asks for the same page.
     */
    private int page = 1;
    /**
     * Total hit count from the last successful response, compared with results.size() to decide
     * whether more pages exist.
     */
    private int totalCount;
    /**
     * Mode read from the intent: "1", "2" or "3" select the request, the hint and what an item
     * click does; any other value or a missing extra gives the phone search and clicks that do
     * nothing.
     */
    private String source;
    /**
     * Passed unchanged into submitAgreement's request along with fpId, kjId and wtyxId, so they
     * only matter for source "1".
     */
    private String signetUid;
    private String fpId;
    private String kjId;
    private String wtyxId;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_certification);

        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            signetUid = getIntent().getStringExtra("signetuid");
            fpId = getIntent().getStringExtra("fpid");
            kjId = getIntent().getStringExtra("kjid");
            wtyxId = getIntent().getStringExtra("wtyxid");
        }

        // Only source "1" registers with ActivityStackManager, and only that source leaves through
        // removeActivity instead of finish in onBackPressed and onClick.
        if ("1".equals(source)) {
            ActivityStackManager.getInstance().addActivity(this);
        }

        // Order matters: initViews creates results and adapter, which the listeners and the first
        // load use; the first load runs with an empty box, so it sends no keyword.
        initViews();
        bindSearchListeners();
        loadSearchResults();
    }

    private void bindSearchListeners() {
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or an Enter key event; returning true
                // consumes it, while false leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    // Starts over at page 1 with an emptied list, since onResponse only appends.
                    page = 1;
                    results.clear();
                    adapter.notifyDataSetChanged();
                    loadSearchResults();

                    return true;
                }
                return false;
            }
        });

        searchIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        results = new ArrayList<>();
        adapter = new AgreementCertAdapter(context, results);
        adapter.setItemClickListener(this);
        emptyAdapter = new EmptyAdapter("没有相关认证单位信息!");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.divider_gap));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        if ("3".equals(source)) {
            searchEditText.setHint("请输入用户姓名");
        } else {
            searchEditText.setHint("请输入用户电话");
        }
    }

    private void loadSearchResults() {
        // Only a first-page load cancels the earlier request, so Volley delivers nothing from it;
        // loading a later page leaves the earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        KeyboardUtils.hideKeyboard(this);

        SearchAgreementCertParam param = new SearchAgreementCertParam();
        param.page = page;
        param.brtype = 2;

        String url = "";

        String inputString = searchEditText.getText().toString();
        // Source "3" sends the text as kw to the name search URL; the others send it as searchkey
        // to the phone search URL. An empty box leaves the field unset.
        if ("3".equals(source)) {
            if (!TextUtils.isEmpty(inputString)) {
                param.kw = inputString;
            }
            url = ApiUrls.authenManageSearchUrl;
        } else {
            if (!TextUtils.isEmpty(inputString)) {
                param.searchkey = searchEditText.getText().toString();
            }
            url = ApiUrls.brokerByKeyUrl;
        }

        showLoading(true);

        ApiRequest apiRequest = new ApiRequest<SearchAgreementCertResult>(url,
                param, SearchAgreementCertResult.class, null,
                new Response.Listener<SearchAgreementCertResult>() {
                    @Override
                    public void onResponse(SearchAgreementCertResult result) {
                        dismissLoading();
                        // ret 1 is success: a non-empty body is appended and the list adapter is
                        // put back, since an earlier empty result may have swapped in
                        // emptyAdapter.
                        if (result.getRet() == 1) {
                            if (result.body != null && result.body.size() > 0) {
                                results.addAll(result.body);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            // totalCount is taken even from an empty page; a count of 0 shows the
                            // EmptyAdapter message instead of the list.
                            totalCount = result.count;
                            if (totalCount == 0) {
                                recyclerView.setAdapter(emptyAdapter);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure stops both spinners and, like a failed result, rolls page back
                // when past the first page.
                dismissLoading();
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                MessageUtils.showErrorSnackbar(recyclerView,
                        getResources().getString(R.string.net_error_msg));
            }
        });

        apiRequest.setTag(TAG);
        listRequest = apiRequest;
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull spinner is stopped at once; progress is shown through showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case BOTTOM:
                // Example: totalCount 25 with 20 rows held requests the next page; with 25 rows
                // held, or a count of 0, only the toast appears.
                if (totalCount <= results.size()) {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    loadSearchResults();
                }
                break;
            case TOP:
                page = 1;
                results.clear();
                adapter.notifyDataSetChanged();
                loadSearchResults();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int signetType, int position) {
        // position indexes results, the same list the adapter shows.
        if ("1".equals(source)) {
            submitAgreement(results.get(position).bid, signetType);
        } else if ("2".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("partyB_bid", results.get(position).bid);
            // signetType 3 returns the company name, 0, 1 and 2 the person's name; any other type
            // returns only partyB_bid.
            if (signetType == 2) {
                intent.putExtra("partyB_name", results.get(position).truename);
            } else if (signetType == 3) {
                intent.putExtra("partyB_name", results.get(position).company_name);
            } else if (signetType == 0 || signetType == 1) {
                intent.putExtra("partyB_name", results.get(position).truename);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if ("3".equals(source)) {
            Intent intent = new Intent();
            intent.putExtra("bid", results.get(position).bid);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);

        if ("1".equals(source)) {
            ActivityStackManager.getInstance().removeActivity(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                if ("1".equals(source)) {
                    ActivityStackManager.getInstance().removeActivity(this);
                } else {
                    finish();
                }
                break;
            case R.id.certification_search_iv:
                page = 1;
                results.clear();
                adapter.notifyDataSetChanged();
                loadSearchResults();
                break;
            default:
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
        // Grey icon for an empty box, green once it has text; the icon click searches either way.
        if (TextUtils.isEmpty(s.toString())) {
            searchIcon.setImageResource(R.mipmap.list_icon_search_gray);
        } else {
            searchIcon.setImageResource(R.mipmap.list_icon_search_green);
        }
    }

    /**
     * 发起聊天获取协议申请
     */
    private void submitAgreement(String authUid, final int type) {
        KeyboardUtils.hideKeyboard(this);

        // Builds the contract request from the chosen user's bid plus the ids read from the
        // intent; page goes along at its current value.
        SubmitAgreementCertParam param = new SubmitAgreementCertParam();
        param.page = page;
        param.signetuid = signetUid;
        param.authuid = authUid;
        param.fpid = fpId;
        param.kjid = kjId;
        param.wtyxid = wtyxId;

        showLoadingWithMessage(false, "正在生成您的带看协议,请稍后...");
        ApiRequest apiRequest = new ApiRequest<SubmitAgreementCertResult>(
                ApiUrls.setContractUrl, param,
                SubmitAgreementCertResult.class, null,
                new Response.Listener<SubmitAgreementCertResult>() {
                    @Override
                    public void onResponse(SubmitAgreementCertResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            // Types 0 and 1 open the returned linkUrl in BrowserActivity and keep
                            // this screen; other types open MyAgreementActivity at index 1, then
                            // call finishAllActivities on the stack this screen joined in
                            // onCreate, as only source "1" reaches here.
                            if (type == 0 || type == 1) {
                                Intent intent = new Intent(context, BrowserActivity.class);
                                intent.putExtra("true", "false");
                                intent.putExtra("true", "false");
                                intent.putExtra("title", "");
                                intent.putExtra("linkurl", result.linkUrl);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context,
                                        MyAgreementActivity.class);
                                intent.putExtra("index", 1);
                                startActivity(intent);
                                ActivityStackManager.getInstance().finishAllActivities();
                            }
                        } else {
                            // A failed result shows the server's message and changes nothing else,
                            // so the user can pick again.
                            MessageUtils.showShortSnackbar(recyclerView, result.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                MessageUtils.showShortSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
            }
        });

        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the soft keyboard when the focused view is an EditText and the touch
        // falls outside it, then dispatches as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the same steps as Activity's own dispatch: the window first, then
        // onTouchEvent if no view took the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns true only when v is an EditText and the touch lies outside its window bounds; a
        // null or non-EditText focus returns false, so no keyboard is hidden.
        boolean isInsideX = false;
        boolean isInsideY = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Example: an EditText at (40, 100) sized 300x60 spans x 40 to 340 and y 100 to 160; a
            // touch at (200, 130) returns false, one at (200, 200) returns true. Points exactly on
            // an edge count as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right) {
                isInsideX = true;
            }
            if (ev.getY() > top && ev.getY() < bottom) {
                isInsideY = true;
            }
            if (isInsideX && isInsideY) {
                return false;
            }
            return true;
        }
        return false;
    }
}
