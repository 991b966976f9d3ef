/*
 * Shows the brokers under a city as rows with a face picture, real name and mobile number, taken
 * from the caller's ArrayList, with null treated as empty. KeyboardUtils turns the face value into
 * a loadable address for Glide, and a default list picture is shown when loading fails. A tap
 * passes the bind-time position to the single click listener, if one is set.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyUnderBorkerResult;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * 城市经纪人列表：头像、姓名、手机号。
 * Written from its caller (CityBorkerActivity): a tap reports the row position, which the screen uses to open
 * the broker's detail.
 */
public class UnderBorkerAdapter extends RecyclerView.Adapter<UnderBorkerAdapter.BorkerHolder> {
    private Context context;
    private ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers;
    private UnderBorkerClickListener clickListener;

    public UnderBorkerAdapter(Context context, ArrayList<MyUnderBorkerResult.MyUnderBorker> brokers) {
        this.context = context;
        this.brokers = brokers;
    }

    public void setClickListener(UnderBorkerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public BorkerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BorkerHolder(LayoutInflater.from(context).inflate(R.layout.item_under_borker, parent, false));
    }

    @Override
    public void onBindViewHolder(BorkerHolder holder, final int position) {
        MyUnderBorkerResult.MyUnderBorker broker = brokers.get(position);
        holder.nameText.setText(broker.getTruename());
        holder.mobileText.setText(broker.getMobile());
        // The request is tied to the adapter's context; if the face fails to load, the error
        // drawable fills the view instead.
        Glide.with(context).load(KeyboardUtils.getImageUrl(broker.getFace())).error(R.mipmap.list_default_pic).into(holder.faceView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position is fixed when the row is bound, not looked up at tap time.
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return brokers == null ? 0 : brokers.size();
    }

    static class BorkerHolder extends RecyclerView.ViewHolder {
        ImageView faceView;
        TextView nameText;
        TextView mobileText;

        BorkerHolder(View itemView) {
            super(itemView);
            faceView = (ImageView) itemView.findViewById(R.id.item_under_borker_face);
            nameText = (TextView) itemView.findViewById(R.id.item_under_borker_name);
            mobileText = (TextView) itemView.findViewById(R.id.item_under_borker_mobile);
        }
    }

    /**
     * Receives the tapped row view and that row's position in the adapter's list.
     */
    public interface UnderBorkerClickListener {
        void onItemClick(View view, int position);
    }
}
