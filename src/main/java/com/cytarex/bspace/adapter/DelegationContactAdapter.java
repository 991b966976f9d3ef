/*
 * Backs a ListView of contacts. getView reuses convertView when the list offers one, and looks up
 * the name, phone and call views on every call. Each row's call button opens the system dialer
 * prefilled with that contact's number, or shows a short toast when the number is empty.
 * setBrokerId stores a string that getView attaches as the tag of every row, so it must be called
 * before the rows are drawn for the tag to be set.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DelegationDetailsResult;

import java.util.List;

/**
 * 委托详情页的联系人列表：姓名、电话，电话按钮打开拨号。
 * Written from DelegationDetailsActivity, which fills the list from the delegation's linkManList
 * and hands the delegation id (wtid) through setBrokerId; each row carries it as its tag.
 */
public class DelegationContactAdapter extends BaseAdapter {

    private List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen;
    private Context context;
    private String brokerId;

    public DelegationContactAdapter(List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen, Context context) {
        this.linkMen = linkMen;
        this.context = context;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView does not ask getItem for any position.
        return linkMen == null ? 0 : linkMen.size();
    }

    @Override
    public Object getItem(int position) {
        return linkMen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delegation_contact, parent, false);
        }
        final DelegationDetailsResult.BodyEntity.LinkManListEntity linkMan = linkMen.get(position);
        // Every row gets the same tag, which is null until setBrokerId is called.
        convertView.setTag(brokerId);
        ((TextView) convertView.findViewById(R.id.delegation_contact_name)).setText(linkMan.getTruename());
        ((TextView) convertView.findViewById(R.id.delegation_contact_phone)).setText(linkMan.getPhone());
        ImageView callButton = (ImageView) convertView.findViewById(R.id.delegation_contact_call);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(linkMan.getPhone())) {
                    Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL only fills in the dialer and places no call itself.
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkMan.getPhone()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
