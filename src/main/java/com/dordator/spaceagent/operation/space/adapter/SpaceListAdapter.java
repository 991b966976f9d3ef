/*
 * Binds spaces belonging to a project: rounded cover image, area, floor, a "new" label, and a
 * price pair chosen by viewMode. The unit price and unit show when viewMode equals MODE_FIRST; the
 * total price and total unit show otherwise. setViewMode stores the mode and calls
 * notifyDataSetChanged, so every visible row rebinds with the other price pair.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;

import java.util.List;

public class SpaceListAdapter extends BaseRecyclerAdapter {

    /**
     * MODE_FIRST and MODE_SECOND both hold 1, so a viewMode of either one selects the unit price;
     * MODE_THIRD, which is 2, selects the total price.
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    /**
     * Defaults to 0 until setViewMode is called. 0 is not MODE_FIRST, so rows show the total price
     * at first.
     */
    private int viewMode;
    private Context context;

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        UnderProjectSpaceListInfo underProjectSpaceListInfo = (UnderProjectSpaceListInfo) item;

        fillItem(holder, underProjectSpaceListInfo, position);

    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }


    public SpaceListAdapter(List data) {
        super(data);
    }

    public void fillItem(BaseViewHolder holder, UnderProjectSpaceListInfo item, int position) {
        //户型图
        RoundRectImageView spaceListImg = ((RoundRectImageView) holder.findView(R.id.space_list_img));
        //标签：已降价
        TextView spaceListLabelTv = ((TextView) holder.findView(R.id.space_list_label_tv));
        //标签：新上
        TextView tvSpaceSearchLabel = ((TextView) holder.findView(R.id.tv_space_search_label));
        //面积
        TextView spaceListAreaTv = ((TextView) holder.findView(R.id.space_list_area_tv));
        //楼层
        TextView spaceListPriceTv = ((TextView) holder.findView(R.id.space_list_floor_tv));
        //价格
        TextView spaceListFloorTv = ((TextView) holder.findView(R.id.space_list_price_tv));

        TextView spaceListUnitTv = ((TextView) holder.findView(R.id.tv_space_list_unit));

        spaceListImg.setRadius((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x4));
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), CommonUtils.identity(item.getLitpic()), spaceListImg, GlideImageLoader2.SMALL_PLACEHOLDER);
        //面积
        spaceListAreaTv.setText(item.getArea());
        //楼层
        spaceListPriceTv.setText(item.getLayer());
        // Despite their names, spaceListPriceTv is bound to the floor view id and spaceListFloorTv
        // to the price view id. An empty or null layer makes the floor view INVISIBLE, not GONE,
        // so it keeps its space and the row layout does not shift.
        if (TextUtils.isEmpty(item.getLayer())) {
            spaceListPriceTv.setVisibility(View.INVISIBLE);

        } else {
            spaceListPriceTv.setVisibility(View.VISIBLE);
        }
        // Example: after setViewMode(1), a row shows getPrice with getPriceUnit; after
        // setViewMode(2), it shows getTotalPrice with getTotalPriceUnit.
        if (viewMode == MODE_FIRST) {

            spaceListFloorTv.setText(item.getPrice());
            spaceListUnitTv.setText(item.getPriceUnit());
        } else {
            //价格
            spaceListFloorTv.setText(item.getTotalPrice());
            spaceListUnitTv.setText(item.getTotalPriceUnit());

        }

        // Only an isNew value of exactly 1 shows the "new" label; every other value hides it.
        if (item.getIsNew() == 1) {
            tvSpaceSearchLabel.setVisibility(View.VISIBLE);
        } else {
            tvSpaceSearchLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Every row uses one layout, whatever the viewType.
     */
    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_space_list;
    }
}
