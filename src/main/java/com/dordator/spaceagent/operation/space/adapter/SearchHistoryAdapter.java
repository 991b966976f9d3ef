/*
 * Lists search history entries, each with its title and, when present, its place text. The first
 * occurrence of the current keyword in a title is styled with a larger size and a highlight color
 * through DisplayUtils.applyTextStyle.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.SelectIndustryInfo;
import com.dordator.spaceagent.R;

public class SearchHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Read once, when the adapter is created, as a pixel size from the sa_text_size_15 dimension.
     */
    private int highlightSize = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.sa_text_size_15);
    private String keyword; //搜索关键字

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_history_search;
    }

    /**
     * Only stores the keyword; rows already on screen keep their old styling until they are bound
     * again.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindHistory(holder, (SelectIndustryInfo)object,position);
    }

    public void bindHistory(BaseViewHolder holder, SelectIndustryInfo selectIndustryInfo, int position) {

        TextView tv_history_title = (TextView) holder.findView(R.id.tv_history_title);
        TextView tv_history_placename = (TextView) holder.findView(R.id.tv_history_placename);

        tv_history_title.setText(selectIndustryInfo.getTitle());
        //地址为空时不显示地址
        if(TextUtils.isEmpty(selectIndustryInfo.getPlaceStr())){
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier bind.
            tv_history_placename.setVisibility(View.GONE);
        }else{
            tv_history_placename.setVisibility(View.VISIBLE);
            tv_history_placename.setText(selectIndustryInfo.getPlaceStr());
        }

        //根据关键字显示不同的字体效果
        if(!TextUtils.isEmpty(keyword)){
            // indexOf is case-sensitive and finds only the first match. For example, keyword
            // "park" in "park park" gives index 0, so characters 0 to 4 are styled.
            int keywordIndex  = selectIndustryInfo.getTitle().indexOf(keyword);
            if (keywordIndex != -1) {
                DisplayUtils.applyTextStyle(tv_history_title, highlightSize, keywordIndex
                        , keywordIndex + keyword.length(), BaseApplication.getInstance().getResources().getColor(R.color.sa_search_hot_keyword_selected));
            }
        }
    }


}
