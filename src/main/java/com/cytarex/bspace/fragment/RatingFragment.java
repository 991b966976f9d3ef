/*
 * Lists ratings for the item named by the wyid argument, fetched page by page from the comment
 * list endpoint, and lets the user start a new rating. The page field drives paging: a top pull or
 * a click on the submit area resets it to 1 and reloads, a bottom pull increments it, and a failed
 * request rolls it back. listRequest keeps the latest list request so that a restart from page 1
 * can cancel it. checkRatingAndLoad asks the server whether a rating is allowed, and the answer
 * opens either the submit screen or a notice dialog. Users without a stored uid are sent to login
 * instead.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LoginActivity;
import com.cytarex.bspace.activity.RatingBarSubmitActivity;
import com.cytarex.bspace.adapter.RatingListAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.RatingCheckParam;
import com.cytarex.bspace.http.param.RatingListParam;
import com.cytarex.bspace.http.result.RatingCheckResult;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class RatingFragment extends PreloadBaseFragment implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * Set on every request this fragment sends, so they can be found in the shared queue by this
     * name.
     */
    public static final String TAG = RatingFragment.class.getName();
    /**
     * Kept as the string from the arguments and parsed to int on each request. A non-numeric value
     * throws NumberFormatException.
     */
    private String wyid;
    @InjectView(R.id.rating_recyclerView)
    private RecyclerView recyclerView;
    @InjectView(R.id.rating_submit_layout)
    private LinearLayout submitLayout;
    @InjectView(R.id.rating_swipyRefreshLayout)
    private SwipyRefreshLayout swipyRefreshLayout;
    RatingListAdapter adapter;
    /**
     * Created in onActivityCreated and handed to the adapter, so it is null before that callback
     * runs. The refresh paths clear it and then notify the adapter.
     */
    ArrayList<RatingListResult.RatingListItem> ratingItems;
    /**
     * One-based page number sent with each list request.
     */
    private int page = 1;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_list, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a rating is submitted with RESULT_OK, the list is emptied and the current page is
        // fetched again.
        if (resultCode == Activity.RESULT_OK) {
            if (listRequest != null) {
                listRequest.cancel();
            }
            ratingItems.clear();
            adapter.notifyDataSetChanged();
            // page is not reset here, so the page the user last reached is fetched into the
            // emptied list.
            loadRatings();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects a Bundle set through newInstance. Without one, getArguments() returns null and
        // this line throws.
        wyid = getArguments().getString("wyid");
        ratingItems = new ArrayList<>();
        adapter = new RatingListAdapter(ratingItems, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.common_item_divider));

        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipyRefreshLayout.setOnRefreshListener(this);
        // Clicks on the submit area reach onClick through DebouncedClickListener rather than
        // directly.
        submitLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * The Bundle must carry a "wyid" string that parses as an int.
     */
    public static PreloadBaseFragment newInstance(Bundle arguments) {
        RatingFragment f = new RatingFragment();
        f.setArguments(arguments);
        return f;
    }

    /**
     * 检查是否有权限点评
     */
    public void checkRatingAndLoad() {
        String uid = PreferUserUtils.getInstance(getActivity()).getUid();
        // With no stored uid, only the login screen is opened and no request is sent.
        if (TextUtils.isEmpty(uid)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            RatingCheckParam param = new RatingCheckParam();
            // The same int conversion as the list request; a non-numeric wyid throws here too.
            param.setWyid(Integer.parseInt(wyid));
            showLoading(true);
            ApiRequest request
                    = new ApiRequest<>(ApiUrls.ifCanCommentUrl, param,
                    RatingCheckResult.class, null,
                    new Response.Listener<RatingCheckResult>() {
                        @Override
                        public void onResponse(RatingCheckResult response) {
                            dismissLoading();
                            if (1 == response.getRet()) {
                                // ifcancmt allows a new rating and opens the submit screen;
                                // otherwise it shows the rating dialog.
                                if (response.isIfcancmt()) {
                                    openSubmitActivity();
                                } else {
                                    showRatingDialog();
                                }
                            } else {
                                // A ret other than 1 only shows the server message; neither screen
                                // nor dialog opens.
                                showResultShort(response.getMsg());
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    showResultShort(false, error);
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }


    /**
     * 点评列表
     */
    public void loadRatings() {
        // Only a page-1 load cancels the previous request. Example: after a top pull, a page-3
        // request still in flight is cancelled so its rows do not land after the fresh first page.
        // A bottom-pull load leaves an earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        RatingListParam param = new RatingListParam();
        param.setWyid(Integer.parseInt(wyid));
        param.setPage(page);
        showLoading(true);
        ApiRequest request =
                new ApiRequest<>(ApiUrls.pjCommentListUrl, param,
                        RatingListResult.class, null
                        , new Response.Listener<RatingListResult>() {
                    @Override
                    public void onResponse(RatingListResult response) {
                        dismissLoading();
                        if (1 == response.getRet()) {
                            // Each returned item is appended through the adapter after the rows
                            // already shown.
                            for (RatingListResult.RatingListItem item : response.getBody()) {
                                adapter.addItem(item);
                            }
                        } else {
                            showResultShort(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Example: a bottom pull moves page from 2 to 3. If that request fails, page goes
                // back to 2, so the next bottom pull asks for 3 again. page never drops below 1.
                if (page > 1) {
                    page--;
                }
                showResultShort(false, error);
            }
        });
        request.setTag((Object) TAG);
        // Replaced on every load, so at most the latest request can be cancelled.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void loadData() {
        loadRatings();
        // The flag belongs to PreloadBaseFragment and is cleared once the list load has been
        // queued.
        pendingLoad = false;
    }

    /**
     * 打开评价
     */
    public void openSubmitActivity() {
        Intent intent = new Intent(getActivity(), RatingBarSubmitActivity.class);
        intent.putExtra("wyid", wyid);
        // Request code 0. onActivityResult checks only for RESULT_OK, not the request code.
        startActivityForResult(intent, 0);
    }

    /**
     * 点评提示弹窗
     */
    public void showRatingDialog() {
        // Used when the server says no new rating may be made. The dialog's tender_ok button only
        // dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialog_layout = getActivity().getLayoutInflater().inflate(
                R.layout.rating_dialog, null);
        Button btn_confirm = (Button) dialog_layout.findViewById(R.id.tender_ok);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setView(dialog_layout, 0, 0, 0, 0);
        alertDialog.show();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == submitLayout) {
            // The list is cleared, the adapter notified and the first page loaded again.
            page = 1;
            ratingItems.clear();
            adapter.notifyDataSetChanged();
            loadRatings();
            // Stops any swipe spinner, then asks the server whether a rating may be submitted. The
            // list reload and this check run as separate requests.
            swipyRefreshLayout.setRefreshing(false);
            checkRatingAndLoad();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner stops at once; progress is shown through showLoading.
        swipyRefreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                // A top pull restarts at page 1, which also makes loadRatings cancel any list
                // request still in flight.
                page = 1;
                ratingItems.clear();
                adapter.notifyDataSetChanged();
                loadRatings();
                break;
            case BOTTOM:
                // Page advances before the request and is rolled back if the request fails.
                page++;
                loadRatings();
                break;
        }
    }
}
