/*
 * Binds one row per floor: the floor's layer text as a title and a horizontal nested list of its
 * spaces, drawn by BlockFloorChildAdapter. Each bind builds a new child adapter and a
 * FloorItemClickListener that share one KjBlockBean list, so a tapped child position indexes the
 * bean drawn at that spot. A tap then uses the bean's vacancy value to pick a bottom dialog, a
 * fragment or a toast, shown through the FragmentManager given at construction.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo.XkDataBean;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo.XkDataBean.KjBlockBean;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.fragment.SpaceInfoOccupyFragment;

import java.util.ArrayList;
import java.util.List;

public class BlockFloorAdapter extends BaseRecyclerAdapter {

    /**
     * Held only to pass on to each row's click listener, which needs it to show dialog fragments.
     */
    private FragmentManager fragmentManager;
    public BlockFloorAdapter(List<XkDataBean> mDatas, FragmentManager fragmentManager) {
        super(mDatas);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_block_floor;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindFloor(holder, (XkDataBean) object, position);
    }

    public void bindFloor(BaseViewHolder holder, XkDataBean xkDataBean, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        RecyclerView rv_blockFloorChild = (RecyclerView) holder.findView(R.id.rv_blockFloorChild);
        tv_title.setText(xkDataBean.getLayer());

        // The child adapter gets this list while it is still empty, and the floor's spaces are
        // copied in afterwards, so the notifyDataSetChanged below is what makes the child list
        // draw them. The click listener later receives this same list instance.
        List<KjBlockBean> kjBlockBeans = new ArrayList<>();
        rv_blockFloorChild.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter mAdapter = new BlockFloorChildAdapter(kjBlockBeans);
        rv_blockFloorChild.setAdapter(mAdapter);
        kjBlockBeans.addAll(xkDataBean.getKjBlock());
        mAdapter.notifyDataSetChanged();

        // The cast holds because BlockFloorChildAdapter extends BaseRecyclerAdapter; each bind
        // attaches a new listener to the new child adapter.
        BaseRecyclerAdapter blockFloorAdapter = (BaseRecyclerAdapter) mAdapter;
        blockFloorAdapter.setOnItemClickListener(new FloorItemClickListener(kjBlockBeans,fragmentManager));
    }

    /**
     * 头部暂不设置，空实现
     */
    private void bindFloorHeader(XkDataBean xkDataBean){


    }

    /**
     * Maps a tapped child position back to its KjBlockBean in the list shared with the child
     * adapter, so the position must lie within that list.
     */
    private static class FloorItemClickListener implements OnItemClickListener{
        List<KjBlockBean> kjBlockBeans = new ArrayList<KjBlockBean>();
        private FragmentManager fragmentManager;

        public FloorItemClickListener(List<KjBlockBean> l, FragmentManager fragmentManager){
            kjBlockBeans = l;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onItemClickListener(int position) {
            KjBlockBean kjBlockBean = kjBlockBeans.get(position);
            // Value 1 opens SpaceInfoVacancyFragment with the whole bean serialized, 0 opens
            // SpaceInfoOccupyFragment with only the kj id under "space_id", -1 shows a toast, and
            // any other value does nothing.
            if(kjBlockBean.getIsVacancy() == 1){ //空置
                SpaceInfoVacancyFragment spaceInfoVacancyFragment = new SpaceInfoVacancyFragment();
                Bundle args = new Bundle();
                args.putSerializable(SpaceInfoVacancyFragment.ARG_KJ_BLOCK_BEAN, kjBlockBean);
                spaceInfoVacancyFragment.setArguments(args);
                spaceInfoVacancyFragment.show(fragmentManager, "SpaceInfoVacancyFragment");
            }else if(kjBlockBean.getIsVacancy() == 0){

                SpaceInfoOccupyFragment spaceInfoOccupyFragment = new SpaceInfoOccupyFragment();
                Bundle args = new Bundle();
                args.putSerializable("space_id", kjBlockBean.getKjId());
                spaceInfoOccupyFragment.setArguments(args);
                spaceInfoOccupyFragment.show(fragmentManager, "SpaceInfoOccupyFragment");

            }else if(kjBlockBean.getIsVacancy() == -1){
                DialogUtils.showToast(BaseApplication.getInstance(),"该空间待探索");
            }

        }
    }

}
