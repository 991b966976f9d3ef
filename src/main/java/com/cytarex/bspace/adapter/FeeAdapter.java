/*
 * Edits the payment rows of a contract step in a RecyclerView. Each row shows a 1-based index
 * label, a date picked through DatePickerDialog, and an amount EditText, all written straight into
 * the row's AddFeeResult. Listeners are attached once per holder and read the holder's current
 * position when they fire. After an amount changes, updateTotal asks the hosting screen, found
 * from the context's class, to sum again. Removal is delegated to FeeRemoveListener, because the
 * screen owns the list and must notify.
 */
package com.cytarex.bspace.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.EditContractStep2Activity;
import com.cytarex.bspace.activity.ReleaseContractStep2Activity;
import com.cytarex.bspace.http.result.AddFeeResult;
import com.dordator.core.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 合同第二步的佣金付款明细：每行一个付款日期和金额；第二行起可以删除。
 * Written from ReleaseContractStep2Activity and EditContractStep2Activity: the typed amount and
 * the picked date (month 1-12) go into the row's AddFeeResult, after which the screen sums its
 * total again (updateTotalAmount / updateTotal, public on both screens); a removal is handed back
 * through FeeRemoveListener.
 */
public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.FeeHolder> {

    public interface FeeRemoveListener {
        void onFeeRemove(View view, int position);
    }

    private Context context;
    /**
     * The entries are mutated in place by the edit and date listeners. The caller's list is the
     * single source of the values.
     */
    private ArrayList<AddFeeResult> fees;
    private FeeRemoveListener feeRemoveListener;

    public FeeAdapter(Context context, ArrayList<AddFeeResult> fees) {
        this.context = context;
        this.fees = fees;
    }

    public void setFeeRemoveListener(FeeRemoveListener listener) {
        this.feeRemoveListener = listener;
    }

    @Override
    public FeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All listeners are created here, once per holder, instead of in onBindViewHolder, so
        // recycled rows do not pile up extra TextWatchers. Each listener reads getAdapterPosition
        // at event time, so it stays correct after rows are inserted or removed.
        final FeeHolder holder = new FeeHolder(LayoutInflater.from(context).inflate(R.layout.item_fee, parent, false));
        holder.moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // The binding flag skips the write-back triggered by setText in onBindViewHolder.
                // Without it, every bind would re-save the same value and recompute the total. The
                // position checks drop events from a detached holder or from a list that has since
                // shrunk.
                if (holder.binding || position == RecyclerView.NO_POSITION || position >= fees.size()) {
                    return;
                }
                // The raw text is stored as typed, including empty text. Parsing it into a number
                // is left to the screen's total.
                fees.get(position).setMoney(s.toString());
                updateTotal();
            }
        });
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= fees.size()) {
                    return;
                }
                final AddFeeResult fee = fees.get(position);
                Calendar calendar = Calendar.getInstance();
                // A year of 0 means no date is set yet, so the picker opens on today. A stored
                // month is 1-12, while the picker wants 0-11, so month 3 opens as 2.
                int year = fee.getYear() != 0 ? fee.getYear() : calendar.get(Calendar.YEAR);
                int month = fee.getYear() != 0 ? fee.getMonth() - 1 : calendar.get(Calendar.MONTH);
                int day = fee.getYear() != 0 ? fee.getDay() : calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        fee.setYear(year);
                        // Converts back from the picker's 0-11 month: picker month 2 is stored as
                        // 3.
                        fee.setMonth(monthOfYear + 1);
                        fee.setDay(dayOfMonth);
                        // Rebinding the row shows the new date. The position is the one read when
                        // the dialog opened.
                        notifyItemChanged(position);
                    }
                }, year, month, day).show();
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The adapter never removes a row itself. The screen removes it from the list and
                // notifies, or the row stays.
                if (feeRemoveListener != null && position != RecyclerView.NO_POSITION) {
                    feeRemoveListener.onFeeRemove(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FeeHolder holder, int position) {
        AddFeeResult fee = fees.get(position);
        // setText here fires afterTextChanged, so the flag is raised around it to mark the change
        // as a bind rather than typing.
        holder.binding = true;
        holder.moneyEdit.setText(fee.getMoney());
        holder.binding = false;
        // A date of all zeros shows blank. Otherwise year-month-day is built with padTwoDigits, so
        // month 3 and day 7 show as "-03-07" after the year.
        if (fee.getYear() == 0 && fee.getMonth() == 0 && fee.getDay() == 0) {
            holder.dateText.setText("");
        } else {
            holder.dateText.setText(fee.getYear() + "-" + NumberUtils.padTwoDigits(fee.getMonth()) + "-"
                    + NumberUtils.padTwoDigits(fee.getDay()));
        }
        // The label is 1-based: position 0 shows 第1笔.
        holder.indexText.setText("第" + (position + 1) + "笔");
        // 只有第二条及以后的付款明细可以删除
        holder.removeButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Looks only at the context's class. Any other host gets the amount stored, but no total
     * refresh.
     */
    private void updateTotal() {
        if (context instanceof ReleaseContractStep2Activity) {
            ((ReleaseContractStep2Activity) context).updateTotalAmount();
        } else if (context instanceof EditContractStep2Activity) {
            ((EditContractStep2Activity) context).updateTotal();
        }
    }

    @Override
    public int getItemCount() {
        return fees == null ? 0 : fees.size();
    }

    static class FeeHolder extends RecyclerView.ViewHolder {
        /**
         * True only while onBindViewHolder is setting the amount text. It is checked by the
         * TextWatcher.
         */
        boolean binding;
        TextView indexText;
        TextView dateText;
        EditText moneyEdit;
        View removeButton;

        FeeHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.item_fee_index);
            dateText = (TextView) itemView.findViewById(R.id.item_fee_date);
            moneyEdit = (EditText) itemView.findViewById(R.id.item_fee_money);
            removeButton = itemView.findViewById(R.id.item_fee_remove);
        }
    }
}
