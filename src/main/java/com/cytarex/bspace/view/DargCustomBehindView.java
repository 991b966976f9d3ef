/*
 * Keeps an editable copy of the icon list and shows the icon names through the inner adapter in a
 * grid of DargCustomGroup.parentColumnNum columns. setItems loads the copy, and an item click
 * removes an entry and hands it to group.moveIcon. A drag begun by startDrag or handleTouchAt
 * moves the dragged entry through the list as the finger crosses cells, until up or cancel calls
 * resetDrag. editList, dragIndex and dragging are shared by the touch code and the adapter, which
 * marks the dragged cell; every change is followed by notifyDataSetChanged.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.DragIconInfo;

import java.util.ArrayList;

/**
 * DargCustomGroup 的编辑层：图标的网格，拖动一个图标到另一个格子即交换顺序，
 * 点一个图标把它移出页面（交给 group.moveIcon）；编辑结果由 getEditList 取回。
 */
public class DargCustomBehindView extends GridView {

    private final Context context;
    private final DargCustomGroup group;
    private final ArrayList<DragIconInfo> editList = new ArrayList<>();
    private final IconAdapter adapter = new IconAdapter();
    private View deleteAnimView;
    /**
     * True only between a startDrag that found its icon and the next resetDrag; while it is set,
     * onTouchEvent moves items instead of scrolling or clicking.
     */
    private boolean dragging;
    /**
     * 正在拖动的图标在 editList 中的下标
     */
    private int dragIndex = -1;

    public DargCustomBehindView(Context context, DargCustomGroup group) {
        super(context);
        this.context = context;
        this.group = group;
        setNumColumns(DargCustomGroup.parentColumnNum);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on positions outside editList are ignored.
                if (position < editList.size()) {
                    DragIconInfo removed = editList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (deleteAnimView != null) {
                        // The delete view fades in from half to full opacity over 200 ms to mark
                        // the removal.
                        AlphaAnimation fade = new AlphaAnimation(0.5f, 1f);
                        fade.setDuration(200);
                        deleteAnimView.startAnimation(fade);
                    }
                    // The group receives the entry only after it has left editList.
                    group.moveIcon(removed);
                }
            }
        });
    }

    public void setDeletAnimView(View deleteAnimView) {
        this.deleteAnimView = deleteAnimView;
    }

    public void setItems(ArrayList<DragIconInfo> infos) {
        // Copied first, so passing editList itself survives the clear.
        ArrayList<DragIconInfo> copy = new ArrayList<>(infos);
        editList.clear();
        editList.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    /**
     * 去掉页面上已不再显示的图标，使编辑列表与页面（infos）一致
     */
    public void removeItems(ArrayList<DragIconInfo> infos) {
        // retainAll matches entries with equals and keeps the existing order of editList.
        editList.retainAll(infos);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<DragIconInfo> getEditList() {
        // Returns a copy, so callers cannot change the edit order behind the adapter.
        return new ArrayList<>(editList);
    }

    /**
     * 从图标（DragIconInfo.getPosition() 为 position）开始拖动
     */
    public void startDrag(int position, MotionEvent ev) {
        // Matching uses the icon's stored position value, not its index in editList, so the icon
        // is still found after earlier reorders. If nothing matches, dragging stays false.
        dragIndex = -1;
        for (int i = 0; i < editList.size(); i++) {
            if (editList.get(i).getPosition() == position) {
                dragIndex = i;
                break;
            }
        }
        dragging = dragIndex >= 0;
    }

    /**
     * 把触摸事件交给拖动；未在拖动时从 position 开始
     */
    public boolean handleTouchAt(MotionEvent ev, int position) {
        if (!dragging) {
            startDrag(position, ev);
        }
        // When no icon matches, the event is not consumed and false is returned.
        return dragging && onTouchEvent(ev);
    }

    public void resetDrag() {
        dragging = false;
        dragIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The target must be a real cell inside the list and differ from the dragged cell.
                if (target != INVALID_POSITION && target < editList.size() && target != dragIndex) {
                    // Remove-then-add moves the item along the list: dragging index 1 onto index 3
                    // of A,B,C,D gives A,C,D,B, and the drag continues from index 3.
                    editList.add(target, editList.remove(dragIndex));
                    dragIndex = target;
                    adapter.notifyDataSetChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetDrag();
                return true;
            default:
                // Every other action is consumed too, so the grid never scrolls during a drag.
                return true;
        }
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return editList.size();
        }

        @Override
        public Object getItem(int position) {
            return editList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change when items move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is a TextView, and this adapter only ever
            // returns TextViews.
            TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            name.setPadding(0, pad, 0, pad);
            name.setGravity(Gravity.CENTER);
            name.setText(editList.get(position).getName());
            // 拖动中的图标以选中色标出
            name.setBackgroundColor(getResources().getColor(position == dragIndex ? R.color.gray : R.color.white));
            name.setTextColor(getResources().getColor(R.color.title_black));
            return name;
        }
    }
}
