/*
 * Lists a user's signature and seal images from MyPersonalCreditListResult in a RecyclerView built
 * from my_personal_credit_item rows. Every entry is filled: a signet_type of "5" is labelled as
 * the signature, and other types as a seal numbered by position. Each row gets a picture loaded
 * through ImageLoader and a green or gray frame with a tick driven by the bean's isChecked flag.
 * The adapter is the single click listener for every row. It stores the position as a string tag
 * at bind time and reads it back to notify the PersonalCreditClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyPersonalCreditListResult;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

public class PersonalCreditAdapter extends RecyclerView.Adapter<PersonalCreditAdapter
        .PersonalCreditViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MyPersonalCreditListResult.BodyBean> items;

    /**
     * Updated from the clicked row's tag, and only while a listener is registered.
     */
    private int clickedPosition;
    private PersonalCreditClickListener listener;
    private int imageHeight ;
    private int imageWidth;


    @Override
    public PersonalCreditAdapter.PersonalCreditViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        return new PersonalCreditAdapter.PersonalCreditViewHolder(LayoutInflater.from
                (context).inflate(R.layout.my_personal_credit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonalCreditAdapter.PersonalCreditViewHolder holder, final int
            position) {
        // Both branches apply the same selection styling and image loading; only the label text
        // differs between a signature and a seal.
        if("5".equals(items.get(position).getSignet_type())){
            // A checked entry shows select_iv on the green stroke; an unchecked or null entry
            // hides it and uses the gray stroke.
            if (items.get(position) != null && items.get(position).isChecked) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_green);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_gray);
            }
            holder.checkRow.setVisibility(View.VISIBLE);
            holder.sealText.setText("我的签名");
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            // The url from the bean passes through KeyboardUtils.getImageUrl, and list_default_pic
            // is handed to ImageLoader as the fallback picture.
            String imgUrl=KeyboardUtils.getImageUrl(items.get(position).getUrl());
            imageLoader.display(holder.imageView,imgUrl, imageWidth,
                    imageHeight,R.mipmap.list_default_pic);
        }else{
            if (items.get(position) != null && items.get(position).isChecked) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_green);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_gray);
            }
            holder.checkRow.setVisibility(View.VISIBLE);
            // Numbered from position plus one, so the entry at position 2 reads "我的印章3" even when
            // a signature row comes before it.
            holder.sealText.setText("我的印章" + (position + 1));
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            String imgUrl=KeyboardUtils.getImageUrl(items.get(position).getUrl());
            imageLoader.display(holder.imageView,imgUrl, imageWidth,
                    imageHeight,R.mipmap.list_default_pic);
        }
        // Stored as a string so onClick can parse it back with Integer.parseInt, for example "0"
        // to 0.
        holder.itemView.setTag("" + position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Gives the list size, so an empty list gives 0; a null list is not handled.
        return items.size() > 0 ? items.size() : 0;
    }

    public PersonalCreditAdapter(Context context, List<MyPersonalCreditListResult.BodyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // The cast and parse assume the String tag set during binding; a view with no tag or a
            // non-numeric tag would make them throw.
            clickedPosition = Integer.parseInt((String) v.getTag());
            listener.onItemClick(v, clickedPosition);
        }
    }


    class PersonalCreditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout checkRow;
        TextView sealText;
        ImageView imageView,selectIcon;
        TextView strokeText;



        public PersonalCreditViewHolder(View itemView) {
            super(itemView);
            checkRow = (RelativeLayout) itemView.findViewById(R.id.my_personal_criedit_rl);
            sealText = (TextView) itemView.findViewById(R.id.my_credit_tv);
            imageView = (ImageView) itemView.findViewById(R.id.credit_item_img);
            selectIcon= (ImageView) itemView.findViewById(R.id.select_iv);
            strokeText= (TextView) itemView.findViewById(R.id.credit_item_stroke_tv);
        }



        @Override
        public void onClick(View view) {
            switch (view.getId()){
            }
        }
    }

    /**
     * Checked on each click, so setting or replacing the listener takes effect without rebinding.
     */
    public void setOnItemClickListener(PersonalCreditClickListener listener) {
        this.listener = listener;
    }

    public interface PersonalCreditClickListener {
        public void onItemClick(View v, int position);
    }
}
