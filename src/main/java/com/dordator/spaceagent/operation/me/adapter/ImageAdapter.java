/*
 * Binds image entries into a list of picture slots, each with a thumbnail and a close icon. An
 * entry with no image path is drawn as a built-in example picture with the close icon hidden; an
 * entry with a path is loaded through Glide with the close icon shown. Clicks on the close icon go
 * through ChildClickWrapper with the row position.
 */
package com.dordator.spaceagent.operation.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter {

	private Context context;
	private List<ImageEntity> images;

	public ImageAdapter(List<ImageEntity> dataList, Context context) {
		super(dataList);
		this.context = context;
		images = dataList;
	}
	
	@Override
	public int getMItemLayoutId(int i) {
		return R.layout.sa_item_opinion_picture;
	}

	@Override
	public void convert(BaseViewHolder holder, Object item, int position) {
		bindImage(holder,(ImageEntity)item, position);
	}
	
	public void bindImage(BaseViewHolder holder, ImageEntity item, int position) {
		ImageView imageView = (ImageView) holder.findView(R.id.item_opinion_img);
		ImageView closeImg = (ImageView) holder.findView(R.id.item_opinion_close_img);
		// Because holders are reused, both branches set the close icon's visibility; otherwise a
		// placeholder row could keep a close icon from an earlier image.
		if (TextUtils.isEmpty(item.getImagePath())) {
        	closeImg.setVisibility(View.GONE);
        	imageView.setImageResource(R.mipmap.c_opinion_example);
		}else{
			GlideImageLoader2.getInstance().loadUrl(BaseApplication.getInstance(), item.getImagePath(), imageView);
			closeImg.setVisibility(View.VISIBLE);
		}
		
		// The listener is attached in both cases, including when the close icon is hidden.
		closeImg.setOnClickListener(new  ChildClickWrapper(position));
	}
}
