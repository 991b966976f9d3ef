/*
 * A RelativeLayout that holds a single DargCustomBehindView. The constructor sets that view up,
 * and every public method forwards to it, so callers work with this parent alone. The parent
 * registers itself through setDeletAnimView during construction.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cytarex.bspace.entity.DragIconInfo;

import java.util.ArrayList;

public class DargCustomBehindParent extends RelativeLayout {
    private Context context;
    private DargCustomBehindView behindView;

    public DargCustomBehindParent(Context context, DargCustomGroup group) {
        super(context);
        this.context = context;
        behindView = new DargCustomBehindView(context, group);
        // The grid gets 1-pixel gaps between cells, and the transparent selector shows no
        // highlight when a cell is pressed.
        behindView.setHorizontalSpacing(1);
        behindView.setVerticalSpacing(1);
        behindView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid fills the parent's width and takes only the height its rows need.
        addView(behindView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        behindView.setDeletAnimView(DargCustomBehindParent.this);
    }

    public void setItems(ArrayList<DragIconInfo> infos) {
        behindView.setItems(infos);
    }

    public void removeItems(ArrayList<DragIconInfo> infos) {
        behindView.removeItems(infos);
    }

    public void startDrag(int position, MotionEvent ev) {
        behindView.startDrag(position, ev);
    }

    public ArrayList<DragIconInfo> getEditList() {
        return behindView.getEditList();
    }

    /**
     * Sends the event through the grid's normal dispatchTouchEvent path rather than a custom
     * handler.
     */
    public void dispatchTouch(MotionEvent ev) {
        behindView.dispatchTouchEvent(ev);
    }

    /**
     * Returns whatever the grid reports for the event at that position.
     */
    public boolean handleTouchAt(MotionEvent ev, int position) {
        return behindView.handleTouchAt(ev, position);
    }

    public void resetDrag() {
        behindView.resetDrag();
    }
}
