/*
 * Binds project spaces into the detail-page row layout: rounded cover image, area, floor, a "new"
 * label, and a price pair chosen by viewMode. Unlike the adapter that calls notifyDataSetChanged
 * on a mode change, setViewMode here only stores the mode. Callers must refresh the adapter
 * themselves before existing rows show the other price. convert casts each item and passes it to
 * fillItem.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.content.Context;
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

public class UnderProjectSpaceAdapter extends BaseRecyclerAdapter {

    public static final int MODE_FIRST = 1;
    /**
     * Defaults to 0, which is not MODE_FIRST, so rows show the total price until setViewMode(1) is
     * called.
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
        // Rows already on screen keep their old price until the adapter is rebound.
        this.viewMode = viewMode;
    }

    public UnderProjectSpaceAdapter(Context context, List<UnderProjectSpaceListInfo> data) {
        super(data);
        this.context = context;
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
        //价格单位
        TextView spaceListUnitView = ((TextView) holder.findView(R.id.tv_space_list_unit));

        spaceListImg.setRadius((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x4));
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), CommonUtils.identity(item.getLitpic()), spaceListImg, GlideImageLoader2.SMALL_PLACEHOLDER);
        //面积
        spaceListAreaTv.setText(item.getArea());
        //楼层
        spaceListPriceTv.setText(item.getLayer());
        // Example: a viewMode of 1 shows getPrice with getPriceUnit; any other value, such as 0 or
        // 2, shows getTotalPrice with getTotalPriceUnit.
        if (viewMode == MODE_FIRST) {
            //价格
            spaceListFloorTv.setText(item.getPrice());
            spaceListUnitView.setText(item.getPriceUnit());
        } else {
            spaceListFloorTv.setText(item.getTotalPrice());
            spaceListUnitView.setText(item.getTotalPriceUnit());
        }

        // Only an isNew value of exactly 1 shows the label; both branches set visibility because
        // row views are recycled.
        if (item.getIsNew() == 1) {
            tvSpaceSearchLabel.setVisibility(View.VISIBLE);
        } else {
            tvSpaceSearchLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A single detail-page row layout is used for every viewType.
     */
    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_detail_space_list;
    }
}
