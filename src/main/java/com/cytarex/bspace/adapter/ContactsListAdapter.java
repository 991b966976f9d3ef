/*
 * Shows one row per contact from a list the caller holds, and reports row taps back by position.
 * The list is kept by reference. Each holder inflates item_contacts_list once. Every bind refills
 * the four texts and installs a fresh click listener, which forwards to the optional listener the
 * screen sets after construction.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ContactsListResult;

import java.util.List;

/**
 * 经纪人的联系人列表：姓名、公司与职位、电话、时间；点击看联系人详情。
 * Written from BorkerDetailContactFragment, which indexes its own list with the clicked position.
 */
public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ContactHolder> {

    /**
     * Receives the tapped row view and the position it was bound at; the receiver uses that
     * position as an index into its own list.
     */
    public interface ContactsItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<ContactsListResult.ContactsListresult> items;
    private Context context;
    private ContactsItemClickListener listener;

    public ContactsListAdapter(List<ContactsListResult.ContactsListresult> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(ContactsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(context).inflate(R.layout.item_contacts_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        // Runs on every bind, including for recycled holders, so each text and the click listener
        // are replaced rather than carried over from a previous row.
        ContactsListResult.ContactsListresult item = items.get(position);
        holder.nameText.setText(item.getUsername());
        // Company and job are joined with two spaces. String concatenation writes a null part as
        // the text null, unlike the other fields, which go to setText directly.
        holder.companyText.setText(item.getCpname() + "  " + item.getJobname());
        holder.telText.setText(item.getTele());
        holder.timeText.setText(item.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setOnItemClickListener is called is dropped.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return items == null ? 0 : items.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView companyText;
        TextView telText;
        TextView timeText;

        ContactHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contacts_list_name);
            companyText = (TextView) itemView.findViewById(R.id.contacts_list_company);
            telText = (TextView) itemView.findViewById(R.id.contacts_list_tel);
            timeText = (TextView) itemView.findViewById(R.id.contacts_list_time);
        }
    }
}
