/*
 * Shows a single-choice list of area names inflated from a layout. It reports the chosen position
 * as an id together with its name through OnSelectListener. setData refills the list from the
 * first result, and setBack clears the highlighted choice.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;
import com.cytarex.bspace.http.result.SelectAreaResult;

import java.util.ArrayList;

public class ViewArea extends RelativeLayout{
    private ListView listView;

    private SingleChoiceAdapter adapter;
    OnSelectListener listener;
    /**
     * areaNames and indexes are parallel: position i has the name areaNames[i] and the id
     * indexes[i].
     */
    ArrayList<String> areaNames = new ArrayList<String>();
    ArrayList<String> indexes = new ArrayList<String>();

    public ViewArea(Context context) {
        super(context);
        init(context);
    }

    public ViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context c) {
        
        LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        mInflater.inflate(R.layout.view_distance, this,true);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter holds this same list, so setData changes it in place and then notifies the
        // adapter.
        adapter = new SingleChoiceAdapter(c, R.layout.choose_item,areaNames);
        adapter.setTextSize(14.0f);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingleChoiceAdapter.OnChoiceClickListener() {

            @Override
            public void onItemClick(View v, int position) {

                String select_name = areaNames.get(position);
                String select_id = indexes.get(position);

                // With no listener registered, a click only changes the adapter's selection.
                if (listener != null) {
                    listener.onSelect(select_id, select_name);
                }
            }
        });


    }

    public interface OnSelectListener {
        public void onSelect(String selectID,String selectText);   //回调
    }

    /**
     * 添加选择回调
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    public void setData(ArrayList<SelectAreaResult.TypeResult> results) {
        // A null or empty result leaves the current list unchanged.
        if (results == null || results.size() == 0) {
            return;
        }
        areaNames.clear();
        // Only the first result's areas are used; any further results are ignored.
        areaNames.addAll(results.get(0).getArea());
        ArrayList<String> tempIndex = new ArrayList<>();
        for (int i = 0; i < areaNames.size(); i++) {
            // Each id is the item's position as a string: three areas give "0", "1" and "2".
            tempIndex.add(""+i);
        }
        indexes.clear();
        indexes.addAll(tempIndex);
        adapter.notifyDataSetChanged();
    }

    public void setBack() {
        adapter.clearSelection();
    }
}
