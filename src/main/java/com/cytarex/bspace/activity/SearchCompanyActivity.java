/*
 * Searches companies by keyword and returns the one the user taps to the caller. Each edit to the
 * box updates hasChanged, and the search button only sends a request while it is set. Each
 * successful response replaces the whole results list and passes the searched keyword to the
 * adapter. A tap puts the company's eid and name into the result intent with RESULT_CODE_SELECTED
 * and finishes.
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
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SearchCompanyAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SearchCompanyParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchCompanyResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * 搜索公司
 */
public class SearchCompanyActivity extends BaseActivity implements View.OnClickListener, SearchCompanyAdapter.ItemClickListener {

    /**
     * Result codes for setResult; a picked company returns RESULT_CODE_SELECTED.
     */
    public static final int RESULT_CODE_FIRST = 100;
    public static final int RESULT_CODE_SELECTED = 101;

    private static final String TAG = SearchCompanyActivity.class.getName();

    @InjectView(value = R.id.search_company_back)
    private ImageView backButton;
    @InjectView(value = R.id.search_company_search)
    private ImageView searchButton;
    @InjectView(value = R.id.search_company_editText)
    private EditText searchEditText;

    /**
     * Text of the box just before the latest edit, set in beforeTextChanged; it is not the last
     * searched keyword.
     */
    private String lastKeyword;
    private boolean hasChanged = false;
    /**
     * Text sent with the latest request, handed to the adapter once the response arrives.
     */
    private String keyword = "";

    @InjectView(value = R.id.search_company_recycler)
    private RecyclerView recyclerView;
    private SearchCompanyAdapter adapter;
    private ArrayList<SearchCompanyResult.CompanyListResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);

        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastKeyword = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasChanged is true only when the new text is non-empty and differs from the text
                // before this edit. Example: "ab" becoming "abc" sets it; deleting back to empty,
                // or an edit that leaves the same text, clears it.
                if (!TextUtils.isEmpty(s.toString()) && !lastKeyword.equals(s.toString())) {
                    searchButton.setImageResource(R.mipmap.search_icon_current);
                    hasChanged = true;
                } else {
                    searchButton.setImageResource(R.mipmap.nav_search_icon);
                    hasChanged = false;
                }
            }
        });

        adapter = new SearchCompanyAdapter(this, results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_company_back:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.search_company_search:
                // Without hasChanged set, the tap only shows a toast and sends nothing.
                if (hasChanged) {
                    searchCompany();
                } else {
                    Toast.makeText(this, "搜索内容不能为空，且不能与上一次相同！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void searchCompany() {
        SearchCompanyParam param = new SearchCompanyParam();
        param.setKw(searchEditText.getText().toString());
        // keyword is captured now rather than when the response arrives, so the adapter gets the
        // text that was actually searched even if the box changed meanwhile.
        keyword = searchEditText.getText().toString();

        showLoading(true);

        ApiRequest apiRequest = new ApiRequest<SearchCompanyResult>(ApiUrls.companyListUrl, param,
                SearchCompanyResult.class, null, new Response.Listener<SearchCompanyResult>() {
            @Override
            public void onResponse(SearchCompanyResult result) {
                dismissLoading();
                // A null result or body leaves the old list on screen; otherwise the list is
                // replaced, not appended.
                if (result != null && result.getBody() != null) {
                    results.clear();
                    results.addAll(result.getBody());
                    adapter.setKeyword(keyword);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Errors are only logged; the user sees the loading dialog close and the list
                // unchanged.
                MessageUtils.logVerboseWithTag(TAG, error.getMessage());
            }
        });

        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG so Volley delivers no callback to this destroyed
        // screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the eid under "id" and the name under "companyname".
        bundle.putString("id", results.get(position).getEid());
        bundle.putString("companyname", results.get(position).getCompanyname());
        intent.putExtras(bundle);
        setResult(RESULT_CODE_SELECTED, intent);
        finish();
    }
}
