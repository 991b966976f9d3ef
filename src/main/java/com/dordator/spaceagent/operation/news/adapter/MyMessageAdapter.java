/*
 * Binds each message item into a single row layout: title, creation time, an unread dot and a type
 * icon. The base adapter calls convert for each row, which casts the item and hands it to
 * bindMessage.
 */
package com.dordator.spaceagent.operation.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.spaceagent.R;

import java.util.List;

/**
 * 我的消息列表适配器
 */

public class MyMessageAdapter extends BaseRecyclerAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        // Every item in the list must be a MymessageInfo, or this cast throws ClassCastException.
        bindMessage(holder,(MymessageInfo)item,position);
    }

    public MyMessageAdapter(List mData) {
        super(mData);
    }

    public  void bindMessage(BaseViewHolder holder,MymessageInfo entity,int position){
        ImageView imageType = (ImageView) holder.findView(R.id.news_list_type_img);
        TextView title = (TextView) holder.findView(R.id.news_list_title_tv);
        TextView time = (TextView) holder.findView(R.id.news_list_time_tv);
        ImageView dot = (ImageView) holder.findView(R.id.news_list_dot_img);
        title.setText(entity.getTitle());
        time.setText(entity.getCreateTime());
        // Only a status that parses to 1 shows the dot; any other value hides it, which also
        // clears a dot left on a recycled holder.
        if (NumberUtils.parseIntSafe(entity.getStatus()) == 1){
            dot.setVisibility(View.VISIBLE);
        }else {
            dot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getType())){
            // Types "17" and "19" share the consult icon; any other non-empty type gets the
            // default icon.
            switch (entity.getType()){
                case "17":
                case "19":
                    imageType.setImageResource(R.mipmap.sa_news_list_consult);
                    break;
                case "":
                    imageType.setImageResource(R.mipmap.sa_news_list_reservation);
                    break;
                default:
                    imageType.setImageResource(R.mipmap.sa_news_list_def);
            }
        }


    }

    @Override
    public int getMItemLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.sa_item_me_news;
    }
}
