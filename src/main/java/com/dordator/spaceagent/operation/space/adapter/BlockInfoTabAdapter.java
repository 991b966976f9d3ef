/*
 * Shows block names as tabs and styles one of them as selected, tracked by its list position.
 * setSelectedPosition stores the new index and rebinds every row. That rebind is how the old tab
 * loses its highlight and the new one gains it.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.BlockInfoResult;
import com.dordator.spaceagent.R;

import java.util.List;

public class BlockInfoTabAdapter extends BaseRecyclerAdapter {

    /**
     * -1 matches no row, so no tab is highlighted until a position is chosen.
     */
    private int selectedPosition = -1;
    public final static int DEFAULT_TYPE = 0;

    public BlockInfoTabAdapter(List mDatas) {
        super(mDatas);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed because both the previous and the new tab must be redrawn.
        this.notifyDataSetChanged();
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_block_info;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindItem(holder, (BlockInfoResult.BlockInfoBean) object, position);
    }

    public void bindItem(BaseViewHolder holder, BlockInfoResult.BlockInfoBean blockInfoBean, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        View v_line = holder.findView(R.id.v_line);
        tv_title.setText(blockInfoBean.getBlockName());

        //选中
        if (selectedPosition == position) {
            // The selected tab gets dark text at 16 sp with the underline shown; every other tab
            // gets grey 13 sp text.
            tv_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K464646));
            tv_title.setTextSize(16);
            v_line.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K999999));
            tv_title.setTextSize(13);
            // INVISIBLE rather than GONE keeps the underline's space, so the row's height is the
            // same in both states.
            v_line.setVisibility(View.INVISIBLE);
        }
    }
}
