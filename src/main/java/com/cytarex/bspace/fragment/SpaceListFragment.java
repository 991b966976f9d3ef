/*
 * Shows the space list that the hosting FloorDetailActivity already holds, with no network request
 * of its own. onActivityCreated copies that list once into spaceItems, sets the count label, and
 * hands the same list to SpaceListAdapter2 with this fragment as the click listener. onItemClick
 * then indexes spaceItems by the clicked position to choose a detail screen and pass on the space
 * id.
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

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.FloorDetailActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.SpaceListAdapter2;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.inject.InjectView;
import com.dordator.core.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 楼盘的空间列表（FloorDetailActivity 右上角切换到列表时显示）：列出楼盘页已经取到的空间
 * （FloorDetailActivity.getHouseList()，kjListUrl 的结果），点一项进入空间详情（写字楼 typeid 11 进入
 * OfficeBSpaceDetailActivity，其他进入 SpaceDetailsActivity，都带 "kjid"）。Written from its caller, which
 * creates it with the activity's extras and shows it in R.id.fragment; shown with the list layout of SpacesListFragment.
 */
public class SpaceListFragment extends BaseFragment implements SpaceListAdapter2.OnSpaceItemClickListener {

    @InjectView(R.id.view_change_btn)
    private Button viewChangeButton;
    @InjectView(R.id.space_list_recyclerView)
    private RecyclerView recyclerView;
    @InjectView(R.id.num_view)
    private TextView numView;

    /**
     * Filled once in onActivityCreated and not changed afterwards, so adapter positions and
     * indexes into this list stay aligned.
     */
    private final ArrayList<HouseListResult.HouseListItem> spaceItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.space_list_in_one_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared layout carries a view-switch button that this screen hides.
        viewChangeButton.setVisibility(View.GONE);
        // Under any other host activity, or when the host returns null, the list stays empty and
        // the label shows a count of 0.
        if (getActivity() instanceof FloorDetailActivity) {
            ArrayList<HouseListResult.HouseListItem> houseList = ((FloorDetailActivity) getActivity()).getHouseList();
            if (houseList != null) {
                // Copies the element references, so later additions or removals in the activity's
                // list do not reach this screen.
                spaceItems.addAll(houseList);
            }
        }
        numView.setText("共" + spaceItems.size() + "个空间");
        SpaceListAdapter2 adapter = new SpaceListAdapter2(getActivity(), spaceItems, false);
        // Registering this fragment is what routes taps to onItemClick below.
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // The typeid String is parsed with NumberUtils.parseIntSafe and compared to 11. Only that
        // value opens OfficeBSpaceDetailActivity; every other typeid opens SpaceDetailsActivity.
        if (11 == NumberUtils.parseIntSafe(spaceItems.get(position).getTypeid())) {
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        // Both detail screens receive the space id under the same "kjid" key.
        intent.putExtra("kjid", spaceItems.get(position).getId());
        startActivity(intent);
    }
}
