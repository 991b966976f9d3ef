/*
 * Shows a paged list of spaces of type id 15 for the broker id in the arguments, refreshed by
 * pulling down, extended by pulling up, and opening a detail screen on row click. After
 * onActivityCreated reads the id and initList binds publishSpaces to the adapter,
 * loadPublishSpaces queues a tagged request for the current page. Its success callback appends the
 * rows and enables pull-up only before the last page. onRefresh starts over at page 1 and
 * onLoadMore moves to the next page; either load moves page back one step when it fails.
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

import com.android.volley.VolleyError;
import com.android.volley.Response;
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

public class AllPublishSpaceStoreFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DSwipeRefreshLayout.RefreshListener {
    private static final String TAG = "MyPublishSpaceActivity";
    @InjectView(value = R.id.space_swipe_refresh)
    private DSwipeRefreshLayout refreshLayout;
    @InjectView(value = R.id.space_lv)
    private ListView listView;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout emptyView;

    /**
     * Null until the first successful response; onLoadMore reads pages from it.
     */
    MyPublishSpace publishResult;
    /**
     * Backing rows for MySpaceAdapter, created in initList; each add or clear is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> publishSpaces;
    private MySpaceAdapter adapter;
    /**
     * One-based page sent to the server; raised by onLoadMore, lowered again on a failed load,
     * reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Broker id from the "bid" argument, 0 if the key is missing.
     */
    private int bid = 0;

    /**
     * The bundle is stored as the arguments, where onActivityCreated looks up the int "bid".
     */
    public static AllPublishSpaceStoreFragment newInstance(Bundle bundle) {
        AllPublishSpaceStoreFragment fragment = new AllPublishSpaceStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_my_publish_space_store, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bid = getArguments().getInt("bid", 0);
        // The list and adapter must exist before the first response arrives, so initList precedes
        // the load.
        initList();
        loadPublishSpaces();
    }

    /**
     * Without a stored uid the method shows a toast and returns without a request, so page keeps
     * whatever value the caller gave it.
     */
    private void loadPublishSpaces() {
        BrokerListParam param = new BrokerListParam();
        String uid = PreferUserUtils.getInstance(getActivity()).getUid();
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(getActivity(), R.string.please_register, Toast.LENGTH_SHORT).show();
        } else {
            param.setUid(uid);
            param.setPage(page);
            param.setBid(bid);
            // Type id 15 is the only difference from the office fragment's request, which sends
            // 11.
            param.setTypeid(15);
            showLoading(true);
            ApiRequest<MyPublishSpace> request = new ApiRequest<MyPublishSpace>(
                    ApiUrls.brokerKjListUrl,
                    param,
                    MyPublishSpace.class,
                    null,
                    new Response.Listener<MyPublishSpace>() {
                        @Override
                        public void onResponse(MyPublishSpace myPublishSpace) {
                            dismissLoading();
                            publishResult = myPublishSpace;
                            if (myPublishSpace.getRet() == 1) {
                                // Pull-up is disabled when pages is 0 or the returned page equals
                                // pages; for example page 1 of 2 enables it and page 2 of 2
                                // disables it.
                                if (publishResult.pages == 0) {
                                    refreshLayout.setPullUpEnable(false);
                                } else {
                                    if (publishResult.page == publishResult.pages) {
                                        refreshLayout.setPullUpEnable(false);
                                    } else {
                                        refreshLayout.setPullUpEnable(true);
                                    }
                                }
                                // With a null or empty body the list is hidden and the empty view
                                // shown; otherwise the rows are shown.
                                if (publishResult.body != null && publishResult.body.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    // Rows are appended to what earlier pages loaded; onRefresh
                                    // clears the list before page 1 so nothing repeats.
                                    publishSpaces.addAll(publishResult.body);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Undoes the increment from onLoadMore so a retry requests the
                                // same page; page 1 stays at 1.
                                if (page > 1) page--;
                                Toast.makeText(getActivity(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dismissLoading();
                            if (page > 1) page--;
                            Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    private void initList() {
        publishSpaces = new ArrayList<>();
        adapter = new MySpaceAdapter(getActivity(), publishSpaces);
        listView.setAdapter(adapter);
        DebouncedItemClickListener listener = new DebouncedItemClickListener(this);
        listView.setOnItemClickListener(listener);
        // The ListView shows emptyView on its own whenever the adapter holds no rows.
        listView.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setPullDownToEnable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //详情
        Intent intent;
        // Only a typeid of "11" leads to OfficeBSpaceDetailActivity; other rows, such as type 15,
        // open SpaceDetailsActivity with the row id as "kjid".
        if(publishSpaces.get(position).typeid.equals("11")){
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        }else{
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid",publishSpaces.get(position).id);
        startActivity(intent);
    }

    @Override
    public void onRefresh(DSwipeRefreshLayout view) {
        // Ends the pull-down animation immediately instead of after the reload completes.
        refreshLayout.setCompletePullDownToRefresh();
        page = 1;
        publishSpaces.clear();
        adapter.notifyDataSetChanged();
        loadPublishSpaces();
    }

    @Override
    public void onLoadMore(DSwipeRefreshLayout view) {
        refreshLayout.setCompletePullUpRefresh();
        // Compared against the last response: with pages = 2, a pull-up at page 1 loads page 2,
        // and one at page 2 raises page to 3 and shows the no-more-data toast.
        page = page + 1;
        if (page <= publishResult.pages) {
            loadPublishSpaces();
        } else {
            Toast.makeText(getActivity(), R.string.dont_more_data, Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued requests carrying TAG when the fragment is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
