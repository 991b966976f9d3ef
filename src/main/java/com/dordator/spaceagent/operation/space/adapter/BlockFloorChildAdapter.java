/*
 * Draws each space of one floor as a cell in a horizontal list, picking the cell background from
 * the vacancy value. For a logged-in user, it swaps in a flashing animation and a tag icon for
 * spaces flagged as newly created or newly entered. Cell widths come from the screen width, so a
 * floor's cells split the row evenly and the last cell takes the rounding remainder. Cells too
 * narrow for the tag icon hide it and move down instead.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.ScreenUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo.XkDataBean.KjBlockBean;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;

import java.util.List;

public class BlockFloorChildAdapter extends BaseRecyclerAdapter {

    /**
     * When a floor has more than this many cells, every cell's room number text is left empty.
     */
    public final static int MAX_TITLE_COUNT = 8;
    public final static int TYPE_VACANCY = 1;
    public final static int TYPE_OCCUPY = 0;
    public final static int TYPE_UNKNOWN = -1;
    public final static int TYPE_NEW_FLAG = 1;//1表示上新
    public final static int TYPE_ENTER_FLAG = 1; //1表示新进驻

    public BlockFloorChildAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_block_floor_child;
    }


    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindChild(holder, (KjBlockBean) object,position);
    }

    public void bindChild(BaseViewHolder holder, KjBlockBean kjBlockBean,int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        ImageView image_space_tag = (ImageView) holder.findView(R.id.image_space_tag);
        //判断有无空置，默认未知状态
        if(kjBlockBean.getIsVacancy() == TYPE_VACANCY){
            // A recycled cell always gets one of the three backgrounds: 1 gives vacancy, 0 gives
            // occupy, and any other value, -1 included, gives unknown. Any flashing background
            // from an earlier bind is therefore replaced.
            tv_title.setBackgroundResource(R.drawable.sa_activity_pin_control_vacancy);
        }else if(kjBlockBean.getIsVacancy() == TYPE_OCCUPY){
            tv_title.setBackgroundResource(R.drawable.sa_activity_pin_control_occupy);
        }else{
            tv_title.setBackgroundResource(R.drawable.sa_activity_pin_control_unknow);
        }

        if(mDatas.size() > MAX_TITLE_COUNT){
            tv_title.setText("");
        }else{
            tv_title.setText(kjBlockBean.getRoomnumber());
        }

        // Clears any tag icon left from the cell's previous bind, so logged-out users and
        // unflagged spaces show none.
        image_space_tag.setBackgroundResource(0);
        if (UserInfoUtils.isLoggedIn()) {
            //如果是上新，闪烁空置颜色
            if(kjBlockBean.getIsNewCreated() == TYPE_NEW_FLAG){
                image_space_tag.setBackgroundResource(R.mipmap.sa_icon_new_created);
                tv_title.setBackgroundResource(R.drawable.sa_anim_flashing_vacancy);
                // The background just set must be an AnimationDrawable for this cast to hold, and
                // start() is needed for its frames to play.
                AnimationDrawable enterAnim = (AnimationDrawable)tv_title.getBackground();
                enterAnim.start();
            }
            //如果是进驻，闪烁占用颜色
            if(kjBlockBean.getIsNewEnter() == TYPE_ENTER_FLAG){
                // This check runs after the new-created one, so when both flags are set, the entry
                // icon and the occupy flashing are what remain.
                image_space_tag.setBackgroundResource(R.mipmap.sa_icon_new_enter);
                tv_title.setBackgroundResource(R.drawable.sa_anim_flashing_occupy);
                AnimationDrawable flashingAnim = (AnimationDrawable)tv_title.getBackground();
                flashingAnim.start();
            }
        }

        //宽度自适应，每个item与它的父容器在宽度上平分
        float all_padding_width = BaseApplication.getInstance().getResources().getDimension(R.dimen.x16)
                * 2 + BaseApplication.getInstance().getResources().getDimension(R.dimen.x32)
                + BaseApplication.getInstance().getResources().getDimension(R.dimen.x8)
                + BaseApplication.getInstance().getResources().getDimension(R.dimen.x1)
                * (float) mDatas.size();

        // Room left for cells once the fixed paddings and an x1 amount per item are taken from the
        // screen width.
        float mCanUseWidth = ScreenUtils.getScreenWidth() - all_padding_width;
        int itemCount = mDatas.size();
        // Example: 1000 px usable across 3 cells gives round(333.3) = 333 px per cell.
        int mScreenWidth = Math.round(mCanUseWidth / itemCount);

        // With more than one cell, the last one takes what remains: 1000 - 2 × 333 = 334 px. The
        // cells then sum to the usable width despite rounding.
        if(itemCount > 1 && position == (itemCount - 1)){
            mScreenWidth = (int)mCanUseWidth - (mScreenWidth * (itemCount -1));
        }

        tv_title.setWidth(mScreenWidth);
        // The cast assumes the title's parent is a RelativeLayout.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)tv_title.getLayoutParams();

        // Cells wider than the x26 dimension keep the tag icon and a zero top margin. Narrower
        // ones hide the icon and get a top margin of x17.
        if(mScreenWidth > (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.x26)){
            image_space_tag.setVisibility(View.VISIBLE);
            relativeLayoutParams.topMargin = 0;
        }else{
            image_space_tag.setVisibility(View.GONE);
            relativeLayoutParams.topMargin = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.x17);
        }

        // Reapplies the params so the margin change takes effect.
        tv_title.setLayoutParams(relativeLayoutParams);


    }


}
