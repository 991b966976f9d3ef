/*
 * Binds each client-demand entry of the discover feed into a recycled row: poster avatar and name,
 * relative post time, title, business line, area range, budget, region and commission rate. The
 * caller owns the list, and getView reads it by position on every bind. A null list counts as
 * empty. The call button only reports its row position through the listener given to setListener,
 * so the page does the dialing by indexing its own list with that position.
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
import com.cytarex.bspace.http.result.DiscoverKeYuanResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;

/**
 * 发现页“客源动态”列表：发布人、时间、委托标题、业务类型、面积、预算、区域、佣金比例，
 * 电话按钮交给页面拨打。
 * Written from DiscoverActivity, which indexes keYuanList with the position handed back.
 */
public class DiscoverAdapter extends BaseAdapter {

    /**
     * Callback for the call button. The position is the adapter index the row had when it was last
     * bound.
     */
    public interface OnCallClickListener {
        void onCallClick(View v, int position);
    }

    /**
     * The list is the caller's own instance and is held by reference, so the caller changes it and
     * then notifies the adapter.
     */
    private ArrayList<DiscoverKeYuanResult.DiscoverKeYuanList> items;
    private Context context;
    private OnCallClickListener listener;

    public DiscoverAdapter(ArrayList<DiscoverKeYuanResult.DiscoverKeYuanList> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView can be attached before any data arrives.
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
        // A row is inflated only when the ListView has no recycled one to offer. Every field below
        // is overwritten on each bind, so a reused row shows nothing from its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discover_keyuan, parent, false);
        }
        // The time text passes the current epoch seconds, as a string, together with addtime to
        // relativeTime. The budget shows 面议 when maxprice is empty; otherwise it shows maxprice
        // followed by getRentPriceUnit of the unit, but only when a unit is present.
        DiscoverKeYuanResult.DiscoverKeYuanList item = items.get(position);
        // The avatar falls back to login_avatar when its load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(item.getFace())).error(R.mipmap.login_avatar)
                .into((ImageView) convertView.findViewById(R.id.discover_keyuan_face));
        ((TextView) convertView.findViewById(R.id.discover_keyuan_name)).setText(item.getTruename());
        ((TextView) convertView.findViewById(R.id.discover_keyuan_time)).setText(
                AppUtils2.relativeTime(System.currentTimeMillis() / 1000 + "", item.getAddtime()));
        ((TextView) convertView.findViewById(R.id.discover_keyuan_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.discover_keyuan_business)).setText(
                text(item.getZslx()) + (TextUtils.isEmpty(item.getBusiness()) ? "" : " " + item.getBusiness()));
        ((TextView) convertView.findViewById(R.id.discover_keyuan_area)).setText(
                "面积：" + text(item.getMinarea()) + "-" + text(item.getMaxarea()) + "㎡");
        ((TextView) convertView.findViewById(R.id.discover_keyuan_price)).setText(
                "预算：" + (TextUtils.isEmpty(item.getMaxprice()) ? "面议" : item.getMaxprice()
                        + (TextUtils.isEmpty(item.getMaxpriceUnit()) ? "" : ListingFormatter.getRentPriceUnit(item.getMaxpriceUnit()))));
        ((TextView) convertView.findViewById(R.id.discover_keyuan_region)).setText("区域：" + text(item.getYxareaname()));
        ((TextView) convertView.findViewById(R.id.discover_keyuan_rate)).setText("中介费比例：" + text(item.getCommissionrate()));
        // The click listener is set again on every bind, so the captured position always matches
        // the item now shown. The null check lets rows work before setListener is called.
        convertView.findViewById(R.id.discover_keyuan_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Turns null into "" so the concatenations above never print "null". For example, minarea null
     * and maxarea "200" give "面积：-200㎡".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
