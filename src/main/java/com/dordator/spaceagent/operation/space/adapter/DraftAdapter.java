/*
 * Lists saved drafts, each with a title, its last operation time and a delete button whose click
 * is built with the row's position.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.DraftInfo;
import com.dordator.spaceagent.R;

public class DraftAdapter extends BaseRecyclerAdapter {

    /**
     * Shown in place of a null or empty draft title.
     */
    public static String defaultTitle = "空间标题";

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_draft;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindDraft(holder, (DraftInfo) object,position);
    }

    public void bindDraft(BaseViewHolder holder, DraftInfo draftInfo, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_date = (TextView) holder.findView(R.id.tv_date);
        ImageButton img_draft_del = (ImageButton) holder.findView(R.id.img_draft_del);
        if (TextUtils.isEmpty(draftInfo.getTitle())) {
            tv_title.setText(defaultTitle);
        }else{
            tv_title.setText(draftInfo.getTitle());
        }
        tv_date.setText(draftInfo.getLastOperatrTime());
        // A new wrapper is made on each bind, so a recycled row's delete button carries the
        // position it was last bound to, not its first one.
        img_draft_del.setOnClickListener(new ChildClickWrapper(position));
    }
}
