/*
 * Shows one tender: a header loaded from the detail endpoint, a paged list of the offices attached
 * to it, and a close action when its status allows. onCreate reads the "tid" extra. setupViews
 * then wires the widgets and sends the detail request, and loadBidsList sends the first page;
 * every request carries TAG so onDestroy can cancel them. The static listener classes take the
 * answers for the activity and write into its fields: the detail answer fills intentDetail and
 * calls showIntentInfo, and each page answer appends to houseItems and ends the loading and
 * refresh state. page is shared state: onRefresh resets or advances it, and the list listeners
 * lower it again on failure.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseListAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.BidsListParam;
import com.cytarex.bspace.http.param.CloseIntentParam;
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.IntentDetailResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import android.view.MotionEvent;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TenderDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "TenderDetailActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.rl_details)
    private RelativeLayout detailsLayout;
    @InjectView(R.id.tv_title)
    private TextView titleView;
    @InjectView(R.id.tv_details)
    private TextView detailsView;
    @InjectView(R.id.tv_tosee)
    private TextView toSeeView;
    @InjectView(R.id.tv_close)
    private TextView closeView;
    @InjectView(R.id.recyclerview)
    private RecyclerView recyclerView;
    @InjectView(R.id.common_text_tv)
    TextView titleText;
    @InjectView(R.id.swipe_refresh)
    SwipyRefreshLayout swipeRefresh;
    HouseListAdapter2 adapter;
    /**
     * Read by TenderTouchListener, where true consumes touches on the list. Both list listeners
     * set it back to false when a page answer or an error arrives.
     */
    boolean loading;
    /**
     * 1-based page number sent as the page parameter. It is never lowered below 1.
     */
    int page = 1;
    /**
     * The adapter is built over this same list, so any change to it must be followed by
     * notifyDataSetChanged. It is cleared on pull-down refresh and grows by one page per
     * successful answer.
     */
    ArrayList<HouseListResult.HouseListItem> houseItems = new ArrayList<>();
    /**
     * Set only when a successful detail answer holds body and yxinfo, so showIntentInfo can read
     * them without null checks.
     */
    IntentDetailResult.IntentItemAll intentDetail;
    /**
     * Last successful page answer, kept whole; houseItems holds the items of every page loaded so
     * far.
     */
    HouseListResult houseList;
    private String tenderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewInjected(R.layout.activity_mybids, true);
        tenderId = getIntent().getStringExtra("tid");
        // With no id, only the toast runs: no views are wired and no request is sent, so the back
        // button has no listener either.
        if (TextUtils.isEmpty(tenderId)) {
            Toast.makeText(this, "id为空，获取数据失败", Toast.LENGTH_LONG).show();
        }else{
            setupViews();
            loadBidsList();
        }

    }

    private void setupViews() {
        titleText.setText(getString(R.string.title_bid_details));
        backButton.setOnClickListener(this);
        toSeeView.setOnClickListener(new DebouncedClickListener(this));
        closeView.setOnClickListener(new DebouncedClickListener(this));

        // The adapter keeps a reference to houseItems, so later addAll and clear calls on that
        // list show up after a notify.
        adapter = new HouseListAdapter2(this, houseItems, false, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.intent_item_divider));
        recyclerView.setAdapter(adapter);
        // TenderTouchListener takes this activity.
        recyclerView.setOnTouchListener(new TenderTouchListener(this));

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefresh.setOnRefreshListener(this);

        //获取竞标列表详情
        IntentDetailParam detailParam = new IntentDetailParam();
        // tenderId must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; the same parse is repeated for the list and close
        // requests.
        detailParam.setTid(Integer.parseInt(tenderId));//竞标ID
        detailParam.setShowbroker(1);//是否需要获取经纪人信息
        ApiRequest<IntentDetailResult> detailRequest = new ApiRequest<>(
                ApiUrls.yxDetailUrl, detailParam, IntentDetailResult.class, null,
                new IntentDetailSuccessListener(this), new IntentDetailErrorListener(this));
        detailRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(detailRequest);
    }

    /**
     * 获取竞标对应的写字楼列表
     */
    private void loadBidsList() {
        // Sends the page currently held in page, 20 rows per page; the loading indicator is
        // dismissed by either list listener.
        showLoading(true);
        BidsListParam param = new BidsListParam();
        param.setPage(page);
        param.setPagesize(20);
        param.setTid(Integer.parseInt(tenderId));
        ApiRequest<HouseListResult> request = new ApiRequest<>(
                ApiUrls.myTbKjListUrl, param, HouseListResult.class, null,
                new BidsListSuccessListener(this), new BidsListErrorListener(this));
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 竞标信息
     */
    final void showIntentInfo() {
        detailsLayout.setVisibility(View.VISIBLE);
        // Called only from IntentDetailSuccessListener after it has checked that yxinfo is not
        // null.
        IntentDetailResult.IntentItem intentItem = intentDetail.getYxinfo();
        titleView.setText(intentItem.getTitle());
        detailsView.setText(intentItem.getYxareaname());
        //状态为2时显示关闭按钮，并在列表下方留出空间
        if (2 == intentItem.getStatus()) {
            closeView.setVisibility(View.VISIBLE);
            // The new params replace whatever the layout file gave swipeRefresh: it fills the
            // parent, sits below rl_details and keeps a 50dp bottom margin, so the visible close
            // button does not cover the last rows.
            RelativeLayout.LayoutParams fparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            fparams.bottomMargin = DisplayUtils.dpToPx(this, 50);
            fparams.addRule(RelativeLayout.BELOW, R.id.rl_details);
            swipeRefresh.setLayoutParams(fparams);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.tv_tosee:
                Intent intent = new Intent(this, IntentDetailsActivity.class);
                intent.putExtra("tid", tenderId);
                startActivity(intent);
                break;
            case R.id.tv_close:
                CloseIntentParam closeParam = new CloseIntentParam();
                // The close request identifies the tender by the same numeric tid and the broker
                // by the UID stored for the logged-in account.
                closeParam.setTzyxid(Integer.parseInt(tenderId));
                closeParam.setBrokerid(PreferUserUtils.getAccountValue(getApplicationContext(), PreferUserUtils.AccountField.UID));
                ApiRequest<BaseResult> closeRequest = new ApiRequest<>(ApiUrls.closeMyTbYxUrl, closeParam,
                        BaseResult.class, null, new CloseIntentSuccessListener(this), new CloseIntentErrorListener(this));
                closeRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(closeRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // Clearing and notifying before the request empties the screen at once, so the
                // first page replaces the old rows rather than being appended after them.
                houseItems.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadBidsList();
                break;
            case BOTTOM:
                // The page is rolled back if the request fails or is refused.
                page++;
                loadBidsList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG keeps any detail, list or close answer still in the Volley queue from
        // being delivered to this destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /** 列表加载中时吞掉列表上的触摸，免得点到正被替换的行。 */
    static class TenderTouchListener implements View.OnTouchListener {
        private final TenderDetailActivity activity;

        TenderTouchListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event, so while loading is true the RecyclerView neither
            // scrolls nor sees taps.
            return activity.loading;
        }
    }

    /** 竞标详情返回：记下并显示竞标信息。 */
    static class IntentDetailSuccessListener implements Response.Listener<IntentDetailResult> {
        private final TenderDetailActivity activity;

        IntentDetailSuccessListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(IntentDetailResult result) {
            // Every condition must hold before showIntentInfo runs, because it reads yxinfo
            // directly. A null result, or ret 1 with a missing body or yxinfo, leaves the header
            // hidden and shows no message.
            if (result != null && result.getRet() == 1 && result.getBody() != null && result.getBody().getYxinfo() != null) {
                activity.intentDetail = result.getBody();
                activity.showIntentInfo();
            } else if (result != null && result.getRet() != 1) {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class IntentDetailErrorListener implements Response.ErrorListener {
        private final TenderDetailActivity activity;

        IntentDetailErrorListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 竞标楼盘一页返回：追加到列表并刷新适配器。 */
    static class BidsListSuccessListener implements Response.Listener<HouseListResult> {
        private final TenderDetailActivity activity;

        BidsListSuccessListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(HouseListResult result) {
            // The loading state is cleared before the result is checked, so the spinner and the
            // refresh indicator stop on success and on refusal alike.
            activity.dismissLoading();
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
            if (result != null && result.getRet() == 1) {
                activity.houseList = result;
                if (result.getBody() != null) {
                    // The page is appended, not swapped in: after pages 1 and 2 of 20 rows,
                    // houseItems holds 40 items. A body that is null adds nothing but still
                    // triggers the notify.
                    activity.houseItems.addAll(result.getBody());
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                // Undoes the increment from onRefresh's BOTTOM case. A failed page 3 sets page
                // back to 2, so the next pull-up asks for page 3 again; page 1 stays at 1.
                if (activity.page > 1) {
                    activity.page--;
                }
                // A null result counts as a network failure and shows the generic message;
                // otherwise the server's message is shown.
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class BidsListErrorListener implements Response.ErrorListener {
        private final TenderDetailActivity activity;

        BidsListErrorListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
            if (activity.page > 1) {
                activity.page--;
            }
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 关闭竞标返回：成功时提示并收起关闭按钮。 */
    static class CloseIntentSuccessListener implements Response.Listener<BaseResult> {
        private final TenderDetailActivity activity;

        CloseIntentSuccessListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(BaseResult result) {
            // A null result shows no message and leaves the close button visible.
            if (result == null) {
                return;
            }
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            // The server's message is shown on success and on refusal, but the button is hidden
            // only on ret 1, so a refused close can be tried again.
            if (result.getRet() == 1) {
                activity.closeView.setVisibility(View.GONE);
            }
        }
    }

    static class CloseIntentErrorListener implements Response.ErrorListener {
        private final TenderDetailActivity activity;

        CloseIntentErrorListener(TenderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
