/*
 * Builds the display layer of a drag-sortable category panel from a list of icons.
 * refreshIconInfoList copies the list, and buildRows lays the icons out in rows of
 * DargCustomGroup.parentColumnNum, each row followed by a hidden container. A tap calls
 * toggleChildren, which fills that row's container with a DargCustomGridView of the icon's
 * children, and then reports the tap to the group. dispatchTouchEvent keeps a copy of every down
 * event so a drag can start from it. expandedIndex and childContainers are reset whenever the rows
 * are rebuilt or collapsed.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.DargChildInfo;
import com.cytarex.bspace.entity.DragIconInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DargCustomGroup 的展示层：图标按 DargCustomGroup.parentColumnNum 个一行排列，点图标在该行下方
 * 展开（再点收起）它的子分类网格（DargCustomGridView），点子分类交给 group；长按图标交给
 * GridViewClickListener（group 据此进入拖动编辑），按下时的事件留作拖动的起点。
 */
public class DargCustomAboveView extends LinearLayout {

    public interface GridViewClickListener {
        void onGridViewClick(DragIconInfo iconInfo);
    }

    /** 点击大类图标 / 点击子分类 */
    public interface CustomViewClickListener {
        void onIconClick(DragIconInfo iconInfo);

        void onChildClick(DargChildInfo childInfo);
    }

    private final Context context;
    private final DargCustomGroup group;
    private final ArrayList<DragIconInfo> iconInfoList = new ArrayList<>();
    /**
     * One container per row, in row order, so the container for icon i is at i / parentColumnNum.
     */
    private final ArrayList<LinearLayout> childContainers = new ArrayList<>();
    private GridViewClickListener gridViewClickListener;
    /**
     * A private copy made from the last down event; this view owns it and recycles it when the
     * next down replaces it.
     */
    private MotionEvent firstEvent;
    /**
     * 展开的图标下标，-1 为都收起
     */
    private int expandedIndex = -1;

    public DargCustomAboveView(Context context, DargCustomGroup group) {
        super(context);
        this.context = context;
        this.group = group;
        setOrientation(VERTICAL);
    }

    public void setGridViewClickListener(GridViewClickListener gridViewClickListener) {
        this.gridViewClickListener = gridViewClickListener;
    }

    public ArrayList<DragIconInfo> getIconInfoList() {
        return iconInfoList;
    }

    /**
     * 最近一次按下的事件，拖动从这里开始
     */
    public MotionEvent getFirstEvent() {
        return firstEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (firstEvent != null) {
                firstEvent.recycle();
            }
            // The incoming event may be recycled after dispatch, so a copy is obtained; the
            // previous copy is recycled first to return it to the pool.
            firstEvent = MotionEvent.obtain(ev);
        }
        // Recording does not consume the event, so children still receive it normally.
        return super.dispatchTouchEvent(ev);
    }

    public void refreshIconInfoList(ArrayList<DragIconInfo> infos) {
        // Copied first, so passing iconInfoList itself (which clear() would empty) still works.
        ArrayList<DragIconInfo> copy = new ArrayList<>(infos);
        iconInfoList.clear();
        iconInfoList.addAll(copy);
        // Any open child grid belongs to the old rows, so the expanded index is reset before
        // rebuilding.
        expandedIndex = -1;
        buildRows();
    }

    /**
     * 收起展开的子网格
     */
    public void setViewCollaps() {
        // Child grids are removed, not just hidden, so toggleChildren always builds a fresh grid.
        for (LinearLayout container : childContainers) {
            container.removeAllViews();
            container.setVisibility(GONE);
        }
        expandedIndex = -1;
    }

    private void buildRows() {
        removeAllViews();
        childContainers.clear();
        int columns = DargCustomGroup.parentColumnNum;
        // Each icon cell gets an equal share of the screen width; for example, 1080 px over 4
        // columns gives 270 px, and any remainder of the integer division is left unused.
        int width = context.getResources().getDisplayMetrics().widthPixels / columns;
        LinearLayout row = null;
        for (int i = 0; i < iconInfoList.size(); i++) {
            // A new row starts at every multiple of the column count, and its child container is
            // added right after it so that children open directly below their row. With 4 columns
            // and 6 icons, row 0 holds icons 0–3 and row 1 holds icons 4–5.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                LinearLayout container = new LinearLayout(context);
                container.setOrientation(VERTICAL);
                container.setVisibility(GONE);
                addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                childContainers.add(container);
            }
            // row is never null here, because index 0 always creates the first row.
            row.addView(createIcon(i), new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createIcon(final int index) {
        final DragIconInfo info = iconInfoList.get(index);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // Sizes are dp values converted to pixels: at density 2, the 8 dp padding is 16 px and the
        // 40 dp icon is 80 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        cell.addView(icon, new LayoutParams(size, size));
        Glide.with(context).load(info.getImgs()).placeholder(R.mipmap.select_the_number).into(icon);
        TextView name = new TextView(context);
        name.setText(info.getName());
        name.setGravity(Gravity.CENTER);
        name.setTextColor(getResources().getColor(R.color.title_black));
        cell.addView(name);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is told on every tap, whether the grid opened or closed.
                toggleChildren(index);
                group.onIconClick(info);
            }
        });
        cell.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gridViewClickListener != null) {
                    gridViewClickListener.onGridViewClick(info);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return cell;
    }

    private void toggleChildren(int index) {
        // Read before setViewCollaps, which resets expandedIndex to -1.
        boolean wasOpen = expandedIndex == index;
        // At most one grid is open, because any open grid in any row is closed first; tapping the
        // open icon again therefore only closes it.
        setViewCollaps();
        if (wasOpen) {
            return;
        }
        expandedIndex = index;
        // Integer division picks the icon's row container; for example, icon 5 with 4 columns goes
        // to container 1.
        LinearLayout container = childContainers.get(index / DargCustomGroup.parentColumnNum);
        DargCustomGridView childGrid = new DargCustomGridView(context);
        childGrid.setParentView(container);
        childGrid.setChildClickListener(new DargCustomGridView.ChildClickListener() {
            @Override
            public void onChildClick(DargChildInfo childInfo) {
                group.showChildClick(childInfo);
            }
        });
        container.addView(childGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setVisibility(VISIBLE);
        childGrid.setChildList(childInfos(iconInfoList.get(index).getChildList()));
    }

    /**
     * 子分类可以是已转换的 DargChildInfo，也可以是 group.parseChildInfos 认的 Map 列表
     */
    @SuppressWarnings("unchecked")
    private ArrayList<DargChildInfo> childInfos(Object childList) {
        ArrayList<DargChildInfo> infos = new ArrayList<>();
        // A missing, non-list or empty child list yields an empty grid.
        if (!(childList instanceof List) || ((List<?>) childList).isEmpty()) {
            return infos;
        }
        List<?> list = (List<?>) childList;
        // The first element alone decides which format the whole list is read as.
        if (list.get(0) instanceof Map) {
            return group.parseChildInfos((List<Map<String, Object>>) list);
        }
        for (Object o : list) {
            infos.add((DargChildInfo) o);
        }
        return infos;
    }
}
