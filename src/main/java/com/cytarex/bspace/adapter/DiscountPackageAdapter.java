/*
 * Draws payment packages as selectable cells whose colours follow each package's isChecked flag,
 * and reports taps by position to one optional listener. The adapter never writes isChecked; a tap
 * only calls the listener. The highlight therefore moves only after the flags are changed
 * elsewhere and the adapter is notified.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.PaymentShowResult;

import java.util.List;

/**
 * 充值页的空间币套餐格子：空间币数、价格、优惠信息；选中的套餐高亮。
 * Written from PaymentSubmitActivity, which keeps isChecked on the packages and redraws the grid.
 */
public class DiscountPackageAdapter extends RecyclerView.Adapter<DiscountPackageAdapter.PackageHolder> {

    public interface PackageSelectListener {
        void onPackageSelected(int position);
    }

    private Context context;
    private List<PaymentShowResult.BasePaymentInfo> packages;
    private PackageSelectListener listener;

    public DiscountPackageAdapter(Context context, List<PaymentShowResult.BasePaymentInfo> packages) {
        this.context = context;
        this.packages = packages;
    }

    public void setListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, final int position) {
        PaymentShowResult.BasePaymentInfo info = packages.get(position);
        // A null coin count or price becomes empty text, so a package with only a price shows 空间币
        // and, for example, ¥30.
        holder.coinText.setText((info.space_coin == null ? "" : info.space_coin) + "空间币");
        holder.priceText.setText("¥" + (info.price == null ? "" : info.price));
        // The privilege line is hidden when empty and explicitly shown otherwise, so a recycled
        // cell does not keep the previous package's visibility.
        if (TextUtils.isEmpty(info.privilege)) {
            holder.privilegeText.setVisibility(View.GONE);
        } else {
            holder.privilegeText.setVisibility(View.VISIBLE);
            holder.privilegeText.setText(info.privilege);
        }
        // A checked cell uses the button colour as its background and the title-text colour for
        // all its text. An unchecked cell uses the card background, the main text colour, and the
        // accent colour for the privilege line.
        int textColor = context.getResources().getColor(info.isChecked ? R.color.bspace_title_text : R.color.bspace_text_main);
        holder.itemView.setBackgroundResource(info.isChecked ? R.color.bspace_button : R.color.bspace_card_bg);
        holder.coinText.setTextColor(textColor);
        holder.priceText.setTextColor(textColor);
        holder.privilegeText.setTextColor(context.getResources().getColor(info.isChecked ? R.color.bspace_title_text : R.color.bspace_accent));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured at this bind; a tap does nothing when no
                    // listener is set.
                    listener.onPackageSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        TextView coinText;
        TextView priceText;
        TextView privilegeText;

        PackageHolder(View itemView) {
            super(itemView);
            coinText = (TextView) itemView.findViewById(R.id.discount_package_coin);
            priceText = (TextView) itemView.findViewById(R.id.discount_package_price);
            privilegeText = (TextView) itemView.findViewById(R.id.discount_package_privilege);
        }
    }
}
