/*
 * Lists company client entries with name, id, contact count, recorder and address, plus a status
 * badge whose colors depend on the status text. Holders are created from one layout and bound by
 * position. A tap on the item layout is passed to an ItemClickListener along with the position
 * that was bound. The listener is read while a row is being bound, so it must be set before rows
 * are shown for their taps to be wired.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CompanyClientResult;

import java.util.ArrayList;

public class CompanyClientAdapter extends RecyclerView.Adapter {
  private Context context;
  private ArrayList<CompanyClientResult.BodyEntity> companies;

  public CompanyClientAdapter(Context context, ArrayList<CompanyClientResult.BodyEntity> companies) {
    this.context = context;
    this.companies = companies;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CompanyViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public CompanyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.company_client_adapter, parent, false));
  }

  public void bindViewHolder(CompanyViewHolder holder, final int position) {
    holder.setPosition(position);
    holder.title.setText(companies.get(position).getEnter_name());
    // Concatenating with "" turns the id into text, e.g. an id of 42 is shown as "42".
    holder.number.setText("" + companies.get(position).getId());
    holder.contactNumber.setText("联系人数量:" + companies.get(position).getEnterprise_total());
    holder.people.setText("录入人:" + companies.get(position).getTruename());
    holder.company.setText(companies.get(position).getAddress());

    // Putting the literal first means a null status does not throw; any status other than this
    // exact text, null included, gets the yellow style.
    if ("已入驻".equals(companies.get(position).getStatus())) {
      holder.status.setText(companies.get(position).getStatus());
      holder.status.setBackgroundResource(R.drawable.company_client_red);
      holder.status.setTextColor(ContextCompat.getColor(context, R.color.red_btn));
    } else {
      holder.status.setText(companies.get(position).getStatus());
      holder.status.setBackgroundResource(R.drawable.company_client_org);
      holder.status.setTextColor(ContextCompat.getColor(context, R.color.yellow_btn));
    }

    // The handler captures this bind's position, so the click reports the row as it was last
    // bound.
    if (listener != null) {
      holder.itemLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          listener.onItemClick(view, position);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // The companies list must be non-null.
    return companies.size();
  }

  public class CompanyViewHolder extends RecyclerView.ViewHolder {

    private int position;
    private TextView title;
    private TextView number;
    private TextView company;
    private TextView people;
    private TextView contactNumber;
    private LinearLayout itemLayout;
    private TextView status;

    public void setPosition(int position) {
      this.position = position;
    }

    public CompanyViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.company_adapter_title);
      number = (TextView) itemView.findViewById(R.id.company_adapter_bumber);
      company = (TextView) itemView.findViewById(R.id.company_adapter_company);
      people = (TextView) itemView.findViewById(R.id.company_adapter_people);
      contactNumber = (TextView) itemView.findViewById(R.id.company_adapter_contactNumber);
      itemLayout = (LinearLayout) itemView.findViewById(R.id.company_client_item);
      status = (TextView) itemView.findViewById(R.id.company_adapter_status);
    }
  }

  /**
   * Package-private and set through setOnItemClickListener; only bindViewHolder reads it.
   */
  ItemClickListener listener;

  public void setOnItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }


}
