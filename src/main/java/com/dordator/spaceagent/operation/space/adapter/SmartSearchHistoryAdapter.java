/*
 * Lists past smart searches. Each SmartSearchInfo row shows its title and, when present, its
 * place3 name; an empty name hides the place line. It uses the same row layout as
 * HistorySearchAdapter, but it shows the place line rather than always hiding it and applies no
 * keyword highlight.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.spaceagent.R;

import java.util.List;

/**
 * 搜索进入-历史记录
 */

public class SmartSearchHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * The raw list must hold SmartSearchInfo objects, or the cast in convert throws
     * ClassCastException.
     */
    public SmartSearchHistoryAdapter(List data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        SmartSearchInfo cooperateProjectInfo = (SmartSearchInfo) item;
        fillItem(holder, cooperateProjectInfo, position);
    }

    public void fillItem(BaseViewHolder holder, SmartSearchInfo cooperateProjectInfo, int position) {
        //标题
        TextView tvhistoryTitle = ((TextView) holder.findView(R.id.tv_history_title));
        // 搜索历史项目的所在城市地区
        TextView tvhistoryPlaceName = ((TextView) holder.findView(R.id.tv_history_placename));

        tvhistoryTitle.setText(cooperateProjectInfo.getTitle());

        // TextUtils.isEmpty is true for both null and "". Both branches set visibility so a
        // recycled row never keeps a hidden place line.
        if (TextUtils.isEmpty(cooperateProjectInfo.getPlace3Name())) {
            tvhistoryPlaceName.setVisibility(View.GONE);
        } else {
            tvhistoryPlaceName.setVisibility(View.VISIBLE);
            tvhistoryPlaceName.setText(cooperateProjectInfo.getPlace3Name());
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_history_search;
    }
}
