/*
 * Lists the spaces the my-space list API returns for typeid 15, in a paged list that grows when
 * pulled up and starts over when pulled down. onActivityCreated registers for FlagsEvent and
 * builds items and the adapter without making a request. Loading starts from loadData or from a
 * FlagsEvent with the fourth flag set. Both go through reload, which resets to page 1 before
 * calling requestPage. The response callbacks append rows and record totalCount, or roll page back
 * on failure. Row taps open one of two detail screens, chosen by the row's typeid.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.SpaceListAdapter2;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyPublistSapceParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.MyPublishSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * For 门店空间
 */
public class MyPublishSpaceStoreFragment extends PreloadBaseFragment implements SpaceListAdapter2.SpaceItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = MyPublishSpaceStoreFragment.class.getName();
    @InjectView(value = R.id.store_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.store_swipy_refresh)
    private SwipyRefreshLayout refreshLayout; //刷新layout
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout noDataView;

    private SpaceListAdapter2 adapter;
    MyPublishSpaceResult publishResult;
    /**
     * Total row count from the last response with ret 1, even one whose body is null. BOTTOM loads
     * stop once items reaches it.
     */
    private int totalCount;
    private ArrayList<HouseListResult.HouseListItem> items;
    private int page = 1;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_publish_space_store, container, false);
        return rootView;
    }

    @Override
    public void loadData() {
        reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this, Events.FlagsEvent.class);
        loadIfNeeded();
    }

    /**
     * Creates items and the adapter over it but makes no request. items stays null until this
     * runs, so reload and onRefresh depend on it having run first.
     */
    private void loadIfNeeded() {
        items = new ArrayList<>();
        adapter = new SpaceListAdapter2(getActivity(), items, true, true);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        //设置刷新
        refreshLayout.setOnRefreshListener(this);//设置刷新监听
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置刷新样式等
    }

    private void requestPage() {
        // A page-1 load starts over, so the request still in flight is dropped before a new one is
        // made.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MyPublistSapceParam param = new MyPublistSapceParam();
        param.page = page;
        param.typeid = 15;
        showLoading(true);
        //15：我的门店空间
        ApiRequest request = new ApiRequest<>(ApiUrls.myKjListUrl, param, HouseListResult.class, null,
                new Response.Listener<HouseListResult>() {
                    @Override
                    public void onResponse(HouseListResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            // totalCount is recorded before the body is checked, so an empty reply
                            // still updates the count used by BOTTOM loads.
                            totalCount = result.getCount();
                            if (result.getBody() != null) {
                                items.addAll(result.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Undoes the increment made for a BOTTOM load, so the next pull asks
                            // for the same page. Page 1 is never lowered.
                            if (page > 1) {
                                page -= 1;
                            }
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (page > 1) {
                    page -= 1;
                }
                // The page rollback above happens even when the activity is gone. Only the toast
                // is skipped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Empties the list on screen and restarts from page 1. loadData and onEvent both use it. The
     * TOP refresh branch does the same steps inline.
     */
    private void reload() {
        items.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        requestPage();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {//当下拉刷新时
        // The swipe layout's spinner is hidden at once, because requestPage shows its own loading
        // indicator.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                requestPage();
                break;
            // Example: totalCount 30 with 20 rows loaded moves page from 1 to 2 and requests it.
            // totalCount 20 with 20 rows only shows the toast.
            case BOTTOM:
                // 更多数据
                if (totalCount <= items.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                page += 1;
                requestPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MobclickAgent.onEvent(getActivity(), "352");

        Intent intent = null;
        // Rows whose typeid is the string "11" open the office detail screen. Any other typeid
        // opens SpaceDetailsActivity. Both receive the row id as kjid.
        if (items.get(position).getTypeid().equals("11")) {
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }

        intent.putExtra("kjid", items.get(position).getId());
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // The request tag TAG is the same one set in requestPage, so pending list requests are
        // dropped here.
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this, Events.FlagsEvent.class);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Only an event with the fourth flag set reloads this list.
     */
    public void onEvent(Events.FlagsEvent event) {
        if (event.isFourthFlag()) {// 门店空间
            reload();
        }
    }
}
