/*
 * Draws a single-choice menu of ExpandTabLevelInfo names. The row at selectedPosition gets the
 * selected background and text colour, and every other row gets the normal ones. The constructor
 * turns the two colour resource ids into colour ints once. setSelectedPosition stores an index and
 * redraws every row, and the starting value of -1 highlights nothing. When rows are not meant to
 * be equal height and there are fewer than four items, each row's height is the tab area height
 * split evenly among them.
 */
package com.dordator.housing.common.widgets.expandTab.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

import java.util.List;

/**
 * @description <p>公共选项卡 适配器
 */
public class CommonMenuAdapter extends BaseRecyclerAdapter {

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        ExpandTabLevelInfo keyValue = (ExpandTabLevelInfo) item;
        bindItem(holder, keyValue, position);
    }

    /** 选中的颜色 */
    private int selectedColor;
    /** 正常的颜色 */
    private int normalColor;
    /** 是否等高 */
    private boolean isEqualHeight;
    /** 选中的位置*/
    private int selectedPosition = -1;

    public static final int ZERO_INDEX = 0;

    /**
     * selectedColor and normalColor arrive as colour resource ids and are stored as resolved
     * colour ints through the application context.
     */
    public CommonMenuAdapter(List<ExpandTabLevelInfo> datas, int selectedColor, int normalColor, boolean isEqualHeight) {
        super(datas);
        this.selectedColor = ContextCompat.getColor(BaseApplication.getInstance(),selectedColor);
        this.normalColor = ContextCompat.getColor(BaseApplication.getInstance(),normalColor);
        this.isEqualHeight=isEqualHeight;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No range check is made: -1 clears the highlight, and an index past the end simply matches no
     * row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void bindItem(BaseViewHolder holder, ExpandTabLevelInfo keyValue, int position) {

        RelativeLayout mRlRoot = (RelativeLayout) holder.findView(R.id.rl_root);
        TextView mTvName =  (TextView) holder.findView(R.id.tv_name);
        mTvName.setText(keyValue.getName());
        // Background and text colour are set in both branches so a reused row never keeps another
        // row's highlight.
        if (selectedPosition == position) {
            mRlRoot.setBackgroundColor(selectedColor);
            mTvName.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),R.color.k_selected_color));
        } else {
            mRlRoot.setBackgroundColor(normalColor);
            mTvName.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),R.color.k_black_dark));
        }

        //选项小于四个的时候  固定 各个选项的高度
        if (!isEqualHeight && mDatas.size() < 4) {
            // The int cast applies before the division, so this is integer division. For example,
            // an area of 301 px over 3 items gives 100 px rows. mDatas.size() is at least 1
            // whenever a row is bound, so it never divides by zero.
            int height = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.k_expand_tab_eara_height) / mDatas.size();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mRlRoot.setLayoutParams(lp);
        }

    }


    /**
     * Every row uses the same menu layout, whatever view type is requested.
     */
    @Override
    public int getMItemLayoutId(int edu) {
        return R.layout.c_expand_tab_item_common_menu;
    }

}
