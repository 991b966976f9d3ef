/*
 * A single-choice list of three view-status labels from string resources, shown in the
 * view_look_status layout. items holds the labels and values holds the codes 0, 1 and 2 in the
 * same order. A click is handled by a listener that is given this view and can reach the
 * package-private listener, and setBack clears the choice.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;

import java.util.ArrayList;

public class ViewLookStatus extends RelativeLayout {
    private ListView listView;

    /**
     * items and values are parallel: the label at index i has the code at index i, so the third
     * row gives "2".
     */
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    private SingleChoiceAdapter adapter;
    OnSelectListener listener;

    public ViewLookStatus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ViewLookStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewLookStatus(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {

        items.add(getResources().getString(R.string.look_all));
        items.add(getResources().getString(R.string.looked));
        items.add(getResources().getString(R.string.no_look));
        // Codes follow list order here, so adding a label means adding its code at the same
        // position.
        values.add("0");
        values.add("1");
        values.add("2");

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_look_status, this, true);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is built after the lists are filled, so it starts with all three labels.
        adapter = new SingleChoiceAdapter(mContext, R.layout.choose_item, items);
        adapter.setTextSize(14.0F);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LookStatusSelectListener(this));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {

        public void onSelect(String id, String name);
    }

    public void setBack() {
        adapter.clearSelection();
    }

}
