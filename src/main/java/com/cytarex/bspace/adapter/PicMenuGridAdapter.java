/*
 * Feeds a grid of picture menu entries, each drawn as an image resource with a title, from a list
 * given by the caller. getItem returns null and getItemId returns 0, so callers have to resolve
 * clicks by position against their own list. Views are recycled through a holder stored in the
 * view tag.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.view.ShowToUpPicMenu;

import java.util.List;

public class PicMenuGridAdapter extends BaseAdapter {

	private List<ShowToUpPicMenu.MenuItem2> items;
    private LayoutInflater inflater;

    public  PicMenuGridAdapter(List<ShowToUpPicMenu.MenuItem2> items, Context context){
        this.items=items;
        inflater=LayoutInflater.from(context);
    }
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder itemHolder = null;
		if(convertView==null){
			// The holder is created only on first inflation; later calls reuse its looked-up
			// views.
			convertView = inflater.inflate(R.layout.show_to_up_gridview_item, null);
			itemHolder = new GridItemHolder();
			itemHolder.itemImage = (ImageView)convertView.findViewById(R.id.gvitem_imgv);
			itemHolder.itemLabel = (TextView)convertView.findViewById(R.id.gvitem_tv);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (GridItemHolder)convertView.getTag();
		}
		itemHolder.itemImage.setImageResource(items.get(position).getImageRes());
		// The title is converted with toString before being set, whatever type getTitle returns.
		itemHolder.itemLabel.setText(items.get(position).getTitle().toString());
		return convertView;
	}
	
	public class GridItemHolder{
		ImageView itemImage;
		TextView itemLabel;
	}
}
