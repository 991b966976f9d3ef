/*
 * A form row with a title and a three-column grid of region entries that the user toggles on and
 * off. loadData takes the list, sets up the grid once per view, and attaches a new
 * SelectRegionAdapter on every call. addListener then hooks toggling onto that adapter. Selection
 * state lives in each entry's selected flag, not in this view.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.adapter.MapFilterItemDecoratione;
import com.dordator.housing.common.widgets.universalitem.adapter.SelectRegionAdapter;

import java.util.List;

/**
 * 选择区域
 */

public class SelectRegionItemView extends LinearLayout {
    private TextView tv_title;
    RecyclerView rvType;
    GridLayoutManager gridLayoutManager;
    int DEFAULT_SPAN_COUNT = 3;
    MapFilterItemDecoratione itemDecoratione;
    SelectRegionAdapter releaseSpaceTypeAdapter;
    List<ExpandTabLevelInfo> typeList;
    ImageView ivRightArrow;

    public SelectRegionItemView(Context context) {
        super(context);
        initView(context);
    }

    public SelectRegionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectRegionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_universa_item_select_region, this, true);
        tv_title = ViewUtils.findView(view, R.id.tv_title);
        rvType = ViewUtils.findView(view, R.id.rv_Type);
        ivRightArrow = ViewUtils.findView(view, R.id.ivRightArrow);

    }

    /**
     * A null list is not accepted, because size() is called on it directly.
     */
    public void loadData(final List<ExpandTabLevelInfo> typeList) {
        this.typeList = typeList;
        if (typeList.size() >= DEFAULT_SPAN_COUNT) {
            int spanCount = DEFAULT_SPAN_COUNT;
        } else {
            typeList.size();
        }
        // 8 dp of spacing between cells, converted to pixels for the decoration.
        int spacing = DisplayUtils.dpToPx(BaseApplication.getInstance(), 8);
        // Created only on the first call, so repeated loadData calls keep one manager. The span
        // stays fixed at 3 whatever the list size.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(BaseApplication.getInstance(), 3);
            rvType.setLayoutManager(gridLayoutManager);
        }
        // Likewise added only once. A second decoration would add its offsets on top, doubling the
        // spacing.
        if (itemDecoratione == null) {
            itemDecoratione = new MapFilterItemDecoratione(spacing, 3);
            rvType.addItemDecoration(itemDecoratione);
        }
        // A fresh adapter on each call replaces the old one, so its listener must be attached
        // again, which the addListener call below does.
        releaseSpaceTypeAdapter = new SelectRegionAdapter();
        rvType.setAdapter(releaseSpaceTypeAdapter);
        releaseSpaceTypeAdapter.setDatas(typeList);

        addListener();
    }

    /**
     * Relies on the adapter field set by loadData. Called before loadData, it would dereference
     * null.
     */
    protected void addListener() {
        releaseSpaceTypeAdapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View childView, int position) {
                // Toggles the tapped entry without clearing the others, so any number of entries
                // can be selected. Tapping one entry twice returns it to its original state.
                ExpandTabLevelInfo expandTabLevelInfo = releaseSpaceTypeAdapter.getDatas().get(position);
                expandTabLevelInfo.setSelected(!expandTabLevelInfo.isSelected());
                releaseSpaceTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setIvRightArrow() {
        ivRightArrow.setVisibility(VISIBLE);
    }

    public void setIvRightArrow(int resid) {
        ivRightArrow.setVisibility(VISIBLE);
        ivRightArrow.setBackgroundResource(resid);
    }

    /**
     * Size is in pixels. The cast requires the icon to sit directly in a RelativeLayout.
     */
    public void setIvRightArrowSize(int size) {
        RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) ivRightArrow.getLayoutParams();
        pl.height = size;
        pl.width = size;
        ivRightArrow.setLayoutParams(pl);
    }
}
