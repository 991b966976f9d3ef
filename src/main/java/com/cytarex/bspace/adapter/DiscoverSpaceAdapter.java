/*
 * Binds each space entry of the discover feed into a recycled row: poster avatar, name and
 * relative time, space picture and project title, floor and label, area and price. The caller owns
 * the list, and getView reads it by position on every bind. A null list counts as empty. The call
 * button only reports the row position through the listener set with setActionListener, and the
 * page then dials the poster from its own list.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DiscoverSpaceResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;

/**
 * 发现页“房源动态”列表：发布人、时间、空间图片与名称、楼层、面积、价格，
 * 电话按钮交给页面拨打发布人。
 * Written from DiscoverActivity, which indexes spaceList with the position handed back.
 */
public class DiscoverSpaceAdapter extends BaseAdapter {

    public interface SpaceActionListener {
        void onAction(View v, int position);
    }

    /**
     * The list is the caller's own instance, held by reference. After changing it, the caller must
     * notify the adapter.
     */
    private ArrayList<DiscoverSpaceResult.DiscoverSpaceList> items;
    private Context context;
    private SpaceActionListener listener;

    public DiscoverSpaceAdapter(ArrayList<DiscoverSpaceResult.DiscoverSpaceList> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setActionListener(SpaceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. Every view below is rewritten on each
        // bind, so a reused row keeps nothing stale.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discover_space, parent, false);
        }
        // Floor text: layers "3" with a null label gives "3层 ", and an empty layers value drops
        // the floor part. An empty area leaves its text blank. An empty price shows 面议. Otherwise
        // the price is followed by getRentPriceUnit(priceunit) when yixiang is "1", and by the
        // wan_yuan string for any other value, including null.
        DiscoverSpaceResult.DiscoverSpaceList item = items.get(position);
        // The avatar falls back to login_avatar when its load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.getFace())).error(R.mipmap.login_avatar)
                .into((ImageView) convertView.findViewById(R.id.discover_space_face));
        // The space picture has its own fallback, list_default_pic, separate from the avatar's.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.getPic())).error(R.mipmap.list_default_pic)
                .into((ImageView) convertView.findViewById(R.id.discover_space_pic));
        ((TextView) convertView.findViewById(R.id.discover_space_name)).setText(item.getTruename());
        ((TextView) convertView.findViewById(R.id.discover_space_time)).setText(
                AppUtils2.relativeTime(System.currentTimeMillis() / 1000 + "", item.getAddtime()));
        ((TextView) convertView.findViewById(R.id.discover_space_title)).setText(item.getPjtitle());
        ((TextView) convertView.findViewById(R.id.discover_space_layer)).setText(
                (TextUtils.isEmpty(item.getLayers()) ? "" : item.getLayers() + "层 ")
                        + (item.getLable() == null ? "" : item.getLable()));
        ((TextView) convertView.findViewById(R.id.discover_space_area)).setText(
                TextUtils.isEmpty(item.getArea()) ? "" : item.getArea() + "㎡");
        ((TextView) convertView.findViewById(R.id.discover_space_price)).setText(
                TextUtils.isEmpty(item.getPrice()) ? "面议"
                        : item.getPrice() + ("1".equals(item.getYixiang())
                        ? ListingFormatter.getRentPriceUnit(item.getPriceunit()) : context.getString(R.string.wan_yuan)));
        // The listener is attached again on every bind so the captured position follows the
        // recycled row. Nothing happens until a listener is set.
        convertView.findViewById(R.id.discover_space_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v, position);
                }
            }
        });
        return convertView;
    }
}
