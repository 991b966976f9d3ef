/*
 * Shows commission payment records in a RecyclerView, one row per record, with the contract
 * number, commission amount, paid amount and payment time. Holders come from one layout and are
 * bound by position. Each row view carries its position as a String tag, so the shared onClick can
 * recover the position and pass it to an optional ItemClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CommissionRecordResult;

import java.util.List;

public class CommissionPayRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  private Context context;
  private List<CommissionRecordResult.CommissionRecord> records;

  /**
   * Stays null until setOnItemClickListener is called; until then onClick ignores taps.
   */
  private ItemClickListener listener = null;
  /**
   * The clicked position.
   */
  private int clickedPosition;

  public CommissionPayRecordAdapter(Context context, List<CommissionRecordResult.CommissionRecord> records) {
    this.context = context;
    this.records = records;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only returns PayRecordViewHolder instances.
    bindViewHolder((PayRecordViewHolder) holder, position);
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

  public PayRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false resolves layout params while RecyclerView adds
    // the view itself.
    return new PayRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.commission_pay_record_item, parent, false));
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      // Reads back the String tag set during binding, e.g. "5" gives position 5.
      clickedPosition = Integer.parseInt((String) v.getTag());
      listener.onItemClick(v, clickedPosition);
    }
  }

  public void bindViewHolder(PayRecordViewHolder holder, final int position) {
    // Reset on every bind, so a reused row reports its current position rather than an old one.
    holder.itemView.setTag(position + "");
    holder.itemView.setOnClickListener(this);
    CommissionRecordResult.CommissionRecord record = records.get(position);
    // Each text is a fixed label followed by the record's field value.
    holder.contractId.setText("合同编号：" + record.number);
    holder.commissionAmount.setText(record.co_amount);
    holder.payAmount.setText(record.amount_money);
    holder.payTime.setText("佣金支付时间：" + record.pay_time);
  }

  @Override
  public int getItemCount() {
    // The records list must be non-null.
    return records.size();
  }

  public interface ItemClickListener {
    void onItemClick(View v, int position);
  }

  class PayRecordViewHolder extends RecyclerView.ViewHolder {
    TextView contractId;
    TextView commissionAmount;
    TextView payAmount;
    TextView payTime;

    public PayRecordViewHolder(View itemView) {
      super(itemView);
      contractId = (TextView) itemView.findViewById(R.id.contract_id_tv);
      commissionAmount = (TextView) itemView.findViewById(R.id.commission_amount_tv);
      payAmount = (TextView) itemView.findViewById(R.id.pay_amount_tv);
      payTime = (TextView) itemView.findViewById(R.id.pay_time_tv);
    }
  }
}
