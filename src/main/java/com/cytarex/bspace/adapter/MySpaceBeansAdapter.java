/*
 * Fills one ListView row per space-bean record, reusing converted rows through a BeansHolder kept
 * in the view tag. The list and context come from BaseListAdapter. Each row shows the record's
 * time and term, plus a signed, coloured number chosen from its status.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MySpaceBeansResult;

import java.util.List;

/**
 * 空间豆明细列表（ListView）：时间、事项、数量；获得的以红色 "+" 显示，使用的以灰色 "-" 显示。
 * Written from its caller (MySpaceBeansActivity), which appends pages to the list it handed in.
 */
public class MySpaceBeansAdapter extends BaseListAdapter<MySpaceBeansResult.MySpaceBeansResultList> {

    public MySpaceBeansAdapter(Context context, List<MySpaceBeansResult.MySpaceBeansResultList> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BeansHolder holder;
        // A new row is inflated and its text views are looked up once; later calls take them from
        // the tag instead of searching the layout again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_my_space_beans, null);
            holder = new BeansHolder();
            holder.timeText = (TextView) view.findViewById(R.id.my_spacebeans_time);
            holder.contentText = (TextView) view.findViewById(R.id.my_spacebeans_content);
            holder.numberText = (TextView) view.findViewById(R.id.my_spacebeans_num);
            view.setTag(holder);
        } else {
            holder = (BeansHolder) view.getTag();
        }
        MySpaceBeansResult.MySpaceBeansResultList bean = dataList.get(position);
        holder.timeText.setText(bean.getAddtime());
        holder.contentText.setText(bean.getTerm());
        // status 1 获得，其余为使用
        if ("1".equals(bean.getStatus())) {
            // Status must be exactly "1" for a gain, e.g. number 5 shows "+5"; any other status,
            // null included, shows "-5". The colour is set in both branches because a reused row
            // keeps its last colour.
            holder.numberText.setTextColor(Color.parseColor("#ff6464"));
            holder.numberText.setText("+" + bean.getNumber());
        } else {
            holder.numberText.setTextColor(Color.parseColor("#666666"));
            holder.numberText.setText("-" + bean.getNumber());
        }
        return view;
    }

    static class BeansHolder {
        TextView timeText;
        TextView contentText;
        TextView numberText;
    }
}
