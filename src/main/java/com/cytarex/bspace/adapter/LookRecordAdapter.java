/*
 * Shows a user's viewing and entrust records as RecyclerView rows. Each row has a timestamp with
 * an icon and a one-line description. onBindViewHolder builds the description from the record's
 * place, area, building type and, when iscancel is 1, reservation wording. It also stores the row
 * index in the holder. The holder handles taps on the description: for records with iscancel 1, it
 * opens a detail activity chosen by typeid and passes the space id.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.http.result.LookRecordResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.List;

/**
 * 用户带看记录适配器
 */
public class LookRecordAdapter extends RecyclerView.Adapter<LookRecordAdapter.LookRecordViewHolder> {
    private Context context;
    private List<LookRecordResult.BodyEntity> lookRecords;

    public LookRecordAdapter(List<LookRecordResult.BodyEntity> lookRecords, Context context) {
        this.lookRecords = lookRecords;
        this.context = context;
    }


    @Override
    public LookRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LookRecordViewHolder holder = new LookRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userlookrecord_rec, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(LookRecordViewHolder holder, final int position) {

        // The same addtime is formatted twice, once as a date and once as a time, and the two are
        // joined by two spaces.
        holder.timeView.setText(AppUtils2.formatDate(lookRecords.get(position).getAddtime()) + "  " + AppUtils2.formatTime(lookRecords.get(position).getAddtime()));
        // The holder's onClick reads this index to find the record, so it is refreshed on every
        // bind.
        holder.setPosition(position);
        String units = "";
        // typeid must be a numeric string, since Integer.parseInt throws on anything else. Type 13
        // is measured in 亩 and every other type in ㎡.
        if (13 == Integer.parseInt(lookRecords.get(position).getTypeid())) {
            units = "亩";
        } else {
            units = "㎡";
        }
        String area = "";
        // The area number gets its unit appended; for example, "500" with typeid 13 becomes
        // "500亩". An empty area adds nothing to the description.
        if (!TextUtils.isEmpty(lookRecords.get(position).getArea())) {
            area = lookRecords.get(position).getArea() + units;
        } else {
            area = "";
        }
        Drawable right = null;
        // When iscancel is 1, the reservation wording is built as HTML in two font colors and
        // rendered with Html.fromHtml, with the subscribe icon. Otherwise the entrust wording,
        // including the requirements, is plain text with the entrust icon.
        if (1==Integer.parseInt(lookRecords.get(position).getIscancel())) {
            String s = "<font color='#43464f'>预约了</font>  <font color='#4379cd'>" + lookRecords.get(position).getProvince() + lookRecords.get(position).getCity() + lookRecords.get(position).getProjectName() + area + ListingFormatter.getBuildingTypeName(Integer.parseInt(lookRecords.get(position).getTypeid())) + "</font>";
            holder.contentView.setText(Html.fromHtml(s));
            right = ContextCompat.getDrawable(context, R.mipmap.record_subscribe_icon);
        } else {
            String item = "委托找  " + lookRecords.get(position).getProvince() + lookRecords.get(position).getCity() + lookRecords.get(position).getProjectName() + area + ListingFormatter.getBuildingTypeName(Integer.parseInt(lookRecords.get(position).getTypeid())) + "  详细需求:" + lookRecords.get(position).getRequirements();
            holder.contentView.setText(item);
            right = ContextCompat.getDrawable(context, R.mipmap.record_entrust_icon);
        }
        // setCompoundDrawables draws a drawable within its current bounds, so the bounds are set
        // to the minimum size first. The icon then appears to the left of the time.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        holder.timeView.setCompoundDrawables(right, null, null, null);
    }

    @Override
    public int getItemCount() {
        return lookRecords.size();
    }

    class LookRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView timeView;
        /**
         * Index of the record this holder currently shows, set through setPosition on each bind.
         */
        private int position;
        private TextView contentView;

        public void setPosition(int position) {
            this.position = position;
        }

        public LookRecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.item_look_record_time);
            contentView = (TextView) itemView.findViewById(R.id.item_look_record_content);
            // Clicks on the description go through a DebouncedClickListener that is given this
            // holder as its target.
            contentView.setOnClickListener(new DebouncedClickListener(this));
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_look_record_content:
                // Only records with iscancel 1 open a detail screen; tapping any other record does
                // nothing.
                if (1==Integer.parseInt(lookRecords.get(position).getIscancel())) {
                    Intent intent=null;
                    // Type "11" opens the office detail screen and any other type opens the
                    // general space detail screen. Either way, kjsid is sent under the extra key
                    // "kjid".
                    if(lookRecords.get(position).getTypeid().equals("11")){
                    intent = new Intent(context, OfficeBSpaceDetailActivity.class);}
                    else {
                        intent = new Intent(context, SpaceDetailsActivity.class);
                    }
                    intent.putExtra("kjid", lookRecords.get(position).getKjsid());
                    context.startActivity(intent);
                }
                break;
            }
        }
    }
}
