/*
 * Shows a paged list of spaces of type id 11 for the broker id passed in the arguments, with
 * pull-down refresh, pull-up paging and a detail screen on row click. onActivityCreated reads the
 * id, wires the list to publishSpaces through initList, then calls loadPublishSpaces, which queues
 * one tagged request for the current page. A successful response appends its rows and turns
 * pull-up on only while pages remain. onRefresh and onLoadMore reset or advance page before
 * loading, failures step it back, and onDestroy cancels pending requests by tag.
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

public class AllPublishSpaceOfficeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DSwipeRefreshLayout.RefreshListener {
    private static final String TAG = "MyPublishSpaceActivity";
    /**
     * Views bound from the inflated layout by id; initList and the response callbacks use them
     * directly.
     */
    @InjectView(value = R.id.space_swipe_refresh)
    private DSwipeRefreshLayout refreshLayout;
    @InjectView(value = R.id.space_lv)
    private ListView listView;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout emptyView;

    /**
     * Last successful response; onLoadMore reads its pages field, so a pull-up before any
     * response arrives dereferences null.
     */
    MyPublishSpace publishResult;
    /**
     * Rows shown by the list; initList hands this list to MySpaceAdapter, and each add or clear
     * here is followed by adapter.notifyDataSetChanged.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> publishSpaces;
    private MySpaceAdapter adapter;
    /**
     * One-based page number sent with each request; onLoadMore advances it before loading, a
     * failed load steps it back by one, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Broker id read from the "bid" argument; 0 when the key is absent.
     */
    private int bid = 0;

    /**
     * The bundle becomes the fragment's arguments and should hold an int "bid", which
     * onActivityCreated reads.
     */
    public static AllPublishSpaceOfficeFragment newInstance(Bundle bundle) {
        AllPublishSpaceOfficeFragment fragment = new AllPublishSpaceOfficeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_my_publish_space_office, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bid = getArguments().getInt("bid", 0);
        // initList runs first because the response callback writes into publishSpaces and adapter,
        // which it creates.
        initList();
        loadPublishSpaces();
    }

    /**
     * Builds the request from the stored uid plus the current page and bid; with no uid it only
     * shows a toast, sends nothing and leaves page as the caller set it.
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
            // Type id 11 selects which spaces the server returns; the store fragment sends 15 to
            // the same URL.
            param.setTypeid(11);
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
                                // Pull-up stays on only while pages remain: with pages = 3 a
                                // response for page 2 enables it and one for page 3 disables it;
                                // pages = 0 disables it as well.
                                if (publishResult.pages == 0) {
                                    refreshLayout.setPullUpEnable(false);
                                } else {
                                    if (publishResult.page == publishResult.pages) {
                                        refreshLayout.setPullUpEnable(false);
                                    } else {
                                        refreshLayout.setPullUpEnable(true);
                                    }
                                }
                                // A body that is null or empty hides the list and shows the empty
                                // view; otherwise the list is shown and the rows are added.
                                if (publishResult.body != null && publishResult.body.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    // Appends rather than replaces; onRefresh clears the
                                    // list first so page 1 does not duplicate rows.
                                    publishSpaces.addAll(publishResult.body);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Steps back the page that onLoadMore advanced, so the next
                                // pull-up asks for the same page again; page 1 is never lowered.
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
        // The ListView also shows emptyView whenever the adapter has no rows, for example right
        // after onRefresh clears the list.
        listView.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setPullDownToEnable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //详情
        Intent intent;
        // A row whose typeid is "11" opens OfficeBSpaceDetailActivity and any other value opens
        // SpaceDetailsActivity; either way the row's id travels as the "kjid" extra.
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
        // The pull-down indicator is closed at once rather than when the reload finishes.
        refreshLayout.setCompletePullDownToRefresh();
        page = 1;
        publishSpaces.clear();
        // Notifying right after the clear keeps the list from showing old rows while page 1 loads.
        adapter.notifyDataSetChanged();
        loadPublishSpaces();
    }

    @Override
    public void onLoadMore(DSwipeRefreshLayout view) {
        refreshLayout.setCompletePullUpRefresh();
        // Advance first, then compare with the last response's pages: with pages = 3, a pull-up at
        // page 2 requests page 3, while one at page 3 moves page to 4 and only shows the
        // no-more-data toast.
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
        // Drops any queued list requests tagged with TAG once the fragment is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
