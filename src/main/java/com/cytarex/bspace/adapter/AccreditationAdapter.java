/*
 * Lists accreditation entries in a RecyclerView and lets the user make an entry the default or
 * delete it. Each entry is either a personal record or a company record. The RecyclerView
 * callbacks hand off to createHolder and bindItem. bindItem fills labels and values from the
 * OthersBean at the given position and records that position on the holder. The holder's two click
 * listeners read the stored position to look up the entry's bid. They pass it with an action code
 * to the hosting AccreditationManageActivity, so clicks have an effect only when the adapter's
 * Context is that activity.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AccreditationManageActivity;
import com.cytarex.bspace.http.result.AccreditationManageResult;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.List;

public class AccreditationAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is kept by reference and read directly at bind and click time.
     */
    private List<AccreditationManageResult.OthersBean> items;

    public AccreditationAdapter(Context context, List<AccreditationManageResult.OthersBean> items) {
        this.context = context;
        this.items = items;
    }

    public AccreditationViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row use layout params from
        // the RecyclerView without being added to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_accreditation_manage, parent, false);
        AccreditationViewHolder holder = new AccreditationViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data is loaded.
        return items == null ? 0 : items.size();
    }

    public void bindItem(AccreditationViewHolder holder, int position) {
        // The holder's listeners are created once and then reused across binds. Storing the
        // position here makes a click act on the entry currently shown, not on the one shown when
        // the holder was made.
        holder.position = position;
        // An is_pore of 1 marks a personal entry: name plus mobile, then ID card and bank card
        // number. Any other value shows company fields instead: company name, registration number,
        // and the handler's name and mobile.
        if (items.get(position).getIs_pore() == 1) {//个人
            holder.nameText.setText(items.get(position).getTruename() + "    " + items.get(position).getMobile());
            holder.licenseLabel.setText("身份证");
            holder.personLabel.setText("银行卡号");
            holder.licenseText.setText(items.get(position).getUser_identing());
            holder.personText.setText(items.get(position).getBack_card());
        } else { //企业
            holder.nameText.setText(items.get(position).getCompany_name());
            holder.licenseLabel.setText("注册号");
            holder.personLabel.setText("经办人");
            holder.licenseText.setText(items.get(position).getLicense_num());
            holder.personText.setText(items.get(position).getTruename() + "    " + items.get(position).getMobile());
        }
        // ifdefault is compared as the String "1". Any other value, including null, renders the
        // "set as default" state with dark name text, grey hint text and an empty radio icon.
        if ("1".equals(items.get(position).getIfdefault())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.action_bar));
            holder.defaultIcon.setImageResource(R.mipmap.radio_pitch_on);
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.btn_color));
            holder.defaultText.setText("默认单位");
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black_dark));
            holder.defaultIcon.setImageResource(R.mipmap.radio);
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.data_gray));
            holder.defaultText.setText("设为默认");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AccreditationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AccreditationViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView deleteText;
        TextView licenseLabel;
        TextView licenseText;
        TextView personLabel;
        TextView personText;
        LinearLayout setDefaultLayout;
        ImageView defaultIcon;
        TextView defaultText;
        int position;

        public AccreditationViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.accreditation_company_name_tv);
            licenseLabel = (TextView) itemView.findViewById(R.id.accreditation_license_tv);
            licenseText = (TextView) itemView.findViewById(R.id.accreditation_license);
            personLabel = (TextView) itemView.findViewById(R.id.accreditation_person_info);
            personText = (TextView) itemView.findViewById(R.id.accreditation_person_tv);
            setDefaultLayout = (LinearLayout) itemView.findViewById(R.id.set_default);
            defaultIcon = (ImageView) itemView.findViewById(R.id.accreditation_default_icon);
            defaultText = (TextView) itemView.findViewById(R.id.accreditation_default_text);
            deleteText = (TextView) itemView.findViewById(R.id.accreditation_delete);
            // Both listeners are wrapped in DebouncedClickListener. They do nothing when the
            // Context is not an AccreditationManageActivity.
            setDefaultLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action code "def" asks the activity to make the entry at the stored
                    // position the default.
                    if (context instanceof AccreditationManageActivity) {
                        ((AccreditationManageActivity) context).submitAuthonAction(items.get(position).getBid(), "def");
                    }
                }
            }));
            deleteText.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action code "del" asks the activity to delete the entry. The adapter's
                    // own list is not changed here.
                    if (context instanceof AccreditationManageActivity) {
                        ((AccreditationManageActivity) context).submitAuthonAction(items.get(position).getBid(), "del");
                    }
                }
            }));
        }
    }
}
