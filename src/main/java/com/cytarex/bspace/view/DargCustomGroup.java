/*
 * A ViewGroup with two children, a DargCustomAboveView for browsing and a DargCustomBehindParent
 * for editing, that measures and lays out only the child matching editModel. setData installs a
 * grid click handler: outside edit mode a click enters edit mode and starts a drag at the icon's
 * position, and inside edit mode it shows a toast. loadData parses raw maps into DragIconInfo,
 * copies them all into pageIcons, splits the leftovers by categories 100 and 300, and pushes
 * pageIcons to both children. Leaving edit mode copies the behind view's edited list back into
 * pageIcons and the above view. The column counts are static, so every instance shares them, and
 * DargCustomGridView reads childColumnNum.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytarex.bspace.entity.DargChildInfo;
import com.cytarex.bspace.entity.DragIconInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DargCustomGroup extends ViewGroup {
    /**
     * Static but written through instance setters, so setting a count on one group changes it for
     * every group and every DargCustomGridView built afterwards.
     */
    public static int parentColumnNum = 5;//一行需要展示的个数
    public static int childColumnNum = 3;//网格的列数

    private Context context;
    private DargCustomAboveView aboveView;
    private DargCustomBehindParent behindView;
    /**
     * Picks which child onMeasure and onLayout handle; the other child is neither measured nor
     * laid out here.
     */
    private boolean editModel = false;

    private EditModelListener editModelListener;
    private DargCustomAboveView.CustomViewClickListener customViewClickListener;
    private ArrayList<DragIconInfo> allIcons = new ArrayList<>();
    private ArrayList<DragIconInfo> pageIcons = new ArrayList<>();

    private ArrayList<DragIconInfo> firstCategoryIcons = new ArrayList<>();
    private ArrayList<DragIconInfo> secondCategoryIcons = new ArrayList<>();

    public interface EditModelListener {
        void onEditModelChanged(boolean editModel);
    }

    public DargCustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //显示父级别item页面
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both children get a back reference to this group and are added in a fixed order: above
        // view first, behind view second.
        aboveView = new DargCustomAboveView(this.context, this);
        addView(aboveView, lParams);
        //显示子级别item页面
        lParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        behindView = new DargCustomBehindParent(this.context, this);
        addView(behindView, lParams);
    }

    public DargCustomGroup(Context context) {
        this(context, null);
    }

    public EditModelListener getEditModelListener() {
        return editModelListener;
    }

    public void setEditModelListener(EditModelListener editModelListener) {
        this.editModelListener = editModelListener;
    }

    public void setParentListColumNum(int parentColumnNum) {
        this.parentColumnNum = parentColumnNum;
    }

    public void setChildListColumNum(int childColumnNum) {
        this.childColumnNum = childColumnNum;
    }

    public void setData(List<Map<String, Object>> items) {
        //处理点击事件
        setCustomViewClickListener(new DargCustomAboveView.GridViewClickListener() {

            @Override
            public void onGridViewClick(DragIconInfo iconInfo) {
                // The icon's position becomes the drag start index in the behind view.
                if (!isEditModel()) {
                    setEditModel(true, iconInfo.getPosition());
                } else {
                    showIconClick(iconInfo);
                }
            }
        });
        loadData(items);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = 0;
        int childWidth = 0;
        if (editModel) {
            // The group takes the visible child's measured size directly as its own, with no
            // padding or margins added.
            behindView.measure(widthMeasureSpec, heightMeasureSpec);
            childWidth = behindView.getMeasuredWidth();
            parentHeight = behindView.getMeasuredHeight();
        } else {
            aboveView.measure(widthMeasureSpec, heightMeasureSpec);
            childWidth = aboveView.getMeasuredWidth();
            parentHeight = aboveView.getMeasuredHeight();
        }
        setMeasuredDimension(childWidth, parentHeight);


    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        if (editModel) {
            final int childTop = behindView.getMeasuredHeight();
            // arg3 - arg1 is right minus left, the width this group was given; the child is pinned
            // at the top-left with its own measured height.
            behindView.layout(0, 0, arg3 - arg1, childTop);
        } else {
            final int childTop = aboveView.getMeasuredHeight();
            aboveView.layout(0, 0, arg3 - arg1, childTop);
        }
    }

    public void loadData(List<Map<String, Object>> pageList) {
        allIcons.clear();
        allIcons.addAll(parseIcons(pageList));
        getPageInfoList();
        refreshLists();
    }

    private ArrayList<DragIconInfo> parseIcons(List<Map<String, Object>> allList) {
        ArrayList<DragIconInfo> infos = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            // Each map needs non-null "name", "imgs" and "selectimgs" values, or toString throws;
            // "childList" is passed through unconverted. The list index is the first argument, and
            // every icon gets the fixed values 0 and 100.
            infos.add(new DragIconInfo(i, allList.get(i).get("name").toString(), 0, 100, allList.get(i).get("imgs").toString(), allList.get(i)
                    .get("selectimgs").toString(), allList.get(i).get("childList")));
        }
        return infos;
    }

    /**
     * 字列表数据适配
     */
    public ArrayList<DargChildInfo> parseChildInfos(List<Map<String, Object>> allList) {
        ArrayList<DargChildInfo> infos = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            // Each map needs non-null "subId", "name" and "color" values; the list index becomes
            // the first constructor argument.
            infos.add(new DargChildInfo(i, allList.get(i).get("subId").toString(), allList.get(i).get("name")
                    .toString(), allList.get(i).get("color").toString()));
        }
        return infos;
    }

    private void getPageInfoList() {
        pageIcons.clear();
        // pageIcons holds the same DragIconInfo objects as allIcons, not copies.
        for (DragIconInfo info:allIcons){
            pageIcons.add(info);
        }
    }

    private void refreshLists() {
        // Straight after loadData, pageIcons holds every icon in allIcons, so the difference is
        // empty and both category lists start out empty.
        ArrayList<DragIconInfo> subtracted = subtractIcons(allIcons, pageIcons);
        firstCategoryIcons = filterByCategory(subtracted, 100);
        secondCategoryIcons = filterByCategory(subtracted, 300);
        setIconInfoList(pageIcons);
    }

    private ArrayList<DragIconInfo> filterByCategory(ArrayList<DragIconInfo> subtracted, int category) {
        ArrayList<DragIconInfo> list = new ArrayList<>();
        for (DragIconInfo info : subtracted) {
            if (info.getCategory() == category) {
                list.add(info);
            }
        }
        return list;
    }

    public void setCustomViewClickListener(DargCustomAboveView.GridViewClickListener gridViewClickListener) {
        aboveView.setGridViewClickListener(gridViewClickListener);
    }

    public void setCustomViewClickListener(DargCustomAboveView.CustomViewClickListener customViewClickListener) {
        this.customViewClickListener = customViewClickListener;
    }

    void onIconClick(DragIconInfo iconInfo) {
        if (customViewClickListener != null) {
            // Silently drops the click when no CustomViewClickListener is set.
            customViewClickListener.onIconClick(iconInfo);
        }
    }

    public void setIconInfoList(ArrayList<DragIconInfo> pageList) {
        aboveView.refreshIconInfoList(pageList);
        // Both children receive the same list reference.
        behindView.setItems(pageList);
    }

    public boolean isEditModel() {
        return editModel;
    }

    public void exitEditModel() {
        setEditModel(false, 0);
    }

    public void setEditModel(boolean editModel, int position) {
        this.editModel = editModel;
        if (editModel) {
            // Collapses and hides the above view, removes its icons from the behind view and shows
            // the behind view; the drag starts only after that, using the touch event stored by
            // the above view.
            aboveView.setViewCollaps();
            aboveView.setVisibility(View.GONE);
            behindView.removeItems(aboveView.getIconInfoList());
            behindView.setVisibility(View.VISIBLE);

            behindView.startDrag(position, aboveView.getFirstEvent());
        } else {
            pageIcons.clear();
            // pageIcons keeps its identity; only its contents are replaced, in the edited order.
            pageIcons.addAll(behindView.getEditList());
            aboveView.refreshIconInfoList(pageIcons);
            aboveView.setVisibility(View.VISIBLE);
            behindView.setVisibility(View.GONE);
        }
        // Fires on every call, in both directions, even when the mode has not changed, and only
        // after the children's visibility has been switched.
        if (editModelListener != null) {
            editModelListener.onEditModelChanged(editModel);
        }
    }

    public void handleTouch(MotionEvent e) {
        behindView.dispatchTouch(e);
    }


    /**
     * 减去两个 list的值 为差
     */
    private ArrayList<DragIconInfo> subtractIcons(ArrayList<DragIconInfo> list1, ArrayList<DragIconInfo> list2) {
        ArrayList<DragIconInfo> list = new ArrayList<DragIconInfo>();
        list.addAll(list1);
        // removeAll matches by equals and removes every matching occurrence; list1 itself is left
        // unchanged.
        list.removeAll(list2);
        return list;
    }

    public void moveIcon(DragIconInfo current) {
        // Takes the icon off the page and refreshes only the above view. The icon is filed under
        // category 100 or 300, and any other category goes to neither list. It is then moved to
        // the end of allIcons.
        pageIcons.remove(current);

        aboveView.refreshIconInfoList(pageIcons);
        switch (current.getCategory()) {
            case 100:
                firstCategoryIcons.add(current);
                break;
            case 300:
                secondCategoryIcons.add(current);
                break;
        }
        allIcons.remove(current);
        allIcons.add(current);
    }

    protected void showChildClick(DargChildInfo childInfo) {
        if (customViewClickListener != null) {
            // With no listener set, a non-null child falls back to a toast; a null child does
            // nothing.
            customViewClickListener.onChildClick(childInfo);
        } else if (childInfo != null)
            Toast.makeText(context, "点击了item" + childInfo.getName(), Toast.LENGTH_SHORT).show();

    }

    public void showIconClick(DragIconInfo iconInfo) {
        if (iconInfo != null)
            Toast.makeText(context, "点击了icon" + iconInfo.getName(), Toast.LENGTH_SHORT).show();
    }

    public boolean handleTouchAt(MotionEvent e, int touchPosition) {
        // Returns whatever the behind view reports for this touch and position.
        return behindView.handleTouchAt(e, touchPosition);
    }

    public void resetBehindView() {
        behindView.resetDrag();
    }


}
