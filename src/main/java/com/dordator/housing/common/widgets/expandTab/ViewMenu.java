/*
 * Single-column panel that lists ConditionKeyValue entries in a ListView and forwards a tapped
 * entry, together with its position and the panel's tabIndex, to the shared listener. setMenus
 * replaces the entries, setSelectPosition highlights the row whose display text matches a given
 * string, and refresh clears the highlight.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.expandTab.adapter.ExpandTabAdapter;

import java.util.ArrayList;

/**
 * 根据按不同行进行排列的Tab菜单面板(一级菜单)
 */
public class ViewMenu extends BaseExpandView {
    private ListView listView;
    private ExpandTabAdapter menuAdapter;
    private ArrayList<ConditionKeyValue> menuItems = new ArrayList();

    public ViewMenu(Context context) {
        super(context);
        initViews(context);
    }

    public ViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.c_expand_tab_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter is built over menuItems, the list that setMenus later refills.
        menuAdapter = new ExpandTabAdapter(context, R.layout.c_expand_tab_choose_item, menuItems);
        menuAdapter.setTextSize(14.0F);
        listView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new ExpandTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored while no listener is set. The position indexes menuItems
                // directly, because the list has no header rows.
                if (listener != null) {
                    listener.onMenuItemSelected(tabIndex, position, menuItems.get(position));
                }
            }
        });
    }

    public void setSelectPosition(String bottomString) {
        // If no entry's getShow text equals bottomString, -1 is passed to the adapter. If several
        // entries share the text, the first match wins.
        int selectedPosition = -1;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getShow().equals(bottomString)) {
                selectedPosition = i;
                break;
            }
        }

        menuAdapter.setSelectedPosition(selectedPosition);
    }

    @Override
    public void refresh() {
        menuAdapter.clearSelection();
    }

    /**
     * The list is changed in place because the adapter holds this same ArrayList instance. The
     * adapter is notified after the change.
     */
    public void setMenus(int index, ArrayList<ConditionKeyValue> data) {
        // tabIndex is stored so that later clicks report the tab these menus belong to.
        this.tabIndex = index;
        this.menuItems.clear();
        this.menuItems.addAll(data);
        menuAdapter.notifyDataSetChanged();
    }
}
