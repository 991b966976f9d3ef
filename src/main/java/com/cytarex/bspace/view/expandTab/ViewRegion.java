/*
 * Shows a two-column picker, with districts on the left and the sub-areas of the chosen district
 * on the right, each backed by a SingleChoiceAdapter. setData fills the district lists and a
 * per-position table of sub-area names and ids. A district click copies that position's entries
 * into the list shown on the right. A sub-area click then reports the name, the district id and
 * the sub-area id to the OnSelectListener. setBack returns both adapters to their first row and
 * empties the right-hand list once data is loaded.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;
import com.cytarex.bspace.entity.DisInfo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 区域选择
 */
public class ViewRegion extends LinearLayout {
    private OnSelectListener selectListener;
    private ListView disListView;
    private SingleChoiceAdapter disAdapter;
    private ListView subListView;
    private SingleChoiceAdapter subAdapter;
    private ArrayList<String> disNames = new ArrayList<>();
    private ArrayList<String> disIds = new ArrayList<>();
    private LinkedList<String> subNames = new LinkedList<>();
    private LinkedList<String> subIds = new LinkedList<>();
    /**
     * Keyed by district position in setData, not by district id, so the keys run from 0 to n-1 and
     * line up with disNames and disIds.
     */
    private SparseArray<LinkedList<String>> subNamesByDis = new SparseArray<>();
    private SparseArray<LinkedList<String>> subIdsByDis = new SparseArray<>();
    /**
     * Parsed from disIds on a district click. It stays 0 until the first such click, so a sub-area
     * click before then reports district id 0.
     */
    private int selectedDisId;
    private String anyText = "不限";

    public ViewRegion(Context context) {
        super(context);
        initViews(context);
    }

    public ViewRegion(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        disListView = (ListView) findViewById(R.id.listView);
        subListView = (ListView) findViewById(R.id.listView2);

        disAdapter = new SingleChoiceAdapter(context, R.layout.choose_item, disNames);
        disAdapter.setTextSize(14f);
        disAdapter.selectWithoutNotify(0);
        disAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keys are contiguous from 0, so any position below size has an entry.
                // subNames, the list given to subAdapter, is refilled in place and the adapter is
                // then notified.
                if (position < subNamesByDis.size()) {
                    selectedDisId = Integer.parseInt(disIds.get(position));
                    subNames.clear();
                    subNames.addAll(subNamesByDis.get(position));
                    subIds.clear();
                    subIds.addAll(subIdsByDis.get(position));
                    subAdapter.notifyDataSetChanged();
                }
            }
        });
        disListView.setAdapter(disAdapter);

        subAdapter = new SingleChoiceAdapter(context, R.layout.choose_item, subNames);
        subAdapter.setTextSize(14f);
        subAdapter.selectWithoutNotify(0);
        subAdapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // anyText is overwritten with the picked name. Integer.parseInt throws
                // NumberFormatException if the id string is not a number.
                anyText = subNames.get(position);
                if (selectListener != null) {
                    selectListener.onSelect(anyText, selectedDisId, Integer.parseInt(subIds.get(position)));
                }
            }
        });
        subListView.setAdapter(subAdapter);

        // This runs once at construction, while anyText still holds its initial text, so it ends
        // up empty; sub-area clicks replace it later.
        if (anyText.contains("不限")) {
            anyText = anyText.replace("不限", "");
        }
        disListView.setSelection(0);
        subListView.setSelection(0);
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<DisInfo> dises) {
        disNames.clear();
        disIds.clear();
        subNamesByDis.clear();
        subIdsByDis.clear();
        // Three districts, for example, give keys 0, 1 and 2, each holding that district's
        // sub-areas in their given order.
        for (int i = 0; i < dises.size(); i++) {
            disNames.add(dises.get(i).getDisname());
            disIds.add(dises.get(i).getDisid());
            LinkedList<String> subNames = new LinkedList<>();
            LinkedList<String> subIds = new LinkedList<>();
            for (int j = 0; j < dises.get(i).getDissq().size(); j++) {
                subNames.add(dises.get(i).getDissq().get(j).getSqname());
                subIds.add(dises.get(i).getDissq().get(j).getSqid());
            }
            subNamesByDis.put(i, subNames);
            subIdsByDis.put(i, subIds);
        }
        // subNames is not refilled here, so the right column keeps its earlier entries until a
        // district is clicked.
        subAdapter.notifyDataSetChanged();
        disAdapter.notifyDataSetChanged();
    }

    public void setBack() {
        subAdapter.setSelectedPosition(0);
        disAdapter.setSelectedPosition(0);
        // The clearing runs only once data has been loaded. subNamesByDis is kept, so clicking a
        // district fills the right column again.
        if (subNamesByDis != null && subNamesByDis.size() > 0 && subNames != null) {
            subNames.clear();
            subAdapter.clearSelection();
            disAdapter.clearSelection();
        }
    }

    /**
     * 选择监听器
     */
    public interface OnSelectListener {
        void onSelect(String anyText, int ids, int subIds);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }
}
