/*
 * Displays the user's published spaces with type id 13 as a paged list from ApiUrls.myKjListUrl.
 * loadIfNeeded, run from onActivityCreated, wires the list, adapter and swipe listener. loadList
 * then sends one request per page and appends successful results to items. Pull-down, loadData and
 * a FlagsEvent with its third flag reset or reuse page before loading. Pull-up advances page only
 * while totalCount exceeds the rows already shown, and each row tap opens a detail activity keyed
 * by the row id.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * description : 我的发布-空间-地皮
 */
public class MyPublishSpaceLandFragment extends PreloadBaseFragment implements SpaceListAdapter2.SpaceItemClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = MyPublishSpaceLandFragment.class.getName(); //post请求tag
    private View rootView;
    @InjectView(R.id.land_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(R.id.land_swipy_refresh)
    private SwipyRefreshLayout swipyRefreshLayout;

    private SpaceListAdapter2 adapter;
    private ArrayList<HouseListResult.HouseListItem> items; //存放item的实体list
    /**
     * Count from the most recent successful response, used only to decide whether a pull-up may
     * load another page.
     */
    private int totalCount;
    MyPublishSpaceResult result;
    /**
     * Current one-based page; loads that fail step it back, but never below 1.
     */
    private int page = 1;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_publish_space_land, container, false);
        return rootView;
    }

    /**
     * Clears items and loads the page last set in page; items must already exist from
     * loadIfNeeded.
     */
    @Override
    public void loadData() {
        // 我的空间-地皮
        items.clear();
        reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The matching unregister happens in onDestroy.
        EventBus.getDefault().register(this, Events.FlagsEvent.class);
        loadIfNeeded();
    }


    /**
     * 初始化列表
     */
    private void loadIfNeeded() {
        // Every other method depends on these fields, so none of them may run before
        // onActivityCreated.
        items = new ArrayList<>();
        adapter = new SpaceListAdapter2(getActivity(), items, true,true);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipyRefreshLayout.setOnRefreshListener(this);
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * 加载地皮列表数据
     */
    private void loadList() {
        // A page-1 load cancels the previous request so its rows cannot be appended after the
        // reset; later pages do not cancel.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MyPublistSapceParam param = new MyPublistSapceParam();
        param.page = page;
        // Type id 13 is constant for this fragment's requests, and page is the only varying
        // parameter.
        param.typeid = 13;

        // 显示loading
        showLoading(true);

        // 请求地皮数据，刷新地皮数据
        ApiRequest myRequest = new ApiRequest<>(ApiUrls.myKjListUrl, param,
                HouseListResult.class, null, new Response.Listener<HouseListResult>() {
            @Override
            public void onResponse(HouseListResult result) {
                // 隐藏loading
                dismissLoading();

                // Anything other than ret 1 is treated as a rejection and shows the message from
                // the result.
                if (result.getRet() == 1) {
                    totalCount = result.getCount();
                    // A null body leaves items unchanged even though totalCount was updated.
                    if (result.getBody() != null) {
                        items.addAll(result.getBody());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Undoing the increment lets the next pull-up ask for the same page again: a
                    // failed page 2 returns page to 1.
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 隐藏loading
                dismissLoading();
                if (page > 1) {
                    page--;
                }
                // Skips the toast when the host activity is finishing.
                if (!getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        myRequest.setTag(TAG);
        listRequest = myRequest;
        RequestManager.getInstance().addToRequestQueue(myRequest);
    }


    private void reload() {

        loadList();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is hidden right away; progress for the request comes from showLoading
        // in loadList.
        swipyRefreshLayout.setRefreshing(false);
        switch (direction){
            case TOP:
                // Starting from page 1 with an empty list also makes loadList cancel any request
                // still pending.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadList();
                break;
            case BOTTOM:
                // Example: totalCount 30 with 20 rows triggers page++ and a load. 30 rows, or a
                // fresh fragment with totalCount 0 and no rows, shows the "no more data" toast
                // instead.
                if (totalCount <= items.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    page++;
                    loadList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MobclickAgent.onEvent(getActivity(), "352");
        Intent intent;
        // A row type id equal to the string 11 opens OfficeBSpaceDetailActivity, otherwise
        // SpaceDetailsActivity, with the row id put under kjid.
        if (items.get(position).getTypeid().equals("11")) {
            // “11”:代表办公，走办公详情
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", items.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, Events.FlagsEvent.class);
        // The tag is the class name, so this cancels pending requests from any instance of this
        // fragment class.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    public void onEvent(Events.FlagsEvent event) {
        // Only the third flag triggers a reload, which resets page and rows exactly as a pull-down
        // does.
        if (event.isThirdFlag()) {
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            loadList();
        }
    }
}
