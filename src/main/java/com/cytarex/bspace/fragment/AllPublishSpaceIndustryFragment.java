/*
 * Shows a paged, pull-to-refresh list of entries fetched from ApiUrls.brokerKjListUrl for the
 * stored user id, the "bid" argument and type id 12, twenty rows per page. After the activity is
 * created, the list is wired and page 1 is requested. The reply handler appends rows to the shared
 * spaces list behind the adapter and sets whether pull-up is allowed. Pull-down restarts from page
 * 1 with an empty list, and pull-up requests the next page only while it stays within the last
 * reply's pages count. Failures move page back one step, and pending requests are cancelled by tag
 * when the fragment is destroyed.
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

public class AllPublishSpaceIndustryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DSwipeRefreshLayout.RefreshListener {
    /**
     * Tag attached to each queued request; onDestroy cancels by this tag.
     */
    private static final String TAG = "MyPublishSpaceActivity";
    @InjectView(value = R.id.space_swipe_refresh)
    private DSwipeRefreshLayout swipeRefresh;
    @InjectView(value = R.id.space_lv)
    private ListView listView;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout emptyView;
    /**
     * Latest reply, kept whether ret marked success or not.
     */
    MyPublishSpace response;
    /**
     * The adapter reads this same list object, so changes show after notifyDataSetChanged.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> spaces;
    private MySpaceAdapter adapter;
    /**
     * One-based page sent with the next request; pull-up raises it first and a failed load lowers
     * it back.
     */
    private int page = 1;
    /**
     * Read from the "bid" argument in onActivityCreated, defaulting to 0 when the key is missing.
     */
    private int brokerId;

    public static AllPublishSpaceIndustryFragment newInstance(Bundle bundle) {

        AllPublishSpaceIndustryFragment fragment = new AllPublishSpaceIndustryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_my_publish_space_industry, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        brokerId = getArguments().getInt("bid", 0);
        // initList must run before the load, since the reply handler writes into spaces and
        // notifies the adapter.
        initList();
        loadPublishSpaces();
    }
    private void loadPublishSpaces() {
        BrokerListParam param = new BrokerListParam();
        String uid = PreferUserUtils.getInstance(getActivity()).getUid();
        // Without a stored user id the fragment only shows a toast: no request is queued and no
        // loading indicator appears.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(getActivity(), R.string.please_register, Toast.LENGTH_SHORT).show();
            return;
        }
        param.setUid(uid);
        param.setPage(page);
        param.setBid(brokerId);
        // Asks for 20 rows per page.
        param.setPagesize(20);
        param.setTypeid(12);
        showLoading(true);
        ApiRequest<MyPublishSpace> request = new ApiRequest<MyPublishSpace>(
                ApiUrls.brokerKjListUrl, param, MyPublishSpace.class,
                null,
                new Response.Listener<MyPublishSpace>() {
                    @Override
                    public void onResponse(final MyPublishSpace response) {
                        dismissLoading();
                        // The reply is kept because onLoadMore reads its pages count to
                        // decide whether another request is made.
                        AllPublishSpaceIndustryFragment.this.response = response;
                        // Only ret 1 counts as success; other values are treated like a network
                        // failure.
                        if (response.getRet() == 1) {
                            // Pull-up stays off with zero pages or on the last page. For example,
                            // pages 4 with page 4 turns it off, and page 1 turns it on.
                            if (AllPublishSpaceIndustryFragment.this.response.pages == 0) {
                                swipeRefresh.setPullUpEnable(false);
                            } else {
                                if (AllPublishSpaceIndustryFragment.this.response.page == AllPublishSpaceIndustryFragment.this.response.pages) {
                                    swipeRefresh.setPullUpEnable(false);
                                } else {
                                    swipeRefresh.setPullUpEnable(true);
                                }
                            }
                            ;
                            // Rows are appended to what is already listed. A null or empty body
                            // shows the empty view and hides the refresh layout.
                            if (AllPublishSpaceIndustryFragment.this.response.body != null && AllPublishSpaceIndustryFragment.this.response.body.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                spaces.addAll(AllPublishSpaceIndustryFragment.this.response.body);
                                adapter.notifyDataSetChanged();
                            } else {
                                //还没有发布空间
                                emptyView.setVisibility(View.VISIBLE);
                                swipeRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            // Reverses onLoadMore's increment so the same page is requested again.
                            // For example, a failed page 3 resets page to 2 and the next pull-up
                            // asks for 3. Page 1 is left as is.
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
                        // The toast text is the Volley error's message.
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
        // Item clicks reach onItemClick through DebouncedItemClickListener.
        listView.setOnItemClickListener(new DebouncedItemClickListener(this));
        listView.setEmptyView(emptyView);
        swipeRefresh.setOnRefreshListener(this);
        // Only pull-down is enabled here; pull-up is set by each successful reply.
        swipeRefresh.setPullDownToEnable(true);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int position, final long id) {
        Intent intent;
        // typeid "11" opens OfficeBSpaceDetailActivity, any other value SpaceDetailsActivity; the
        // row at position is read from spaces and its id is passed as "kjid".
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
        // Ends the pull-down animation immediately; the loading indicator from loadPublishSpaces
        // shows progress instead.
        swipeRefresh.setCompletePullDownToRefresh();
        page = 1;
        // The list is emptied and the adapter told before reloading, because the reply appends and
        // would otherwise repeat rows.
        spaces.clear();
        adapter.notifyDataSetChanged();
        loadPublishSpaces();
    }

    @Override
    public void onLoadMore(DSwipeRefreshLayout view) {
        //上拉加载更多
        swipeRefresh.setCompletePullUpRefresh();
        // Incremented before comparing. With pages 2 and page 2 it becomes 3, which exceeds pages,
        // so only the no-more-data toast is shown.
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
        // Cancelling by TAG keeps pending replies from reaching this fragment's listeners after
        // destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
