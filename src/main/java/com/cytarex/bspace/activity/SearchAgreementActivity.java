/*
 * Searches signers by keyword and shows them in a pull-to-refresh list, paging results from the
 * broker-by-key endpoint with brtype 1. Nothing loads until the user submits a search from the
 * keyboard or taps the search icon. Each new search resets page to 1, clears certList and calls
 * loadAgreements, while a bottom pull raises page and appends the next page to the same list.
 * agreementAdapter wraps certList itself, so every change to that list is followed by
 * notifyDataSetChanged. Tapping an authenticated row either forwards to
 * SearchCertificationActivity or returns the pick to the caller, depending on the source extra.
 */
package com.cytarex.bspace.activity;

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
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchAgreementCertResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ActivityStackManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 搜索签署人界面
 */

public class SearchAgreementActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AgreementCertAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = SearchAgreementActivity.class.getSimpleName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.agreement_search_iv)
    private ImageView searchIcon;
    @InjectView(value = R.id.agreement_search_et)
    private EditText searchEdit;

    /**
     * Shared with agreementAdapter, which initViews builds on this same instance; loadAgreements
     * appends to it, and the search and top-refresh paths clear it.
     */
    private ArrayList<SearchAgreementCertResult.SearchAgreementCert> certList;
    private AgreementCertAdapter agreementAdapter;
    private EmptyAdapter emptyAdapter;
    @InjectView(value = R.id.search_agreement_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;

    /**
     * 1-based page sent with the next request; a bottom pull increments it and a failed request
     * steps it back by one.
     */
    private int page = 1;
    /**
     * Server-reported total match count from the last successful response; a bottom pull loads
     * more only while it exceeds certList.size().
     */
    private int totalCount;

    /**
     * Caller mode: "1" registers this screen with ActivityStackManager and forwards picks to
     * SearchCertificationActivity, while "2" returns the pick as an activity result.
     */
    private String source;
    /**
     * Forwarded unchanged to SearchCertificationActivity when source is "1", together with kjId
     * and wtyxId.
     */
    private String fpId;
    private String kjId;
    private String wtyxId;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_agreement);

        //获取页面跳转传递过来的值
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            fpId = getIntent().getStringExtra("fpid");
            kjId = getIntent().getStringExtra("kjid");
            wtyxId = getIntent().getStringExtra("wtyxid");
        }
        // Registering only in mode "1" ties this screen to finishAllActivities, which back
        // navigation calls in the same mode.
        if ("1".equals(source))
            ActivityStackManager.getInstance().addActivity(this);

        initViews();
        bindSearchListeners();
    }

    private void bindSearchListeners() {
        searchEdit.addTextChangedListener(this);
        //搜索点击监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter key; event can be null,
                // hence the check, and returning true consumes the action.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    // Clearing before the request keeps rows from the previous keyword out of the
                    // new results.
                    certList.clear();
                    agreementAdapter.notifyDataSetChanged();
                    loadAgreements();
                    return true;
                }
                return false;
            }
        });
        searchIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        certList = new ArrayList<SearchAgreementCertResult.SearchAgreementCert>();
        agreementAdapter = new AgreementCertAdapter(context, certList);
        agreementAdapter.setItemClickListener(this);
        // Becomes the RecyclerView adapter when the server reports zero matches.
        emptyAdapter = new EmptyAdapter("没有相关签署人信息!");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(context, R.dimen.divider_gap);
        recyclerView.addItemDecoration(itemDecoration);

        // The list starts with the real adapter; only the response handler swaps in emptyAdapter.
        recyclerView.setAdapter(agreementAdapter);

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadAgreements() {
        // Only a restart from page 1 cancels the previous request; a bottom-pull load leaves an
        // earlier one running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        KeyboardUtils.hideKeyboard(this);
        SearchAgreementCertParam param = new SearchAgreementCertParam();
        param.page = page;
        // This screen always sends brtype 1; SearchBrokerActivity sends its own value.
        param.brtype = 1;
        // An empty box still sends a request, with an empty searchkey.
        param.searchkey = searchEdit.getText().toString();
        showLoading(true);
        ApiRequest request = new ApiRequest<>
                (ApiUrls.brokerByKeyUrl, param, SearchAgreementCertResult.class, null,
                        new Response.Listener<SearchAgreementCertResult>() {
                            @Override
                            public void onResponse(SearchAgreementCertResult response) {
                                dismissLoading();
                                // A ret other than 1 leaves the list and the adapter untouched,
                                // and no message is shown.
                                if (response.getRet() == 1) {
                                    if (null != response.body && response.body.size() > 0) {
                                        certList.addAll(response.body);
                                        // Restores the real adapter in case an earlier zero-count
                                        // response swapped in emptyAdapter.
                                        recyclerView.setAdapter(agreementAdapter);
                                        agreementAdapter.notifyDataSetChanged();
                                    }
                                    totalCount = response.count;
                                    // Checked after appending, so a response with count 0 and an
                                    // empty body replaces the list with emptyAdapter.
                                    if (totalCount == 0)
                                        recyclerView.setAdapter(emptyAdapter);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        refreshLayout.setRefreshing(false);
                        // Steps back so the next bottom pull asks for the same page again: a
                        // failed load of page 3 leaves page at 2, and the retry raises it back to
                        // 3.
                        if (page > 1)
                            page -= 1;
                        MessageUtils.showShortSnackbar(recyclerView,
                                getResources().getString(R.string.net_error_msg));
                    }
                });
        // Volley can cancel every request carrying this tag at once.
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The layout's own spinner is hidden at once; progress is shown through showLoading in
        // loadAgreements instead.
        refreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                page = 1;
                certList.clear();
                agreementAdapter.notifyDataSetChanged();
                loadAgreements();
                break;
            case BOTTOM:
                // With totalCount 25 and 20 rows loaded, page goes from 1 to 2; once all 25 rows
                // are loaded, the toast is shown instead.
                if (totalCount > certList.size()) {
                    page += 1;
                    loadAgreements();
                } else {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int viewtype, int position) {
        // is_authentication is compared as the string "1"; any other value, including null, shows
        // the not-authenticated snackbar.
        if ("1".equals(certList.get(position).is_authentication)) {
            if ("1".equals(source)) {
                Intent intent = new Intent(context, SearchCertificationActivity.class);
                intent.putExtra("signetuid", certList.get(position).bid);
                intent.putExtra("fpid", fpId);
                intent.putExtra("kjid", kjId);
                intent.putExtra("wtyxid", wtyxId);
                // Passes mode "1" on, so the next screen continues the same tracked flow.
                intent.putExtra("source", "1");
                startActivity(intent);
            } else if ("2".equals(source)) {
                Intent intent = new Intent();
                intent.putExtra("partyA_bid", certList.get(position).bid);
                // Viewtype 2 rows supply truename and viewtype 3 rows supply company_name; for any
                // other viewtype only partyA_bid is returned.
                if (viewtype == 2)
                    intent.putExtra("partyA_name", certList.get(position).truename);
                else if (viewtype == 3)
                    intent.putExtra("partyA_name", certList.get(position).company_name);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else
            MessageUtils.showShortSnackbar(recyclerView, "该签署人没有认证过");
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        // In mode "1", back calls finishAllActivities on the screens registered with
        // ActivityStackManager rather than finishing only this one; the back icon in onClick does
        // the same.
        if ("1".equals(source)) {
            ActivityStackManager.getInstance().finishAllActivities();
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
                    ActivityStackManager.getInstance().finishAllActivities();
                } else {
                    finish();
                }
                break;
            case R.id.agreement_search_iv:
                page = 1;
                certList.clear();
                agreementAdapter.notifyDataSetChanged();
                loadAgreements();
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
        // The icon turns green while the box has text and gray when it is empty.
        if (TextUtils.isEmpty(s.toString())) {
            searchIcon.setImageResource(R.mipmap.list_icon_search_gray);
        } else {
            searchIcon.setImageResource(R.mipmap.list_icon_search_green);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked, so the keyboard hides at the start of a tap outside the
        // focused field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Other actions skip Activity.dispatchTouchEvent and go straight to the window,
            // falling back to onTouchEvent when nothing in the view tree handles them.
            return getWindow().superDispatchTouchEvent(event) ||
                    onTouchEvent(event);
        }
    }

    //判断触发事件是否在edittext控件外
    @Override
    public boolean isTouchOutsideEditText(View v, MotionEvent t) {
        // Returns false when the focused view is null or not an EditText, so dispatchTouchEvent
        // then hides nothing.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive: with the field at left 40, top 100 and size 600x80, a
            // touch at (300, 200) is not above bottom 180, so it counts as outside, and so does a
            // touch exactly at x 40.
            return !(t.getX() > left && t.getX() < right
                    && t.getY() > top && t.getY() < bottom);
        }
        return false;
    }
}
