/*
 * Shows a paged, pull-to-refresh list of entries fetched from ApiUrls.brokerKjListUrl for the
 * stored user id, the "bid" argument and type id 16. onActivityCreated builds the list and asks
 * for page 1. loadPublishSpaces sends one tagged request. Its reply appends rows to the spaces
 * list that the adapter reads and decides whether pull-up is allowed. onRefresh goes back to page
 * 1 with an empty list, while onLoadMore moves page forward and checks it against the pages count
 * of the kept reply. A failed load moves page back, and onDestroy cancels pending requests by tag.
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

public class AllPublishSpaceCangFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DSwipeRefreshLayout.RefreshListener {
    /**
     * Every request this fragment queues carries this tag, so onDestroy can cancel them all with
     * one cancelAll call.
     */
    private static final String TAG = "MyPublishSpaceActivity";
    @InjectView(value = R.id.space_swipe_refresh)
    private DSwipeRefreshLayout swipeRefresh;
    @InjectView(value = R.id.space_lv)
    private ListView listView;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout emptyView;
    MyPublishSpace response;
    /**
     * Handed to the adapter by reference: rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> spaces;
    private MySpaceAdapter adapter;
    /**
     * One-based page number sent with the next request; onLoadMore raises it before loading and a
     * failed load lowers it again.
     */
    private int page = 1;
    private int brokerId = 0;

    /**
     * Arguments must be set here, since onActivityCreated reads "bid" from getArguments() and
     * falls back to 0 only when the key is missing.
     */
    public static AllPublishSpaceCangFragment newInstance(Bundle bundle) {

        AllPublishSpaceCangFragment fragment = new AllPublishSpaceCangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_my_publish_space_cang, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        brokerId = getArguments().getInt("bid", 0);
        // The list and adapter must exist before the first load, because the reply handler appends
        // to spaces and notifies the adapter.
        initList();
        loadPublishSpaces();
    }

    private void loadPublishSpaces() {
        BrokerListParam param = new BrokerListParam();
        String uid = PreferUserUtils.getInstance(getActivity()).getUid();
        // With no stored user id only a toast is shown: no request is sent and the loading
        // indicator is not raised.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(getActivity(), R.string.please_register, Toast.LENGTH_SHORT).show();
            return;
        }
        param.setUid(uid);
        param.setPage(page);
        param.setBid(brokerId);
        param.setTypeid(16);
        showLoading(true);
        ApiRequest<MyPublishSpace> request = new ApiRequest<MyPublishSpace>(
                ApiUrls.brokerKjListUrl, param, MyPublishSpace.class,
                null,
                new Response.Listener<MyPublishSpace>() {
                    @Override
                    public void onResponse(final MyPublishSpace response) {
                        dismissLoading();
                        // The last successful or failed reply is kept so that onLoadMore
                        // can compare the next page against its pages count.
                        AllPublishSpaceCangFragment.this.response = response;
                        // A ret of 1 is success; any other value takes the same rollback path as a
                        // network error.
                        if (response.getRet() == 1) {
                            // Pull-up is switched off when there are no pages or this reply is the
                            // last page. For example, pages 3 with page 2 leaves it on, and page 3
                            // turns it off.
                            if (AllPublishSpaceCangFragment.this.response.pages == 0) {
                                swipeRefresh.setPullUpEnable(false);
                            } else {
                                if (AllPublishSpaceCangFragment.this.response.page == AllPublishSpaceCangFragment.this.response.pages) {
                                    swipeRefresh.setPullUpEnable(false);
                                } else {
                                    swipeRefresh.setPullUpEnable(true);
                                }
                            }
                            ;
                            // Rows are appended, not replaced, which is why onRefresh clears
                            // spaces first. A null or empty body shows the empty view and hides
                            // the refresh layout instead.
                            if (AllPublishSpaceCangFragment.this.response.body != null && AllPublishSpaceCangFragment.this.response.body.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                spaces.addAll(AllPublishSpaceCangFragment.this.response.body);
                                adapter.notifyDataSetChanged();
                            } else {
                                //还没有发布仓储
                                emptyView.setVisibility(View.VISIBLE);
                                swipeRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            // Undoes the increment made by onLoadMore so the next pull-up asks for
                            // the same page. A failed page 2 sets page to 1, and the next pull-up
                            // retries 2. Page never drops below 1.
                            if (page > 1) page--;
                            Toast.makeText(getActivity(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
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
        listView.setOnItemClickListener(new DebouncedItemClickListener(this));
        listView.setEmptyView(emptyView);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setPullDownToEnable(true);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int position, final long id) {
        Intent intent;
        // position indexes spaces directly. Rows whose typeid is "11" open
        // OfficeBSpaceDetailActivity and all others open SpaceDetailsActivity, each given the row
        // id as "kjid".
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
        // The pull-down animation ends at once; the loading indicator raised by loadPublishSpaces
        // covers the wait.
        swipeRefresh.setCompletePullDownToRefresh();
        page = 1;
        // Clearing and notifying before the reload removes old rows at once and keeps the
        // appending reply from duplicating them.
        spaces.clear();
        adapter.notifyDataSetChanged();
        loadPublishSpaces();
    }

    @Override
    public void onLoadMore(DSwipeRefreshLayout view) {
        //上拉加载更多
        swipeRefresh.setCompletePullUpRefresh();
        // page moves forward before the check. With pages 3 and page at 3 it becomes 4, no request
        // is sent, and the no-more-data toast is shown.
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
        // Cancelling by TAG stops Volley from delivering pending replies to this fragment after it
        // is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
