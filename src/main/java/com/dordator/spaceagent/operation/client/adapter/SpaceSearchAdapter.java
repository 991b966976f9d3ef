/*
 * Binds space listings to search result rows with a rounded cover image, title, price, unit,
 * district and area. One labelType set on the adapter applies to every row. Values 11 and 15 hide
 * the logo and show the tag row, and 11 also swaps the second line from the title to the project
 * name. The distance line and the iv_hui icon are hidden on every bind.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.BrokersSpaceListInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;

import java.util.List;

public class SpaceSearchAdapter extends BaseRecyclerAdapter<BrokersSpaceListInfo>{
	private Context context;
	/**
	 * Defaults to 0, which takes the default branch and leaves the logo and the tag row as they
	 * are.
	 */
	private int labelType;
	
	@Override
	public void convert(BaseViewHolder holder, BrokersSpaceListInfo data, int position) {
		bindBroker(holder,data,position);
	}

    public SpaceSearchAdapter(List datas) {
        super(datas);
    }

    /**
     * Setting it does not refresh anything by itself, so rows already shown keep their look until
     * they are bound again.
     */
    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
	public void bindBroker(BaseViewHolder holder, BrokersSpaceListInfo data, final int position) {
		RoundRectImageView faceView = (RoundRectImageView) holder.findView(R.id.iv_space_search_head);
		ImageView labelView = (ImageView) holder.findView(R.id.iv_space_search_label);
		TextView spaceNameView = (TextView) holder.findView(R.id.tv_space_search_name);
		ImageView logoView = (ImageView) holder.findView(R.id.iv_space_search_logo);
		TextView spaceDistanceView = (TextView) holder.findView(R.id.tv_space_search_fidelity);
		TextView spacePriceView = (TextView) holder.findView(R.id.tv_space_search_subway);
		TextView spaceHuiCostView = (TextView) holder.findView(R.id.tv_space_search_price);
		TextView unitCostView = (TextView) holder.findView(R.id.tv_space_search_unit);
		RelativeLayout spaceItem = (RelativeLayout) holder.findView(R.id.ll_space_seaerch);
		ImageView iv_hui = (ImageView) holder.findView(R.id.iv_hui);
		LinearLayout llTag = (LinearLayout) holder.findView(R.id.ll_tag);
		TextView tvDistrict = (TextView) holder.findView(R.id.tv_district);
		TextView tvAreaRange = (TextView) holder.findView(R.id.tv_area_range);
		spaceNameView.setText(data.getTitle());
		spaceDistanceView.setVisibility(View.GONE);
		// The second line starts as the title and is replaced only when labelType is 11.
		spacePriceView.setText(data.getTitle());
		//价格
		spaceHuiCostView.setText(data.getPrice());
		//单位
		unitCostView.setText(data.getPriceUnit());
        // The corner radius comes from the x4 dimension and is set before the image loads into the
        // view.
        faceView.setRadius(BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x4));
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(data.getLitpic()), faceView, GlideImageLoader2.MIDDLE_PLACEHOLDER);
		tvDistrict.setText(data.getPlace());
		// The area is shown as the raw value with "m²" appended, so "120" becomes "120m²".
		tvAreaRange.setText(data.getArea() + "m²");
		iv_hui.setVisibility(View.GONE);
		switch (labelType){
			case 11:
				//写字楼
				spacePriceView.setText(data.getProjectName());
				logoView.setVisibility(View.GONE);
				llTag.setVisibility(View.VISIBLE);
				break;
			case 15:
				//商铺
				logoView.setVisibility(View.GONE);
				llTag.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public int getMItemLayoutId(int viewType) {
		return R.layout.sa_item_space_search;
	}
}
