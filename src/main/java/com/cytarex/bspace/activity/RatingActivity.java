/*
 * Shows the paged list of ratings for the item whose id arrives as the "wyid" extra, with a header
 * holding the rounded average score and the total count. Pull-down restarts at page 1 and pull-up
 * appends the next page; both paths go through loadRatings, whose listeners share page, ratings
 * and the header views. The floating button checks login, asks the server whether the user may
 * still comment, and then either opens the submit screen for a result or shows an already-rated
 * dialog. A RESULT_OK return reloads the list and posts a CheckEvent.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.RatingListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.RatingCheckParam;
import com.cytarex.bspace.http.param.RatingListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.RatingCheckResult;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class RatingActivity extends BaseActivity implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag on the list and check requests, so that onDestroy can cancel both kinds together.
     */
    private static final String TAG = "RatingActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.rating_recyclerView)
    private RecyclerView recyclerView;

    @InjectView(value = R.id.rating_swipyRefreshLayout)
    private SwipyRefreshLayout refreshLayout;

    @InjectView(value = R.id.fab_rating)
    private ImageView fabButton;

    private RatingListAdapter adapter;
    private ArrayList<RatingListResult.RatingListItem> ratings;
    private RatingBar headRatingBar;
    private TextView headRatingNum, headRatingCount;
    /**
     * 1-based page index; a pull-up raises it, and a failed request lowers it back.
     */
    private int page = 1;
    private int ratingId;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<RatingListResult> listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        ratingId = getIntent().getIntExtra("wyid", 0);
        // With id 0 only a toast is shown; the list, adapter and listeners stay unset, and nothing
        // is requested.
        if (ratingId == 0) {
            Toast.makeText(RatingActivity.this, "盘源id错误", Toast.LENGTH_SHORT).show();
        } else {
            ratings = new ArrayList<>();
            adapter = new RatingListAdapter(ratings, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(RatingActivity.this));
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_item_divider));

            //下拉刷新,上拉加载
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            refreshLayout.setOnRefreshListener(this);
            fabButton.setOnClickListener(new DebouncedClickListener(this));
            backButton.setOnClickListener(new DebouncedClickListener(this));
            // The header fields are assigned right after the request is queued; the success
            // listener writes to them, so they must be set before it runs.
            loadRatings(ratingId);

            addHeaderView(recyclerView);
        }
    }


    private void loadRatings(int wyId) {
        // Only a first-page load cancels the earlier request. A pull-up started while another load
        // is pending leaves both running, and listRequest then refers only to the newer one.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        RatingListParam param = new RatingListParam();
        param.setWyid(wyId);
        param.setPage(page);
        showLoading(true);
        ApiRequest<RatingListResult> request = new ApiRequest<>(ApiUrls.pjCommentListUrl, param,
                RatingListResult.class, null,
                new Response.Listener<RatingListResult>() {
                    @Override
                    public void onResponse(RatingListResult response) {
                        // Both the success and failure outcomes stop the loading dialog and the
                        // refresh spinner.
                        dismissLoading();
                        refreshLayout.setRefreshing(false);
                        if (response.getRet() == 1) {
                            // Rows are appended, so a page-1 load relies on the caller having
                            // cleared ratings first.
                            if (response != null && response.getBody() != null) {
                                ratings.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                                if (response.getAllscore_avg() != null) {
                                    // The average string is parsed and rounded for the star bar,
                                    // so "4.6" gives 5 and "4.4" gives 4. The header text shows
                                    // the unrounded string with the unit appended.
                                    double num = Double.parseDouble(response.getAllscore_avg());
                                    int rate = new Long(Math.round(num)).intValue();
                                    headRatingBar.setRating(rate);
                                }
                                headRatingNum.setText(response.getAllscore_avg() +
                                        RatingActivity.this.getString(R.string.unit_fen));
                                headRatingCount.setText(getString(R.string.gong_count)
                                        + response.getCount()
                                        + RatingActivity.this.getString(R.string.ge_pingjia));
                            }
                        } else {
                            // Undoes the increment made by a pull-up, so the same page is
                            // requested next time; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            MessageUtils.logErrorWithTag(TAG, "rating list failed!");
                            Toast.makeText(RatingActivity.this,
                                    response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull-down clears the list at once, before the reply arrives. A pull-up keeps the
        // existing rows and asks for the next page.
        switch (direction) {
            case TOP:/*下拉刷新*/
                ratings.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadRatings(ratingId);
                break;
            case BOTTOM:/*上拉加载*/
                // The page is raised before the request and lowered again if the request fails.
                page++;
                loadRatings(ratingId);
                break;
            default:
                break;
        }
    }

    /**
     * Any request code is accepted. On RESULT_OK the list restarts from page 1, and a CheckEvent
     * carrying true is posted to the event bus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ratings.clear();
            adapter.notifyDataSetChanged();
            this.page = 1;
            loadRatings(ratingId);

            EventBus.getDefault().post(new Events.CheckEvent(true));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:// 返回
                finish();
                break;
            case R.id.fab_rating:
                startRating();
                break;
            default:
                break;
        }
    }

    /**
     * An empty stored uid sends the user to the login route, and no check is made.
     */
    public void startRating() {
        PreferUserUtils preUtils = PreferUserUtils.getInstance(this);
        String user = preUtils.getUid();
        if (TextUtils.isEmpty(user)) {
            KjjBRouter.toLogin(context, "1");
        } else {
            // 检查用户是否可以评论盘源
            RatingCheckParam param = new RatingCheckParam();
            param.setWyid(ratingId);
            param.setUid(user);
            checkRatingStatus(param);
        }
    }

    /**
     * The server's answer chooses the next step: ifcancmt true opens the submit screen, false
     * shows the dialog, and a ret other than 1 toasts the message. Network errors are only logged.
     */
    private void checkRatingStatus(RatingCheckParam ratingCheckParam) {
        showLoading(true);
        ApiRequest<RatingCheckResult> commonRequest = new ApiRequest<>(ApiUrls.ifCanCommentUrl,
                ratingCheckParam, RatingCheckResult.class, null,
                new Response.Listener<RatingCheckResult>() {
                    @Override
                    public void onResponse(RatingCheckResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            if (response != null) {
                                if (response.isIfcancmt()) {
                                    // 用户可以评论盘源
                                    openRatingSubmit();
                                } else {
                                    // 用户已评论该盘源，直接弹出用户已评论弹窗
                                    showAlreadyRatedDialog();
                                }
                            }
                        } else {
                            Toast.makeText(RatingActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        commonRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(commonRequest);
    }

    /**
     * 弹出已点评盘源弹窗
     */
    public void showAlreadyRatedDialog() {
        // The custom layout is set with zero spacing, and its button is the only control that
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.rating_dialog, null);
        Button btnOk = (Button) layout.findViewById(R.id.tender_ok);
        final AlertDialog dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the submit screen with request code 0; its RESULT_OK is what triggers the reload in
     * onActivityResult.
     */
    public void openRatingSubmit() {
        Intent intent = new Intent(this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", ratingId);
        startActivityForResult(intent, 0);
    }

    /**
     * Inflates the header against the list without attaching it, hands it to the adapter, and
     * caches its three views for the list listener to fill.
     */
    public void addHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.rating_list_head,
                recyclerView, false);
        adapter.setHeaderView(headerView);
        headRatingBar = (RatingBar) headerView.findViewById(R.id.head_rating_bar);
        headRatingNum = (TextView) headerView.findViewById(R.id.head_rating_num);
        headRatingCount = (TextView) headerView.findViewById(R.id.head_rating_count);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list or check request after the activity is torn down.
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
