/*
 * Binds a list of agreement records into RecyclerView rows. Each row shows two ids, a signing
 * status, two avatars with names, and a viewing date and a signing date. onCreateViewHolder
 * inflates my_agreement_item, and the holder looks up its child views once. onBindViewHolder fills
 * those views from the list entry and stores the row's position as a string tag on the row. The
 * adapter is itself the click listener of every row: onClick reads the tag back and passes the
 * index to the AgreementClickListener given through setListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyAgreementResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.AgreementViewHolder> implements View.OnClickListener {
    // 定义一个监听接口
    public interface AgreementClickListener {
        /**
         * p is the row index, read back from the clicked row's tag.
         */
        void onItemClick(View v, int p);
    }

    // 给适配器设置监听
    public void setListener(AgreementClickListener one) {
        // Replaces any earlier listener. onClick checks the field when the click happens, so the
        // listener can be set before or after rows are bound.
        listener = one;
    }

    /**
     * Stays null until setListener is called; while it is null, row clicks do nothing.
     */
    private AgreementClickListener listener = null;
    private Context context;

    /**
     * The caller's list is kept by reference, so getItemCount and binding always reflect its
     * current contents.
     */
    private List<MyAgreementResult.MyAgreement> agreements;
    /**
     * Holds the last clicked index; only onClick writes it.
     */
    private int position;

    public AgreementAdapter(Context context, List<MyAgreementResult.MyAgreement> agreements) {
        this.context = context;
        this.agreements = agreements;
        // One Volley ImageLoader, fetched once, is shared by both avatar views of every row.
        imageLoader = RequestManager.getInstance().getImageLoader();
    }

    @Override
    public AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AgreementViewHolder holder = new AgreementViewHolder(
                LayoutInflater.from(context).inflate(R.layout.my_agreement_item, parent, false));
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the string written in onBindViewHolder; for example, row 3 carries "3",
            // which parses back to 3.
            String clickedPositionStr = (String) v.getTag();
            position = Integer.parseInt(clickedPositionStr);
            listener.onItemClick(v, position);
        }
    }

    private ImageLoader imageLoader;
    @Override
    public void onBindViewHolder(AgreementViewHolder holder, int position) {
        // The position is rewritten on every bind, so a reused row reports the position it now
        // shows rather than its old one.
        holder.itemView.setTag("" + position);
        holder.itemView.setOnClickListener(this);

        MyAgreementResult.MyAgreement agreement = agreements.get(position);
        holder.kjidView.setText(agreement.kjid);
        holder.wtidView.setText(agreement.wtyxid);
        // Status "0" shows 待签署 and "1" shows 已签署; any other value leaves the status text as it
        // already was.
        if ("0".equals(agreement.status)) {
            holder.statusView.setText("待签署");
        } else if ("1".equals(agreement.status)) {
            holder.statusView.setText("已签署");
        }
        String spaceAvatarUrl = KeyboardUtils.getImageUrl(agreement.kjuserface);
        // The login avatar appears while the image loads and again if the load fails.
        holder.spaceAvatarView.setDefaultImageResId(R.mipmap.login_avatar);
        holder.spaceAvatarView.setErrorImageResId(R.mipmap.login_avatar);
        holder.spaceAvatarView.setImageUrl(spaceAvatarUrl, imageLoader);
        // The space party's and the viewer's names each get a fixed label prefix.
        holder.spaceNameView.setText("空间方：" + agreement.kjusername);
        String lookAvatarUrl = KeyboardUtils.getImageUrl(agreement.dkuserface);
        holder.lookAvatarView.setDefaultImageResId(R.mipmap.login_avatar);
        holder.lookAvatarView.setErrorImageResId(R.mipmap.login_avatar);
        holder.lookAvatarView.setImageUrl(lookAvatarUrl, imageLoader);
        holder.lookNameView.setText("带看人：" + agreement.dkusername);
        holder.lookDateView.setText(agreement.dkdatetime);
        holder.signDateView.setText(agreement.qsdatetime);
    }

    @Override
    public int getItemCount() {
        return agreements.size();
    }

    class AgreementViewHolder extends RecyclerView.ViewHolder {
        TextView kjidView;
        TextView wtidView;
        TextView statusView;
        CircleImageView spaceAvatarView;
        TextView spaceNameView;
        CircleImageView lookAvatarView;
        TextView lookNameView;
        TextView lookDateView;
        TextView signDateView;

        public AgreementViewHolder(View itemView) {
            super(itemView);
            kjidView = (TextView) itemView.findViewById(R.id.item_agreement_kjid);
            wtidView = (TextView) itemView.findViewById(R.id.item_agreement_wtid);
            statusView = (TextView) itemView.findViewById(R.id.item_agreement_status);
            spaceAvatarView = (CircleImageView) itemView.findViewById(R.id.item_agreement_space);
            spaceNameView = (TextView) itemView.findViewById(R.id.item_agreement_space_name);
            lookAvatarView = (CircleImageView) itemView.findViewById(R.id.item_agreement_look);
            lookNameView = (TextView) itemView.findViewById(R.id.item_agreement_look_name);
            lookDateView = (TextView) itemView.findViewById(R.id.item_agreement_look_date);
            signDateView = (TextView) itemView.findViewById(R.id.item_agreement_sign_date);
        }

    }
}
