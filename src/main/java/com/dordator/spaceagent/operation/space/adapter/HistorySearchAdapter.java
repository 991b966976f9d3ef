/*
 * Lists search-history projects by title, always hides the place-name line, and colors the first
 * occurrence of the current keyword in each title. setKeyword only stores the keyword and does not
 * refresh, so it affects only rows bound afterwards. convert casts each item to SelectProjectInfo
 * and passes it to fillItem.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.SelectProjectInfo;
import com.dordator.spaceagent.R;

public class HistorySearchAdapter extends BaseRecyclerAdapter {

    private String keyword;
    /**
     * Pixel size used for the highlighted span. It is read once from application resources when
     * the adapter is constructed.
     */
    private int textSize = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.sa_text_size_15);

    public HistorySearchAdapter() {
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        SelectProjectInfo selectProjectInfo = (SelectProjectInfo) item;
        fillItem(holder, selectProjectInfo, position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 搜索进入-搜索历史记录
     */
    public void fillItem(BaseViewHolder holder, SelectProjectInfo selectProjectInfo, int position) {
        //标题
        TextView tvhistoryTitle = ((TextView) holder.findView(R.id.tv_history_title));
        // 搜索历史项目的所在城市地区
        TextView tvhistoryPlaceName = ((TextView) holder.findView(R.id.tv_history_placename));

        // Setting plain text first replaces any span left on a recycled view, so an earlier
        // keyword highlight never carries over to this row.
        tvhistoryTitle.setText(selectProjectInfo.getTitle());
        tvhistoryPlaceName.setVisibility(View.GONE);

        // indexOf is case-sensitive and finds only the first match. Example: keyword "AB" in title
        // "XABAB" gives index 1, so characters 1 to 3 are styled. A title without the keyword
        // stays plain, and an empty or null keyword skips highlighting entirely.
        if (!TextUtils.isEmpty(keyword)) {
            int titlePosition = selectProjectInfo.getTitle().indexOf(keyword);
            if (titlePosition != -1) {
                DisplayUtils.applyTextStyle(tvhistoryTitle, textSize, titlePosition, titlePosition + keyword.length()
                        , BaseApplication.getInstance().getResources().getColor(R.color.sa_search_hot_keyword_selected));
            }
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_history_search;
    }
}
