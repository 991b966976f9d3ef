/*
 * Shows a paged, pull-to-refresh list of entries fetched from ApiUrls.brokerKjListUrl for the
 * stored user id, the "bid" argument and type id 13. onActivityCreated prepares the list and loads
 * page 1. Each reply appends its rows to spaces, which the adapter displays, and decides whether
 * pull-up may load more. Pull-down clears the rows and restarts at page 1, while pull-up moves to
 * the next page only if it does not pass the pages count of the stored reply. On a failed load
 * page steps back, and destroying the fragment cancels its tagged requests.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.MySpaceAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BrokerListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.view.DSwipeRefreshLayout;

import java.util.ArrayList;

public class AllPublishSpaceLandFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DSwipeRefreshLayout.RefreshListener {
    /**
     * Tag set on each request so onDestroy can cancel all pending ones together.
     */
    private static final String TAG = "MyPublishSpaceActivity";
    @InjectView(value = R.id.space_swipe_refresh)
    private DSwipeRefreshLayout swipeRefresh;
    @InjectView(value = R.id.space_lv)
    private ListView listView;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout emptyView;
    /**
     * Stored by the reply handler; onLoadMore bounds page by its pages count.
     */
    MyPublishSpace response;
    /**
     * Same list object the adapter shows; updates appear after notifyDataSetChanged.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> spaces;
    private MySpaceAdapter adapter;
    /**
     * One-based page for the next request; advanced by pull-up and rolled back on failure.
     */
    private int page = 1;
    private int brokerId = 0;

    /**
     * Use this to create the fragment: onActivityCreated reads "bid" from getArguments(),
     * defaulting to 0 only when the key is absent.
     */
    public static AllPublishSpaceLandFragment newInstance(Bundle bundle) {

        AllPublishSpaceLandFragment fragment = new AllPublishSpaceLandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_my_publish_space_land, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        brokerId = getArguments().getInt("bid", 0);
        // Must come before loadPublishSpaces, because the reply writes into spaces and notifies
        // the adapter.
        initList();
        loadPublishSpaces();
    }

    private void loadPublishSpaces() {
        BrokerListParam param = new BrokerListParam();
        String uid = PreferUserUtils.getInstance(getActivity()).getUid();
        // Without a stored user id the method stops after a toast, with no request and no loading
        // indicator.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(getActivity(), R.string.please_register, Toast.LENGTH_SHORT).show();
            return;
        }
        param.setUid(uid);
        param.setPage(page);
        param.setBid(brokerId);
        param.setTypeid(13);
        showLoading(true);
        ApiRequest<MyPublishSpace> request = new ApiRequest<MyPublishSpace>(
                ApiUrls.brokerKjListUrl, param, MyPublishSpace.class,
                null,
                new Response.Listener<MyPublishSpace>() {
                    @Override
                    public void onResponse(final MyPublishSpace response) {
                        dismissLoading();
                        // Kept even when ret is not 1, so onLoadMore always compares against the
                        // latest reply's pages count.
                        AllPublishSpaceLandFragment.this.response = response;
                        if (response.getRet() == 1) {
                            // Pull-up turns off for zero pages or the final page. For example,
                            // pages 5 with page 5 disables it, and page 2 enables it.
                            if (AllPublishSpaceLandFragment.this.response.pages == 0) {
                                swipeRefresh.setPullUpEnable(false);
                            } else {
                                if (AllPublishSpaceLandFragment.this.response.page == AllPublishSpaceLandFragment.this.response.pages) {
                                    swipeRefresh.setPullUpEnable(false);
                                } else {
                                    swipeRefresh.setPullUpEnable(true);
                                }
                            }
                            ;
                            // Rows are added after any already listed. A null or empty body shows
                            // the empty view and hides the refresh layout.
                            if (AllPublishSpaceLandFragment.this.response.body != null && AllPublishSpaceLandFragment.this.response.body.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                spaces.addAll(AllPublishSpaceLandFragment.this.response.body);
                                adapter.notifyDataSetChanged();
                            } else {
                                //还没有发布空间
                                emptyView.setVisibility(View.VISIBLE);
                                swipeRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            // Cancels onLoadMore's step forward so the same page is requested next
                            // time. A failed page 2 drops page to 1 and the next pull-up asks for
                            // 2 again.
                            if (page > 1) page--;
                            Toast.makeText(getActivity(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // Same rollback for a network error; the toast text is the Volley error
                        // message.
                        if (page > 1) page--;
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    private void initList() {
        spaces = new ArrayList<MyPublishSpace.mPublishSpace>();
        adapter = new MySpaceAdapter(getActivity(), spaces);
        listView.setAdapter(adapter);
        // Item clicks are routed through DebouncedItemClickListener to onItemClick.
        listView.setOnItemClickListener(new DebouncedItemClickListener(this));
        listView.setEmptyView(emptyView);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setPullDownToEnable(true);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int position, final long id) {
        Intent intent;
        // Rows with typeid "11" open OfficeBSpaceDetailActivity, the rest SpaceDetailsActivity;
        // position indexes spaces and the row id goes in as "kjid".
        if (spaces.get(position).typeid.equals("11")) {//办公
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", spaces.get(position).id);
        startActivity(intent);
    }

    @Override
    public void onRefresh(DSwipeRefreshLayout view) {
        // The animation is ended right away; loadPublishSpaces shows its own loading indicator.
        swipeRefresh.setCompletePullDownToRefresh();
        page = 1;
        // Emptying the list first keeps the appending reply from repeating old rows.
        spaces.clear();
        adapter.notifyDataSetChanged();
        loadPublishSpaces();
    }

    @Override
    public void onLoadMore(DSwipeRefreshLayout view) {
        //上拉加载更多
        swipeRefresh.setCompletePullUpRefresh();
        // Advanced before the check. With pages 3 and page 3 it becomes 4, no request goes out,
        // and the no-more-data toast appears.
        page++;
        if (page <= response.pages) {
            loadPublishSpaces();
        } else {
            Toast.makeText(getActivity(), R.string.dont_more_data, Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending replies from reaching this fragment's listeners after
        // destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
