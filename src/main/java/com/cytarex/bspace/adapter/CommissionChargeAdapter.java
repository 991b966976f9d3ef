/*
 * Binds commission rows in one of two modes fixed at construction: the two-argument constructor
 * shows contract commission records, and the three-argument one shows charge records when
 * chargeMode is true. Both modes share one item layout. bindViewHolder toggles which sub-layout
 * and the detail link are visible, and getItemCount reads the list for the active mode. Whole-row
 * taps reach the adapter's own onClick, which parses the position back out of the row's String tag
 * and passes it to an optional ItemClickListener. The holder's own handler opens a project detail
 * or a record detail screen for the charge record at the holder's stored position.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CommissionRecordDetaileActivity;
import com.cytarex.bspace.http.result.CommissionChargeLookResult;
import com.cytarex.bspace.http.result.CommissionRecordResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.List;

public class CommissionChargeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  private Context context;
  private List<CommissionRecordResult.CommissionRecord> records;
  /**
   * Set only by the three-argument constructor, while records is set only by the two-argument one;
   * the list matching chargeMode must be non-null.
   */
  private List<CommissionChargeLookResult.BodyEntity> chargeRecords;

  // true: show chargeRecords in the viewing layout, false: show contract records
  private boolean chargeMode;
  /**
   * Stays null until setOnItemClickListener is called; until then row taps do nothing.
   */
  private ItemClickListener listener = null;
  /**
   * The clicked position.
   */
  private int clickedPosition;

  public CommissionChargeAdapter(Context context, List<CommissionRecordResult.CommissionRecord> records) {
    this.context = context;
    this.records = records;
  }

  public CommissionChargeAdapter(Context context, List<CommissionChargeLookResult.BodyEntity> records, boolean chargeMode) {
    this.context = context;
    this.chargeRecords = records;
    this.chargeMode = chargeMode;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates ChargeViewHolder instances.
    bindViewHolder((ChargeViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  /**
   * Register a callback to be invoked when an item in this RecyclerView has
   * been clicked.
   *
   * @param clickListener The callback that will be invoked.
   */
  public void setOnItemClickListener(ItemClickListener clickListener) {
    this.listener = clickListener;
  }

  public ChargeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false resolves layout params while leaving it to
    // RecyclerView to add the view.
    return new ChargeViewHolder(LayoutInflater.from(context).inflate(R.layout.commission_charge_record_item, parent, false));
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      // The tag is the position stored as a String by bindViewHolder, e.g. "3" parses to 3.
      clickedPosition = Integer.parseInt((String) v.getTag());
      listener.onItemClick(v, clickedPosition);
    }
  }

  public void bindViewHolder(ChargeViewHolder holder, final int position) {
    // The holder's click handler is built once in its constructor, so it reads this field to know
    // which record the reused row now shows.
    holder.position = position;
    // Stored as a String because onClick casts the tag to String before parsing it.
    holder.itemView.setTag(position + "");
    holder.itemView.setOnClickListener(this);
    // Each branch sets all three visibilities, so a reused holder never keeps the other mode's
    // layout.
    if (!chargeMode) {
      holder.contractLayout.setVisibility(View.VISIBLE);
      holder.daikanLayout.setVisibility(View.GONE);
      holder.detailButton.setVisibility(View.GONE);

      // Contract mode shows the record number, amount and payment time straight from the record's
      // fields.
      CommissionRecordResult.CommissionRecord record = records.get(position);
      holder.contractId.setText("合同编号：" + record.number);
      holder.amount.setText(record.amount_money);
      holder.payTime.setText("佣金收取时间：" + record.pay_time);
    } else {

      holder.contractLayout.setVisibility(View.GONE);
      holder.daikanLayout.setVisibility(View.VISIBLE);
      holder.detailButton.setVisibility(View.VISIBLE);
      // Charge mode uses the same contract label prefix, but with the charge record's id.
      holder.contractId.setText("合同编号：" + chargeRecords.get(position).getId());
      holder.projectName.setText(chargeRecords.get(position).getTitle());
      holder.daikanTime.setText("佣金收取时间：" + chargeRecords.get(position).getTime());
      holder.money.setText(chargeRecords.get(position).getReality_money());
    }
  }


  @Override
  public int getItemCount() {
    // Counts only the list for the active mode.
    return !chargeMode ? records.size() : chargeRecords.size();
  }

  public interface ItemClickListener {
    void onItemClick(View v, int position);
  }

  /**
   * Holds the row's views and handles taps on the project name area and the detail link.
   */
  class ChargeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    int position;
    TextView contractId;
    TextView amount;
    TextView payTime;

    LinearLayout contractLayout;
    LinearLayout daikanLayout;
    LinearLayout projectNameLayout;
    TextView projectName;
    TextView money;
    TextView daikanTime;
    TextView detailButton;


    public ChargeViewHolder(View itemView) {
      super(itemView);
      contractId = (TextView) itemView.findViewById(R.id.contract_id_tv);
      amount = (TextView) itemView.findViewById(R.id.charge_amount_tv);
      payTime = (TextView) itemView.findViewById(R.id.charge_time_tv);


      contractLayout = (LinearLayout) itemView.findViewById(R.id.charge_hetong_layout);
      daikanLayout = (LinearLayout) itemView.findViewById(R.id.charge_daikan_layout);
      projectNameLayout = (LinearLayout) itemView.findViewById(R.id.charge_daikan_projtname_layout);
      projectName = (TextView) itemView.findViewById(R.id.charge_daikan_projtname);
      money = (TextView) itemView.findViewById(R.id.charge_daikan_money);
      daikanTime = (TextView) itemView.findViewById(R.id.charge_daikan_time);
      detailButton = (TextView) itemView.findViewById(R.id.charge_daikan_detaile);

      // Registered once per holder; at click time both handlers read chargeRecords, which is set
      // only by the charge-mode constructor.
      projectNameLayout.setOnClickListener(new DebouncedClickListener(this));
      detailButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
        case R.id.charge_daikan_projtname_layout:
          // Opens the project using the record's project id, type id and pytype exactly as read.
          AppUtils2.openHouseDetail(context,
                  chargeRecords.get(position).getProjectid(),
                  chargeRecords.get(position).getTypeid(),
                  chargeRecords.get(position).getPytype());
          break;
        case R.id.charge_daikan_detaile:
          // The detail screen receives the charge record's id under the "id" extra.
          context.startActivity(new Intent(context, CommissionRecordDetaileActivity.class)
                  .putExtra("id",chargeRecords.get(position).getId()));
          break;
      }
    }
  }

}
