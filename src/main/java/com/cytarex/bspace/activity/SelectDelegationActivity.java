/*
 * A paged list of the user's delegation customers, loaded from the server and filtered by a search
 * keyword. requestDelegations sends the current page and keyword, and its response appends rows to
 * dataList, the list the adapter draws from. A search, a pull-down, or a PayEvent from the
 * EventBus clears the list and starts again at page 1, while a pull-up asks for the next page only
 * while totalCount exceeds the rows already loaded. Tapping a row either returns it as the
 * activity result or hands it on, depending on the DisplayAdd extra. All requests carry TAG so
 * onDestroy can cancel them together with the event registration.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.DelegationAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.MyWtCustomerParam;
import com.cytarex.bspace.http.result.MyWtCustomerResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class SelectDelegationActivity extends BaseActivity implements View.OnClickListener, DelegationAdapter.OnDelegationClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "SelectDelegationActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_tv)
    private TextView rightButton;
    @InjectView(R.id.activity_select_delegation_rec)
    private RecyclerView recyclerView;
    @InjectView(R.id.activity_select_delegation_list_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.search_edit)
    private EditText searchEdit;
    @InjectView(R.id.search_search)
    private ImageView searchButton;
    private String keyword;
    /**
     * Read from the DisplayAdd extra, default 0; any value other than 1 shows the add button and
     * returns the tapped row through setResult.
     */
    private int displayAdd;// 1: the add button is hidden and a picked item is handed on by event
    /**
     * Total row count reported by the last successful response. It stays 0 until one arrives, so a
     * pull-up before then only shows the end-of-list toast.
     */
    private int totalCount;
    private DelegationAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared or appended in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<MyWtCustomerResult.BodyEntity> dataList = new ArrayList<>();
    /**
     * Reused for every load; page and keyword are overwritten before each request.
     */
    private MyWtCustomerParam requestParam = new MyWtCustomerParam();
    /**
     * One-based page number of the most recently requested page.
     */
    private int pageIndex = 1;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<MyWtCustomerResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delegation);
        // Events of this type are delivered to onEvent; the registration is removed again in
        // onDestroy.
        EventBus.getDefault().register(this, Events.PayEvent.class);
        // Must be read before initViews, which uses it to decide whether the right button is
        // shown.
        displayAdd = getIntent().getIntExtra("DisplayAdd", 0);
        initViews();
        requestDelegations();
    }

    private void requestDelegations() {
        // Only a fresh load cancels the previous request. For example, a search started while page
        // 3 is still loading drops that response, so its rows never land in the cleared list;
        // later pages do not cancel earlier ones.
        if (pageIndex == 1 && listRequest != null) {
            listRequest.cancel();
        }
        showLoading(true);
        requestParam.setPage(pageIndex);
        // keyword is null until the first search and holds the trimmed search text after that.
        requestParam.setKw(keyword);
        ApiRequest<MyWtCustomerResult> apiRequest = new ApiRequest<>(ApiUrls.myWtCustomerUrl, requestParam,
                MyWtCustomerResult.class, null, new Response.Listener<MyWtCustomerResult>() {
            @Override
            public void onResponse(MyWtCustomerResult myWtCustomerResult) {
                dismissLoading();
                // Only ret == 1 counts as success. totalCount is updated even when the body is
                // empty, and in that case the list is left as it is.
                if (myWtCustomerResult.getRet() == 1) {
                    totalCount = myWtCustomerResult.getCount();
                    if (null != myWtCustomerResult.getBody() && myWtCustomerResult.getBody().size() > 0) {
                        dataList.addAll(myWtCustomerResult.getBody());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(SelectDelegationActivity.this, myWtCustomerResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                Toast.makeText(SelectDelegationActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
                // Rolls the counter back after a failed later page, so the next pull-up asks for
                // the same page again. A failed first page keeps pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
        // The tag lets onDestroy cancel every request this screen queued.
        apiRequest.setTag((Object) TAG);
        // Kept so that the next page-1 load can cancel it.
        listRequest = apiRequest;
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Must run before requestDelegations, since the response handler calls notifyDataSetChanged on the adapter
     * created here.
     */
    private void initViews() {
        // In pick-and-forward mode no customer can be added from here; otherwise the right text
        // view is restyled into a small button sized in dp.
        if (displayAdd == 1) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.common_btn_selector);
            rightButton.setTextColor(Color.WHITE);
            rightButton.setText("添加私客");
            rightButton.setHeight(DisplayUtils.dpToPx(this, 21));
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setTextSize(12);
            rightButton.setPadding(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0),
                    DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0));
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The adapter reads dataList directly, so the response handler only has to notify it.
        adapter = new DelegationAdapter(this, dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // All three buttons are routed through DebouncedClickListener to this activity's onClick.
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        searchButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_tv:
                requestReleaseCheck();
                break;
            case R.id.search_search:
                // The trimmed text becomes the keyword for this load and for every later page.
                keyword = searchEdit.getText().toString().trim();
                // The list is cleared and the page reset before the request so that the new
                // results start from an empty list.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                requestDelegations();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The layout's own spinner is stopped at once; loading is shown through showLoading in
        // requestDelegations instead.
        refreshLayout.setRefreshing(false);
        // TOP starts over from page 1. BOTTOM loads more only while rows are missing. For example,
        // with totalCount 25 and 20 rows loaded, page 2 is requested; with 25 of 25 loaded, only a
        // toast is shown.
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                requestDelegations();
                break;
            case BOTTOM:
                if (totalCount <= dataList.size()) {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pageIndex++;
                    requestDelegations();
                }
                break;
        }
    }

    /**
     * Asks the upper-limit endpoint, with the stored user id, whether another customer may be
     * added. ret == 1 opens ReleaseFastDelegationActivity; any other result shows the server
     * message.
     */
    private void requestReleaseCheck() {
        BaseParam baseParam = new BaseParam();
        baseParam.setUid(PreferUserUtils.getInstance(this).getUid());
        ApiRequest<BaseResult> apiRequest = new ApiRequest<>(ApiUrls.upperLimitUrl, baseParam, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (baseResult.getRet() == 1) {
                            Intent intent = new Intent(SelectDelegationActivity.this, ReleaseFastDelegationActivity.class);
                            startActivity(intent);
                        } else {
                            MessageUtils.logInfoWithTag(TAG, baseResult.getMsg());
                            Toast.makeText(SelectDelegationActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        apiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Called by the EventBus for the PayEvent registered in onCreate; it reloads the list from
     * page 1 with the current keyword.
     */
    public void onEvent(Events.PayEvent event) {
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        requestDelegations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus and cancels queued requests, so Volley delivers no
        // responses to this destroyed activity.
        EventBus.getDefault().unregister(this, new Class[]{Events.PayEvent.class});
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (displayAdd == 1) {
            // complete entries are handed on directly, the others are edited first
            if (!TextUtils.isEmpty(dataList.get(position).getEnterpriseName())
                    && !TextUtils.isEmpty(dataList.get(position).getEnterpriseType())
                    && !"0".equals(dataList.get(position).getEnterpriseType())) {
                Events.ObjectEvent objectEvent = new Events.ObjectEvent();
                objectEvent.setValue(dataList.get(position));
                EventBus.getDefault().post(objectEvent);
            } else {
                Intent intent = new Intent(this, EditFastDelegation2Activity.class);
                // The row object travels as an intent extra under the key MyWtCustomerResultEdit.
                intent.putExtra("MyWtCustomerResultEdit", dataList.get(position));
                startActivity(intent);
            }
        } else {
            // The caller receives the tapped row under the key MyWtCustomerResult.
            setResult(RESULT_OK, new Intent().putExtra("MyWtCustomerResult", dataList.get(position)));
        }
        // The screen closes after every tap, whichever branch ran.
        finish();
    }
}
