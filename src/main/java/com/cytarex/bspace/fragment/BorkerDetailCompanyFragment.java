/*
 * Shows the company clients of one broker as a list that can be refreshed from the top and paged
 * from the bottom. onActivityCreated reads the broker id from the "bkid" argument, sets up the
 * list and its refresh layout, and sends the first page request. loadCompanyClients builds the
 * request from page, the logged-in user's uid and brokerId, and hands the answer to
 * CompanyClientSuccessListener and CompanyClientErrorListener. The fragment's fields page, items
 * and total are what onRefresh reads to decide whether to reset, advance or stop.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BorkerDetailActivity;
import com.cytarex.bspace.activity.CompanyDetailsActivity;
import com.cytarex.bspace.adapter.CompanyClientAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CompanyClientParam;
import com.cytarex.bspace.http.result.CompanyClientResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class BorkerDetailCompanyFragment extends BaseFragment implements View.OnClickListener,
        CompanyClientAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Uses BorkerDetailActivity's class name, the same value BorkerDetailContactFragment uses as
     * its tag.
     */
    static final String TAG = BorkerDetailActivity.class.getName();
    @InjectView(R.id.fragment_borker_company_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.fragment_borker_company_refresh)
    SwipyRefreshLayout refreshLayout;
    /**
     * Compared with items.size() to decide whether more pages remain. It starts at 0, so before it
     * is set an empty list counts as fully loaded.
     */
    int total;
    CompanyClientAdapter adapter;
    int page = 1;
    /**
     * The adapter is built over this same list, so clearing or adding to it needs a
     * notifyDataSetChanged to reach the screen.
     */
    ArrayList<CompanyClientResult.BodyEntity> items = new ArrayList<>();
    /**
     * Stays "" when there are no arguments. Bundle.getString returns null if the key "bkid" is
     * missing, so it can also be null.
     */
    private String brokerId = "";

    public static Fragment newInstance(Bundle args) {
        BorkerDetailCompanyFragment fragment = new BorkerDetailCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.borker_detail_company, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            brokerId = bundle.getString("bkid");
        }
        setupRecyclerView();
        loadCompanyClients();
    }

    /**
     * 获取公司客户列表
     */
    private void loadCompanyClients() {
        showLoading(true);
        CompanyClientParam param = new CompanyClientParam();
        param.setPage(page);
        // Each call rebuilds the parameters, so page is read at send time; onRefresh must set it
        // before calling.
        param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
        param.setBkid(brokerId);
        ApiRequest<CompanyClientResult> request = new ApiRequest<>(ApiUrls.enterpriseListUrl, param,
                CompanyClientResult.class, null
                , new CompanyClientSuccessListener(this), new CompanyClientErrorListener(this));
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompanyClientAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        //详情
        Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
        // position indexes items, which is the adapter's backing list, so the row tapped and the
        // item read match while both are in step.
        intent.putExtra("epid", items.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Clearing and notifying first empties the screen, so page 1 replaces the old rows rather
        // than being appended after them.
        if (direction == SwipyRefreshLayoutDirection.TOP) {//头部下拉刷新
            items.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadCompanyClients();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//底部加载更多
            // Stops once every client is loaded: with total 35 and 35 items it shows the message
            // and ends the spinner. With 20 items it requests the next page.
            if (items.size() == total) {
                Toast.makeText(getActivity(), "暂无更多数据！", Toast.LENGTH_SHORT)
                        .show();
                refreshLayout.setRefreshing(false);
            } else {
                // page is raised before the request; a failed or refused answer lowers it again.
                page++;
                loadCompanyClients();
            }
        }
    }
}
