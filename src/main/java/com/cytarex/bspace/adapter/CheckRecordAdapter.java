/*
 * Shows check records in a RecyclerView. Each row gets the broker name, the record content, and a
 * duty label whose text and background drawable are picked from the item's numeric duty id.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder, which inflate
 * item_checkrecord and fill the holder's three TextViews from the list given to the constructor.
 * Only the reference to that list is stored, so the row count follows its current size.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CheckRecorResult;

import java.util.ArrayList;

public class CheckRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CheckRecorResult.CheckRecorItem> items;

    public CheckRecordAdapter(Context context, ArrayList<CheckRecorResult.CheckRecorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createHolder.
        bindHolder((CheckRecordHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CheckRecordHolder createHolder(ViewGroup parent, int position) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkrecord, parent, false);
        return new CheckRecordHolder(view);
    }

    public void bindHolder(CheckRecordHolder holder, int position) {
        holder.nameText.setText(items.get(position).getBrokername());
        holder.contentText.setText(items.get(position).getContent());
        // Ids 1 to 4 each map to a label and a matching shape drawable. Any other id, e.g. 0 or 7,
        // falls to default and is shown like id 4, so every row gets a label and a recycled row
        // does not keep the previous row's duty.
        switch (items.get(position).getDutyid()) {//城市负责人=1;企业服务经理=2;企业服务专员=3;职能人员=4;
            case 1:
                holder.dutyText.setText("城市负责人");
                holder.dutyText.setBackgroundResource(R.drawable.shape_csfzr);
                break;
            case 2:
                holder.dutyText.setText("企业服务经理");
                holder.dutyText.setBackgroundResource(R.drawable.shape_qyfwjl);
                break;
            case 3:
                holder.dutyText.setText("企业服务专员");
                holder.dutyText.setBackgroundResource(R.drawable.shape_qyfwzy);
                break;
            case 4:
                holder.dutyText.setText("职能人员");
                holder.dutyText.setBackgroundResource(R.drawable.shape_znry);
                break;
            default:
               holder.dutyText.setText("职能人员");
                holder.dutyText.setBackgroundResource(R.drawable.shape_znry);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the stored list, so changes to it need a notify call before the
        // RecyclerView sees them.
        return items.size();
    }

    //item
    class CheckRecordHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView dutyText;
        private TextView nameText;

        public CheckRecordHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.checkrecord_content);
            dutyText = (TextView) view.findViewById(R.id.checkrecord_duty);
            nameText = (TextView) view.findViewById(R.id.checkrecord_name);
        }
    }
}
