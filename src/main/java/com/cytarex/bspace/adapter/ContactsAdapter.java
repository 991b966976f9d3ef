/*
 * Lists enterprise contacts, showing each entry's name, recorder, post, company and add time. Row
 * taps go to an optional ItemClickListener along with the row's position. Holders are created from
 * a single item layout and filled by position from the list given to the constructor.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.EnterpriseContactsResult;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter {
  private Context context;
  private ArrayList<EnterpriseContactsResult.BodyEntity> contacts;

  /**
   * Unlike the other adapters, this one takes the list first and the context second.
   */
  public ContactsAdapter(ArrayList<EnterpriseContactsResult.BodyEntity> contacts, Context context) {
    this.context = context;
    this.contacts = contacts;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates ContactsViewHolder instances.
    bindViewHolder((ContactsViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ContactsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false resolves layout params while RecyclerView adds
    // the view.
    return new ContactsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contacts_rec, parent, false));
  }

  public void bindViewHolder(ContactsViewHolder holder, final int position) {
    holder.name.setText(contacts.get(position).getName());
    // The recorder's name follows a fixed label prefix.
    holder.recorder.setText("录入人： " + contacts.get(position).getTruename());
    holder.post.setText(contacts.get(position).getPost());
    holder.company.setText(contacts.get(position).getEnter_name());
    holder.addTime.setText(contacts.get(position).getAddtime());


    // The listener is checked while the row is bound, so it must be set before binding for taps to
    // be wired; the handler captures this row's position.
    if (listener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onItemClick(v, position);
        }
      });


    }
  }

  @Override
  public int getItemCount() {
    // The contacts list must be non-null.
    return contacts.size();
  }

  /**
   * Package-private and set through setOnItemClickListener.
   */
  ItemClickListener listener;

  public void setOnItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }

  /**
   * Caches the five text views of one contact row, so binding does not look them up again.
   */
  class ContactsViewHolder extends RecyclerView.ViewHolder {

    private TextView company;
    private TextView addTime;
    private TextView post;
    private TextView name;
    private TextView recorder;

    public ContactsViewHolder(View itemView) {
      super(itemView);
      company = (TextView) itemView.findViewById(R.id.contacts_company);
      addTime = (TextView) itemView.findViewById(R.id.contacts_data);
      post = (TextView) itemView.findViewById(R.id.contacts_duty);
      name = (TextView) itemView.findViewById(R.id.contacts_name);
      recorder = (TextView) itemView.findViewById(R.id.contacts_follow);
    }
  }
}
