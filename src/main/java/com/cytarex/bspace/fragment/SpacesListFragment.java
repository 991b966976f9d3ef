/*
 * Lists spaces for the wyid and typeid arguments, loaded page by page from the space list
 * endpoint, and opens a detail screen for a tapped row. The page field drives paging: a top pull
 * clears the list and resets page to 1, a bottom pull increments it, and either a failed request
 * or a ret other than 1 moves it back. Each successful response also sets numView's count and
 * stores label. A toggle button flips the adapter's mode between 1 and 2 and hides or shows the
 * RecyclerView to match.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.SpaceListAdapter2;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.dordator.core.utils.NumberUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class SpacesListFragment extends PreloadBaseFragment implements
        SpaceListAdapter2.OnSpaceItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * The string from the arguments, parsed to int on every request. A non-numeric value throws
     * NumberFormatException.
     */
    String wyid;
    public static final String TAG = SpacesListFragment.class.getName();
    @InjectView(R.id.view_change_btn)
    private Button viewChangeButton;
    @InjectView(R.id.space_list_recyclerView)
    private RecyclerView recyclerView;
    SpaceListAdapter2 adapter;
    @InjectView(R.id.num_view)
    TextView numView;
    ArrayList<HouseListResult.HouseListItem> spaceItems;
    /**
     * Defaults to 0 when the argument is missing. It is sent as typeid with every request and also
     * decides whether the toggle button stays visible.
     */
    int typeId;
    /**
     * Overwritten from each successful response.
     */
    String label;
    /**
     * One-based page number sent with each request.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.space_list_in_one_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wyid = getArguments().getString("wyid");
        typeId = getArguments().getInt("typeid", 0);

        spaceItems = new ArrayList<>();
        adapter = new SpaceListAdapter2(getActivity(), spaceItems, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.home_recycle_divider));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        // The toggle is wired even when the button is then hidden for typeids other than 1.
        viewChangeButton.setOnClickListener(viewModeListener);

        // 只有 typeid 为 1 时显示切换按钮
        if(typeId==0 || typeId!=1){
            viewChangeButton.setVisibility(View.GONE);
        }
    }

    /**
     * The Bundle must carry a "wyid" string and may carry an int "typeid".
     */
    public static PreloadBaseFragment newInstance(Bundle arguments) {
        SpacesListFragment f = new SpacesListFragment();
        f.setArguments(arguments);
        return f;
    }

    /**
     * 加载空间列表
     */
    private void loadSpaces() {
        PyInfoParam spaceParam = new PyInfoParam();
        spaceParam.setTypeid(typeId);
        // Each request sends typeid, wyid and page together, so every page comes from the same
        // filter.
        spaceParam.setWyid(Integer.parseInt(wyid));
        spaceParam.setPage(page);
        showLoading(true);
        ApiRequest spaceRequest = new ApiRequest<>(
                ApiUrls.kjListUrl, spaceParam, SpaceListResult.class, null,
                new com.android.volley.Response.Listener<SpaceListResult>() {
                    @Override
                    public void onResponse(SpaceListResult response) {
                        dismissLoading();
                        if (1 == response.getRet()) {
                            // Appended after the rows already shown, so a bottom pull extends the
                            // list.
                            for (HouseListResult.HouseListItem item : response.getBody()) {
                                adapter.addItem(item);
                            }
                            // The count shown comes from count in the response, not
                            // from the list size.
                            numView.setText(String.valueOf(response.getCount()));
                            label = response.getLabel();
                        } else {
                            // Example: a bottom pull asks for page 3 and gets ret 0. page returns
                            // to 2 and the list stays as it was, so the next bottom pull asks for
                            // 3 again. Page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                            showResultShort(response.getMsg());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // The same rollback as a refused answer, applied when the request itself fails.
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (page > 1) {
                    page--;
                }
                showResultShort(false, error);
            }
        }
        );
        spaceRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(spaceRequest);
    }

    @Override
    public void loadData() {
        loadSpaces();
        // The flag belongs to PreloadBaseFragment and is cleared once the request has been queued.
        pendingLoad = false;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent;
        // The row's typeid is parsed with NumberUtils.parseIntSafe. A value of 11 opens
        // OfficeBSpaceDetailActivity and any other value opens SpaceDetailsActivity. Either way
        // the row's id goes out as "kjid".
        if (11 == NumberUtils.parseIntSafe(spaceItems.get(position).getTypeid())) {
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", spaceItems.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                // Clears the backing list and tells the adapter before the reload appends the new
                // items.
                spaceItems.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadSpaces();
                break;
            case BOTTOM:
                // A bottom pull asks for the next page and appends it; a failed or refused answer
                // rolls the page back.
                page++;
                loadSpaces();
                break;
        }
    }

    /**
     * 切换浏览方式 Listener
     */
    private View.OnClickListener viewModeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Mode 1 switches to 2, relabels the button and hides the list. Any other mode goes
            // back to 1 and shows the list again. The adapter is notified in both cases so it
            // rebinds for the new mode.
            if (adapter.mode == 1) {
                viewChangeButton.setText("地图浏览");
                adapter.mode = 2;
                recyclerView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                viewChangeButton.setText("列表浏览");
                adapter.mode = 1;
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
