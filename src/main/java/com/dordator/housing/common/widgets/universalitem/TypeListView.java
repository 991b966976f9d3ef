/*
 * Shows a titled grid of ConditionKeyValue options in which each tap toggles that option's checked
 * flag on its own, so several can be selected. loadData sizes the grid from typeList and creates
 * the GridLayoutManager and the spacing decoration only on its first call. It then installs a new
 * UniversalTypeAdapter over typeList and passes control to addListener. The click listener toggles
 * the tapped entry, refreshes the grid and forwards the entry to the
 * UniversaItemOnItemClickListener.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.adapter.MapFilterItemDecoratione;
import com.dordator.housing.common.widgets.universalitem.adapter.UniversalTypeAdapter;

/**
 * Describe: 可多选列表类型
 */
public class TypeListView extends LinearLayout {
    private TextView tv_require_value;
    private TextView tv_title;
    UniversalTypeAdapter releaseSpaceTypeAdapter;
    RecyclerView rvType;
    ImageView ivRightArrow;
    MapFilterItemDecoratione itemDecoratione;
    GridLayoutManager gridLayoutManager;
    /**
     * Upper limit on columns; lists shorter than this get one column per entry.
     */
    int DEFAULT_SPAN_COUNT = 3;


    public TypeListView(Context context) {
        this(context, null, 0);
    }

    public TypeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c_universa_item_type_list, this, true);
        tv_require_value = (TextView) ViewUtils.findView(view, R.id.tv_require_value);
        tv_title = (TextView) ViewUtils.findView(view, R.id.tv_title);
        rvType = (RecyclerView) ViewUtils.findView(view, R.id.rv_Type);
        ivRightArrow = (ImageView) ViewUtils.findView(view, R.id.ivRightArrow);

    }

    public void loadData(UniversalItemInfo universalItemInfo, final UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        // For example, two types give two columns and five types give three. An empty typeList
        // still gets 1 column, since GridLayoutManager rejects 0.
        int spanCount = 0;
        if (universalItemInfo.typeList.size() >= DEFAULT_SPAN_COUNT) {
            spanCount = DEFAULT_SPAN_COUNT;
        } else {
            spanCount = Math.max(1, universalItemInfo.typeList.size());
        }
        int itemSpacing = DisplayUtils.dpToPx(BaseApplication.getInstance(), 8);
        // Created on the first loadData only. Later calls keep the first call's column count, even
        // if typeList has a different size.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(BaseApplication.getInstance(), spanCount);
            rvType.setLayoutManager(gridLayoutManager);
        }
        // Same rule here: one decoration with 8 dp spacing and the first span count, so rebinding
        // never adds spacing twice.
        if (itemDecoratione == null) {
            itemDecoratione = new MapFilterItemDecoratione(itemSpacing, spanCount);
            rvType.addItemDecoration(itemDecoratione);

        }
        // A new adapter on every load drops the previous adapter's listener. addListener must run
        // after this so that the listener lands on the adapter now shown.
        releaseSpaceTypeAdapter = new UniversalTypeAdapter();
        rvType.setAdapter(releaseSpaceTypeAdapter);
        releaseSpaceTypeAdapter.setDatas(universalItemInfo.typeList);

        addListener(universalItemInfo, universaItemOnItemClickListener);

    }

    /**
     * Protected so that a subclass can change the tap handling. It reads releaseSpaceTypeAdapter,
     * so it only works after loadData has set it.
     */
    protected void addListener(final UniversalItemInfo universalItemInfo, final UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        releaseSpaceTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ConditionKeyValue value = releaseSpaceTypeAdapter.getDatas().get(position);
                // Toggles only the tapped entry and clears no others, which is what makes the list
                // multi-select. The toggle happens even without a listener.
                value.setChecked(!value.isChecked());
                releaseSpaceTypeAdapter.notifyDataSetChanged();
                if (universaItemOnItemClickListener != null) {
                    universaItemOnItemClickListener.onTypeListItemClick(universalItemInfo, value);
                }

            }
        });
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setRequireValueVisible(int requireValueVisible) {
        tv_require_value.setVisibility(requireValueVisible);
    }
}
