/*
 * Shows picked photos in a GridView, marking cropped ones with a label and giving each cell a
 * close button that deletes its photo. The list arrives through setPhotos and is held by
 * reference, so a removal also changes the caller's list. After a removal the adapter refreshes
 * and resizes the grid to the new count through BitmapFileUtil. deleteMode and selectedPosition
 * are only stored here and read back through their accessors.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.param.ImageBean;
import com.cytarex.bspace.util.BitmapFileUtil;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private GridView gridView;
	private LayoutInflater inflater;
	private boolean deleteMode;
	private int selectedPosition = -1;

	public PhotoGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	@Override
	public int getCount() {
		// Before setPhotos is called, or after it receives null, the grid reports no cells.
		return (photos == null) ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class PhotoGridHolder {
		ImageView closeView;
		LinearLayout cropLabel;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoGridHolder holder;
		if (convertView == null) {
			holder = new PhotoGridHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_photo_item, null);
			holder.closeView = (ImageView) convertView
					.findViewById(R.id.close_photo_view);
			holder.cropLabel = (LinearLayout) convertView
					.findViewById(R.id.crop_label);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridHolder) convertView.getTag();
		}
		ImageBean image = photos.get(position);
		if (image.isCrop()) {
			holder.cropLabel.setVisibility(View.VISIBLE);
		} else {
			holder.cropLabel.setVisibility(View.GONE);
			if (image.getMediaPath() != null
					&& image.getMediaPath().length() > 0) {
			}
		}
		// The close tag is reset on each bind because convert views are reused, so the handler
		// removes the position this cell shows now.
		holder.closeView.setTag(position);
		holder.closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// remove(int) shifts later photos down by one. notifyDataSetChanged then rebinds
				// the cells with fresh position tags before the grid height is recomputed from the
				// smaller count.
				photos.remove(position);
				notifyDataSetChanged();
				BitmapFileUtil.adjustGridViewHeight(gridView,
						PhotoGridAdapter.this.getCount());
			}
		});

		return convertView;
	}

	private ArrayList<ImageBean> photos;

	/**
	 * The grid is not notified here, so call notifyDataSetChanged after setting the photos.
	 */
	public void setPhotos(ArrayList<ImageBean> photos) {
		this.photos = photos;
	}
}
