/*
 * Lets the user search industries by keyword and pick one. Each change to the search box sends a
 * request when the trimmed text is non-empty and differs from the last text seen. A successful
 * reply replaces the list shown, and tapping a row returns that SelectIndustryInfo to the caller
 * as an intent extra with RESULT_OK. Cancel just closes the screen, and every close hides the soft
 * keyboard first.
 */
package com.dordator.spaceagent.operation.space.activity;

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

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.SystemUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.SelectIndustryInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.space.adapter.SearchHistoryAdapter;
import com.dordator.spaceagent.widgets.MyClearEditText;

import java.util.ArrayList;

public class SelectIndustryActivity extends BaseBActivity implements TextWatcher, View.OnClickListener{
    public static final String EXTRA_INDUSTRY_INFO = "SelectIndustryInfo";

    private static final String TAG = "SelectIndustryActivity";
    @BindView(R2.id.space_search_et)
    MyClearEditText spaceSearchEt;
    @BindView(R2.id.cancel_tv)
    TextView cancelBtn;
    @BindView(R2.id.rv_industry)
    RecyclerView rvIndustry;
    private SearchHistoryAdapter industryAdapter;
    /**
     * Replaced by each successful reply. Row clicks index into it, so it has to match what the
     * adapter shows.
     */
    private ArrayList<SelectIndustryInfo> industryList;
    private ConditionKeyValue conditionValue;
    private int pageNumber = 1;
    /**
     * Last trimmed text seen, used to skip repeat searches; empty text resets it.
     */
    private String lastKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_select_industry);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        industryList = new ArrayList<>();
        rvIndustry.setLayoutManager(new LinearLayoutManager(this));
        industryAdapter = new SearchHistoryAdapter();
        rvIndustry.setAdapter(industryAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        cancelBtn.setOnClickListener(this);
        spaceSearchEt.addTextChangedListener(this);
        industryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                SelectIndustryInfo info = industryList.get(position);
                returnSelectedIndustry(info);
            }
        });
        spaceSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the keyboard search action and Enter without starting a search, since
                // typing already triggers one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });
    }

    public void returnSelectedIndustry(SelectIndustryInfo info) {
        getIntent().putExtra(EXTRA_INDUSTRY_INFO, info);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_tv) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every close, both after a pick and on cancel.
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
        // The adapter gets the raw text, while the request uses the trimmed text.
        industryAdapter.setKeyword(s.toString());
        String searchKey = s.toString().trim();
        if (!TextUtils.isEmpty(searchKey)) {
            // Skips repeats: changing "tea" to "tea " trims to the same word and sends nothing.
            if (!searchKey.equals(lastKeyword)) {
                lastKeyword = searchKey;
                searchIndustries(searchKey);
            }
        }
        // Also records empty text, so clearing the box and typing the same word again starts a new
        // search.
        lastKeyword = searchKey;
    }

    private void searchIndustries(String keyword) {
        SpaceRequests.getSelectIndustries(getUserId(), keyword, new ApiSubscriber<BaseData<ArrayList<SelectIndustryInfo>>>() {
            @Override
            public void postStickyData(BaseData<ArrayList<SelectIndustryInfo>> data) {
                // Unsuccessful replies and network failures leave the current list unchanged.
                if (data.isSuccess()) {
                    updateIndustryList(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.print(e);
            }
        });
    }

    private void updateIndustryList(BaseData<ArrayList<SelectIndustryInfo>> data) {
        industryList = data.getData();
        // Uses the latest keyword, which may be newer than the one this reply answers if replies
        // arrive late.
        industryAdapter.setKeyword(lastKeyword);
        industryAdapter.setDatas(industryList);
        industryAdapter.notifyDataSetChanged();
    }
}
