/*
 * Binds each brochure list row to one fixed layout. It shows the customer name or a fallback
 * label, the content, hit count, id and update time, and a share icon shown only when the state
 * field parses to 1. The share icon's click is wrapped in ChildClickWrapper with the row position.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.function.pojo.BrochureListInfo;
import com.dordator.spaceagent.R;

import java.util.List;

public class BrochureListAdapter extends BaseRecyclerAdapter {

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindView(holder, (BrochureListInfo) data, position);
    }

    public BrochureListAdapter(List list) {
        super(list);
    }

    @Override
    public int getMItemLayoutId(int position) {
        return R.layout.sa_item_house_show_list;
    }

    public void bindView(BaseViewHolder holder, BrochureListInfo bookListInfo, int position) {
        TextView sa_book_list_name = (TextView) holder.findView(R.id.book_list_name);
        TextView sa_book_list_content = (TextView) holder.findView(R.id.book_list_content);
        ImageView sa_book_list_share = (ImageView) holder.findView(R.id.book_list_share);
        TextView sa_book_list_hits = (TextView) holder.findView(R.id.book_list_hits);
        TextView sa_book_list_number = (TextView) holder.findView(R.id.book_list_number);
        TextView sa_book_list_tiem = (TextView) holder.findView(R.id.book_list_tiem);
        // TextUtils.isEmpty treats null and "" alike, so either shows the fixed label.
        if (TextUtils.isEmpty(bookListInfo.getCusname())) {
            sa_book_list_name.setText("未指定客户");
        } else {
            sa_book_list_name.setText(bookListInfo.getCusname());
        }
        sa_book_list_content.setText(bookListInfo.getContent());
        // Concatenating with "" makes a String, so setText shows the value's text rather than
        // taking an int as a resource id.
        sa_book_list_hits.setText(bookListInfo.getHits() + "");
        sa_book_list_number.setText(bookListInfo.getId() + "");
        sa_book_list_tiem.setText(bookListInfo.getUpdatetime());
        // Only a parsed value of 1 shows the icon. Anything else, including text parseIntSafe
        // cannot read, hides it with GONE so it takes no space.
        if (NumberUtils.parseIntSafe(bookListInfo.getIsstate()) == 1) {
            sa_book_list_share.setVisibility(View.VISIBLE);
        } else {
            sa_book_list_share.setVisibility(View.GONE);
        }
        // The listener is set on every bind, even while the icon is hidden, so a recycled view
        // gets the current position.
        sa_book_list_share.setOnClickListener(new ChildClickWrapper(position));
    }
}
