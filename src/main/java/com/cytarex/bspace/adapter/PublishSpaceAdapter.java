/*
 * Lists the user's published spaces in a ListView, each row with a collapsible panel. Which panels
 * are open is kept in a map from item id to Boolean, supplied by setCheckedMap and flipped by
 * toggleCheck. getView reads that map for every row, so it must be set before the list is drawn
 * and must hold an entry for each item id. The content line is built differently for type ids 11
 * and 12. Delete-icon clicks are forwarded to the OnActionClickListener, with the row position
 * stored as the icon's tag.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @details 我的竞价item
 */
public class PublishSpaceAdapter extends BaseListAdapter<MyPublishSpace.mPublishSpace> implements
        View.OnClickListener {
    /**
     * Static, so one map is shared by every instance of this adapter.
     */
    private static HashMap<String, Boolean> objMap;
    private OnActionClickListener listener;

    public PublishSpaceAdapter(Context context, List<MyPublishSpace.mPublishSpace> list,
                               OnActionClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    /**
     * @details 设置灰色块是否消失
     */
    public void setCheckedMap(HashMap<String, Boolean> objValidate) {
        // Keeps the caller's map object itself, so edits made by the caller and by toggleCheck act
        // on the same map.
        objMap = objValidate;
    }

    /**
     * The matching id flips and every other key is set to false, so at most one panel is open
     * afterwards. Example: {a:true, b:false} with toggleCheck("b") becomes {a:false, b:true}, and
     * a second call gives {a:false, b:false}. An id not in the map simply closes all panels. No
     * redraw is requested here.
     */
    public void toggleCheck(String id) {
        for (String key : objMap.keySet()) {
            if (key.equals(id)) {
                if (objMap.get(key)) {
                    objMap.put(key, false);
                } else {
                    objMap.put(key, true);
                }
            } else {
                objMap.put(key, false);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bid_action_item, null);
            holder = new ItemViewHolder();

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.ItemBA_title);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.ItemBA_price);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.ItemBA_content);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.ItemBA_delete);
            holder.tagView = (TextView) convertView.findViewById(R.id.ItemBA_tv);
            holder.elasticLayout = (LinearLayout) convertView
                    .findViewById(R.id.ItemBA_elastic);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // An item id missing from the map returns null, and unboxing it throws
        // NullPointerException.
        if (objMap.get(dataList.get(position).getId())) {
            holder.elasticLayout.setVisibility(View.VISIBLE);
        } else {
            holder.elasticLayout.setVisibility(View.GONE);
        }

        holder.titleView.setText(dataList.get(position).getTitle());

        // 设置价格
        holder.priceView.setText(dataList.get(position).getPrice());
        // The type id must be integer text; anything else makes parseInt throw
        // NumberFormatException.
        int typeid = Integer.parseInt(dataList.get(position).getTypeid());

        String area = "";
        String yixiang = "";
        String layer = "";

        // Type 11: the floor comes from getLayer, and empty values for floor and total are shown
        // as "0". When the stored preference asks for it, "/" and the total are added. Example:
        // layer "3" and layers "" with the preference on gives "3/0" followed by the suffix.
        if (11 == typeid) {
            area = dataList.get(position).getArea() + "m\u00b2"; // 面积

            // 设置层数
            layer = dataList.get(position).getLayer();
            String layers = dataList.get(position).getLayers();

            if (TextUtils.isEmpty(layer)) {
                layer = "0";
            }
            if (TextUtils.isEmpty(layers)) {
                layers = "0";
            }

            if (PreferUserUtils.getInstance(context).showTotalLayers()) {
                layer += "/" + layers + "\u5c42";
            } else {
                layer += "\u5c42";
            }

            // 按意向设置价格单位
            if (dataList.get(position).getYixiang() == 1) {
                yixiang = "" + ListingFormatter.getRentPriceUnit(""
                        + dataList.get(position).getPriceunit());
            } else if (dataList.get(position).getYixiang() == 2) {
                yixiang = "万元";
            }

        } else if (12 == typeid) {
            area = dataList.get(position).getArea() + "m\u00b2";
            layer = dataList.get(position).getLayers() + "\u5c42";

            if (dataList.get(position).getYixiang() == 1) {
                yixiang = "" + ListingFormatter.getRentPriceUnit(""
                        + dataList.get(position).getPriceunit());
            } else if (dataList.get(position).getYixiang() == 2) {
                yixiang = "万元";
            }
        }

        holder.tagView.setText(dataList.get(position).getConditions());
        // The parts are joined with two spaces each; empty parts still leave their separators.
        holder.contentView.setText(
                yixiang + "  " + area + "  " + dataList.get(position).getPjtitle() + "  " + layer);
        // The adapter is the one click handler for every delete icon, so the position tag is what
        // tells the listener which row was tapped.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(this);

        return convertView;
    }

    class ItemViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView contentView;
        public ImageView deleteView;
        public TextView tagView;
        public LinearLayout elasticLayout;
    }

    public interface OnActionClickListener {
        void onActionClick(View v);
    }

    @Override
    public void onClick(View v) {
        // The view passed on is the delete icon, whose tag holds the row position.
        listener.onActionClick(v);
    }

    public void setDataList(List<MyPublishSpace.mPublishSpace> dataList) {
        // Replaces the list without notifying, so the caller must call notifyDataSetChanged.
        this.dataList = dataList;
    }
}
