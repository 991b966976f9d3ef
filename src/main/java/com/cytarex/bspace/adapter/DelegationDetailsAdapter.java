/*
 * Feeds a ListView with follow-up records, one row per entry in the caller's list, and inflates
 * item_delegation_details only when no recycled view is offered. getView rebinds all five views of
 * the row on every call, so a recycled row shows nothing of its previous record.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DelegationDetailsListResult;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * 委托详情页的跟进记录：跟进人头像与姓名、跟进方式、内容、时间。
 * Written from DelegationDetailsActivity, whose list click opens the follow-up by its fid.
 */
public class DelegationDetailsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DelegationDetailsListResult.BodyEntity> follows;

    public DelegationDetailsAdapter(Context context, ArrayList<DelegationDetailsListResult.BodyEntity> follows) {
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return follows == null ? 0 : follows.size();
    }

    @Override
    public Object getItem(int position) {
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delegation_details, parent, false);
        }
        DelegationDetailsListResult.BodyEntity follow = follows.get(position);
        // The avatar string is passed through KeyboardUtils.getImageUrl, and Glide shows
        // login_avatar if loading fails. Starting a new load into the same ImageView replaces the
        // request made for the row it showed before.
        Glide.with(context).load(KeyboardUtils.getImageUrl(follow.getFace())).error(R.mipmap.login_avatar)
                .into((ImageView) convertView.findViewById(R.id.delegation_follow_face));
        ((TextView) convertView.findViewById(R.id.delegation_follow_name)).setText(follow.getTruename());
        ((TextView) convertView.findViewById(R.id.delegation_follow_type)).setText(follow.getTypename());
        ((TextView) convertView.findViewById(R.id.delegation_follow_content)).setText(follow.getContent());
        ((TextView) convertView.findViewById(R.id.delegation_follow_time)).setText(follow.getFtime());
        return convertView;
    }
}
