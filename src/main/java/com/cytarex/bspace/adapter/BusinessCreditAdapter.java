/*
 * Lists the seal images from a MyPersonalCreditListResult in a RecyclerView, one
 * my_business_credit_item row per entry. Only entries whose signet_type is not "5" get their
 * contents filled: a numbered label, a picture loaded through ImageLoader, and a green or gray
 * frame with a tick that follows the bean's isChecked flag. The adapter itself is the click
 * listener for every row. It stores the row's position as a string tag at bind time and parses it
 * back on click before calling the registered BusinessCreditClickListener.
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

public class BusinessCreditAdapter extends RecyclerView.Adapter<BusinessCreditAdapter
        .BusinessCreditViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MyPersonalCreditListResult.BodyBean> items;

    /**
     * The index parsed from the most recently clicked row's tag; it is written only when a
     * listener is registered.
     */
    private int clickedPosition;
    private BusinessCreditClickListener listener;


    private int imageHeight ;
    private int imageWidth;


    @Override
    public BusinessCreditAdapter.BusinessCreditViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {
        return new BusinessCreditAdapter.BusinessCreditViewHolder(LayoutInflater.from
                (context).inflate(R.layout.my_business_credit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BusinessCreditAdapter.BusinessCreditViewHolder holder, final int
            position) {
        // Entries of type "5" skip this block, so their label, picture and frame are left as the
        // recycled holder had them; only the tag and click handler below are refreshed.
        if(!"5".equals(items.get(position).getSignet_type())) {
            // isChecked decides the visual selection: true shows select_iv and the green stroke,
            // while false or a null entry hides it and uses the gray stroke.
            if (items.get(position) != null && items.get(position).isChecked) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_green);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.strokeText.setBackgroundResource(R.drawable.shape_my_personal_criedit_gray);
            }
            holder.checkRow.setVisibility(View.VISIBLE);
            // The label counts from one, so position 0 reads "我的印章1".
            holder.sealText.setText("我的印章" + (position + 1));
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            // The stored url goes through KeyboardUtils.getImageUrl before loading, and
            // list_default_pic is given to ImageLoader as the fallback picture.
            String imgUrl= KeyboardUtils.getImageUrl(items.get(position).getUrl());
            imageLoader.display(holder.imageView,imgUrl, imageWidth,
                    imageHeight,R.mipmap.list_default_pic);
        }
        // The position travels as a string tag, so onClick must cast it to String and parse it,
        // for example "3" back to 3.
        holder.itemView.setTag("" + position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Reports the list size, which is 0 for an empty list; a null list is not handled.
        return items.size() > 0 ? items.size() : 0;
    }

    public BusinessCreditAdapter(Context context, List<MyPersonalCreditListResult.BodyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // The tag was set in onBindViewHolder, so any view registered here must carry a
            // numeric String tag, or the cast or parseInt will throw.
            clickedPosition = Integer.parseInt((String) v.getTag());
            listener.onItemClick(v, clickedPosition);
        }
    }


    class BusinessCreditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout checkRow;
        TextView sealText;
        ImageView imageView, selectIcon;
        TextView strokeText;


        public BusinessCreditViewHolder(View itemView) {
            super(itemView);
            checkRow = (RelativeLayout) itemView.findViewById(R.id.my_personal_criedit_rl);
            sealText = (TextView) itemView.findViewById(R.id.my_credit_tv);
            imageView = (ImageView) itemView.findViewById(R.id.credit_item_img);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_iv);
            strokeText = (TextView) itemView.findViewById(R.id.credit_item_stroke_tv);
        }



        @Override
        public void onClick(View view) {
            switch (view.getId()){
            }
        }
    }

    /**
     * May be set at any time, because onClick checks the listener on each click rather than at
     * bind time.
     */
    public void setOnItemClickListener(BusinessCreditClickListener listener) {
        this.listener = listener;
    }

    public interface BusinessCreditClickListener {
        public void onItemClick(View v, int position);
    }
}
