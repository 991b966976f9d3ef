/*
 * Binds bidding listings to rows whose fields depend on the listing's numeric type id: 11 and 12
 * show area and floors, and 13 shows land area and land use. Beyond those type fields, every row
 * also sets its vacancy text, title, price, label badge and optional project link, which opens the
 * house detail. Each row also requests a thumbnail when KeyboardUtils allows images. setItems
 * swaps the backing list without notifying RecyclerView, so the caller has to notify afterwards.
 * Row taps go to the TenderItemClickListener, which is read at tap time.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.FinalistsTenderListResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.List;

/**
 * 竞标列表
 *
 */
public class FinalistsTenderAdapter extends RecyclerView.Adapter  {
	private Context context;
	private TenderItemClickListener itemClickListener;
	private List<FinalistsTenderListResult.FinalistsTenderListItem> items;

	public FinalistsTenderAdapter(Context context, List<FinalistsTenderListResult.FinalistsTenderListItem> items) {
		this.context = context;
		this.items = items;
		
	}

	public void bindViewHolder(final TenderViewHolder holder, final int position) {
		// getTypeid is a string parsed again for each branch test, and a non-numeric value throws
		// NumberFormatException. A type other than 11, 12 or 13 skips all type-specific fields.
		if (11 == Integer.parseInt(items.get(position).getTypeid())) {
			holder.areaView.setText(items.get(position).getArea() + "m\u00B2");
			// With the total-layers preference off, only the floor is shown, e.g. "3层". With it
			// on, floor 3 of 12 becomes "3/12层".
			if (!PreferUserUtils.getInstance(context).isShowTotalLayers()){
				holder.layerView.setText(items.get(position).getLayer() + "层");
			}else {
				holder.layerView.setText(items.get(position).getLayer() + "/" + items.get(position).getLayers() + "层");
			}
			holder.rankView.setText(items.get(position).getPyrank());
			holder.rankView.setVisibility(View.VISIBLE);
			// Rental listings take their unit from ListingFormatter, using the price unit code
			// turned into a string. Sale listings are priced in 万元. Any other yixiang value leaves
			// the unit text and icon unchanged.
			if (items.get(position).getYixiang() == 1) {
				holder.unitView.setText(ListingFormatter.getRentPriceUnit("" + items.get(position).getPriceunit()));
				holder.yixiangImageView.setImageResource(R.mipmap.rent);
			} else if (items.get(position).getYixiang() == 2) {
				holder.unitView.setText("万元");
				holder.yixiangImageView.setImageResource(R.mipmap.sale);
			}
		} else if (12 == Integer.parseInt(items.get(position).getTypeid())) {
			// Rank is hidden for these types; the type 11 branch sets it back to visible.
			holder.rankView.setVisibility(View.GONE);
			holder.areaView.setText(items.get(position).getArea() + "m\u00B2");
			// Type 12 shows only the total floor count, not the listing's own floor.
			holder.layerView.setText(items.get(position).getLayers() + "层");
			if (items.get(position).getYixiang() == 1) {
				holder.unitView.setText(ListingFormatter.getRentPriceUnit("" + items.get(position).getPriceunit()));
				holder.yixiangImageView.setImageResource(R.mipmap.rent);
			} else if (items.get(position).getYixiang() == 2) {
				holder.unitView.setText("万元");
				holder.yixiangImageView.setImageResource(R.mipmap.sale);
			}

		}else if(13 == Integer.parseInt(items.get(position).getTypeid())){
			holder.rankView.setVisibility(View.GONE);
			// For land the two views swap roles: layerView carries the area in 亩, and areaView
			// carries the land use type derived from the tdxz code.
			holder.layerView.setText(items.get(position).getArea() + "亩");
			holder.areaView .setText(ListingFormatter.getLandUseType(""+items.get(position).getTdxz()));
			// Business 1 and 2 share the 万元/亩 unit and differ only in icon. Any other value shows
			// "错误" as the unit and keeps the icon the view already had.
			if(items.get(position).getBusiness() == 1 ){
				holder.unitView.setText("万元/亩");
				holder.yixiangImageView.setImageResource(R.mipmap.attract_investment);
			}else if(items.get(position).getBusiness() == 2 ){
				holder.unitView.setText("万元/亩");
				holder.yixiangImageView.setImageResource(R.mipmap.transfer);
			}else{
				holder.unitView.setText("错误");
			}

		}
		// Only 0 reads as soon vacant; every other value reads as vacant.
		if(items.get(position).getIskongzhi()==0){
			holder.statusView.setText("即将空置");
		}else{
			holder.statusView.setText("空置");
		}
		
		holder.titleView.setText(items.get(position).getTitle());
		holder.priceView.setText(items.get(position).getPrice());
		// A label other than rz, gf or pt leaves the badge's visibility and image as they were.
		if ("rz".equals(items.get(position).getLable())) {
			holder.offImageView.setVisibility(View.VISIBLE);
			holder.offImageView.setImageResource(R.mipmap.certification);
		} else if ("gf".equals(items.get(position).getLable())) {
			holder.offImageView.setVisibility(View.VISIBLE);
			holder.offImageView.setImageResource(R.mipmap.official);
		} else if ("pt".equals(items.get(position).getLable())) {
			holder.offImageView.setVisibility(View.INVISIBLE);
		}
		// The project row is hidden when the project title is null or empty, but its text and
		// click handler are still set below.
		if (TextUtils.isEmpty(items.get(position).getPjtitle())) {
			holder.pjLayout.setVisibility(View.GONE);
		} else {
			holder.pjLayout.setVisibility(View.VISIBLE);
		}
		holder.pjTitleView.setText(items.get(position).getPjtitle());
		holder.pjLayout.setTag(items.get(position).getProjectid());
		holder.pjLayout.setTag(holder);
		// The debounced handler opens the house detail using this item's project id, type id and
		// pytype, read when the tap happens.
		holder.pjLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.openHouseDetail(context, items.get(position).getProjectid(), items.get(position).getTypeid(), items.get(position).getPytype());
			}
		}));
		// The thumbnail is requested only when canLoadImage allows it, sized 102 by 76 dp
		// converted to pixels, with list_default_pic passed as its default resource. When loading
		// is not allowed, picView is left untouched.
		String url = KeyboardUtils.getImageUrl(items.get(position).getPic());
        if(KeyboardUtils.canLoadImage(context)) {
            ImageLoader inst = ImageLoader.getInstance(context);
            inst.display(holder.picView, url, DisplayUtils.dpToPx(context, 102.0F), DisplayUtils.dpToPx(context, 76.0F),
                    R.mipmap.list_default_pic);
        }

		// Unlike the bind-time values above, the listener field is read when the tap happens, so a
		// listener set after binding still receives clicks.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position);
				}
			}
		});
	}

	public void setItemClickListener(TenderItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}


	public TenderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.finalists_tender_list_item, parent, false);
		return new TenderViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Only the reference is replaced, so call notifyDataSetChanged or a similar method afterwards
	 * for RecyclerView to redraw.
	 */
	public void setItems(List<FinalistsTenderListResult.FinalistsTenderListItem> items) {
		this.items = items;
	}

	class TenderViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView,  areaView, layerView, rankView, statusView, priceView, unitView, pjTitleView;
		public ImageView picView, offImageView, yixiangImageView;
		public LinearLayout pjLayout;

		public TenderViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.itemTenIwithBtn_title_TV);
			areaView = (TextView) view.findViewById(R.id.itemTenIwithBtn_area_TV);
			layerView = (TextView) view.findViewById(R.id.itemTenIwithBtn_layer_TV);
			rankView = (TextView) view.findViewById(R.id.itemTenIwithBtn_rank_TV);
			statusView = (TextView) view.findViewById(R.id.itemTenIwithBtn_isKZ_TV);
			priceView = (TextView) view.findViewById(R.id.itemTenIwithBtn_price_TV);
			unitView = (TextView) view.findViewById(R.id.itemTenIwithBtn_unit_TV);
			picView = (ImageView) view.findViewById(R.id.itemTenIwithBtn_pic_imgV);
			offImageView = (ImageView) view.findViewById(R.id.itemTenIwithBtn_isOff_imgV);
			yixiangImageView = (ImageView) view.findViewById(R.id.itemTenIwithBtn_yixiang_ImgV);
            pjTitleView = (TextView) view.findViewById(R.id.itemTenIwithBtn_gotoPJ_tv);
            pjLayout = (LinearLayout) view.findViewById(R.id.itemTenIwithBtn_gotoPJ_ll);
		}
	}

	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateViewHolder always builds a TenderViewHolder.
		bindViewHolder((TenderViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public interface TenderItemClickListener {
		public void onItemClick(View view, int position);
	}
}
