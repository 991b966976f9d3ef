/*
 * Shows a two-column picker: the left list holds parent regions, and the right list holds the
 * sub-regions of the parent last tapped. setData builds the parent names and ids, and stores the
 * child name and id lists keyed by parent index. A parent tap copies that parent's children into
 * the list behind the right adapter. A child tap reports the child's name and both positions to
 * the SelectListener, and setBack returns both selections to the first row and empties the child
 * column.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;
import com.cytarex.bspace.entity.DisInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewRegion extends LinearLayout {
    private ListView parentListView;
    private ListView childListView;
    private SingleChoiceAdapter parentAdapter;
    /**
     * Backed by the childNames list, which is therefore cleared and refilled in place rather than
     * replaced, so this adapter keeps seeing the current rows.
     */
    SingleChoiceAdapter childAdapter;

    // 父亲地区的名字数组
    private ArrayList<String> parentNames = new ArrayList<String>();
    // 父亲地区的ID数组
    ArrayList<String> parentIds = new ArrayList<String>();
    // 子地区的名字数组
    LinkedList<String> childNames = new LinkedList<String>();
    // 子地区的ID数组
    LinkedList<String> childIds = new LinkedList<String>();

    // 根据父地区存放子地区的名字数组的数据
    SparseArray<LinkedList<String>> childNamesByParent = new SparseArray<LinkedList<String>>();
    // 根据父地区存放子地区的ID数组的数据
    SparseArray<LinkedList<String>> childIdsByParent = new SparseArray<LinkedList<String>>();

    String unlimitedText = "不限";

    public ViewRegion(Context context) {
        super(context);
        initViews(context);
    }

    public ViewRegion(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_region, this, true);
        parentListView = (ListView) findViewById(R.id.listView);
        childListView = (ListView) findViewById(R.id.listView2);


        parentAdapter = new SingleChoiceAdapter(context, R.layout.choose_item, parentNames);
        parentAdapter.setTextSize(14.0f);
        parentAdapter.setSelectedPosition(0);
        parentAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                parentAdapter.setSelectedPosition(position);
                parentAdapter.selectWithoutNotify(position);
                selectedPosition = position;
                // The SparseArray keys are the parent row indices set by setData, so get(position)
                // returns that row's children. A missing entry leaves the child column empty, and
                // nothing changes before setData has run.
                if (childNamesByParent != null && childNamesByParent.size() > 0) {
                    LinkedList<String> names = childNamesByParent.get(position);
                    LinkedList<String> ids = childIdsByParent.get(position);
                    childNames.clear();
                    childIds.clear();
                    if (names != null) {
                        childNames.addAll(names);
                    }
                    if (ids != null) {
                        childIds.addAll(ids);
                    }
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        parentListView.setAdapter(parentAdapter);


        childAdapter = new SingleChoiceAdapter(context, R.layout.choose_item, childNames);
        childAdapter.setTextSize(14.0f);
        childAdapter.setSelectedPosition(0);
        childAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // selectedPosition is the parent last tapped, or 0 if none has been, so the
                // listener receives both positions of the choice.
                String name = childNames.get(position);
                childAdapter.setSelectedPosition(position);
                if (selectListener != null) {
                    selectListener.onSelect(name, selectedPosition, position);
                }
            }
        });
        childListView.setAdapter(childAdapter);

        if (unlimitedText.contains("不限")) {
            unlimitedText = unlimitedText.replace("不限", "");
        }
        parentListView.setSelection(0);
        childListView.setSelection(0);

    }

    public void setOnSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    /**
     * Rebuilds all parent data from scratch, storing fresh child lists for parent i under key i.
     * The local childNames and childIds shadow the fields, so the visible child column is not
     * refilled here and shows new rows only after a parent tap.
     */
    public void setData(ArrayList<DisInfo> district) {
        parentNames.clear();
        parentIds.clear();
        childNamesByParent.clear();
        childIdsByParent.clear();
        LinkedList<String> childNames;
        LinkedList<String> childIds;
        for (int i = 0; i < district.size(); i++) {
            parentNames.add(district.get(i).getDisname());
            parentIds.add(district.get(i).getDisid());
            childNames = new LinkedList<String>();
            childIds = new LinkedList<String>();
            for (int j = 0; j < district.get(i).getDissq().size(); j++) {
                childNames.add(district.get(i).getDissq().get(j).getSqname());
                childIds.add(district.get(i).getDissq().get(j).getSqid());
            }
            childNamesByParent.put(i, childNames);
            childIdsByParent.put(i, childIds);
        }
        childAdapter.notifyDataSetChanged();
        parentAdapter.notifyDataSetChanged();
    }

    public void setBack() {
        // Moves both highlights to row 0 without redrawing. Once data has been loaded, it then
        // empties the child column and redraws both lists. selectedPosition is left unchanged.
        childAdapter.selectWithoutNotify(0);
        parentAdapter.selectWithoutNotify(0);
        if (childNamesByParent != null && childNamesByParent.size() > 0 && childNames != null) {
            childNames.clear();
            childAdapter.notifyDataSetChanged();
            parentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set through setOnSelectListener. Child taps report nothing while it is null.
     */
    SelectListener selectListener;

    /**
     * Index of the parent row last tapped, read when a child is chosen.
     */
    int selectedPosition;

    public interface SelectListener {
        void onSelect(String childName, int parentPosition, int childPosition);
    }
}
