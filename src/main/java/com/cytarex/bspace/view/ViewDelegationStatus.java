/*
 * A single-choice list of delegation states, with labels from string resources, shown in the
 * view_delegation_status layout. items holds the labels and values holds each label's code at the
 * same index; the codes are not in list order. A click is handled by a listener that is given this
 * view and can reach the package-private listener, and setBack clears the choice.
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

public class ViewDelegationStatus extends RelativeLayout {
    private ListView listView;

    /**
     * items and values are parallel lists: the label at index i has the code at index i.
     */
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    private SingleChoiceAdapter adapter;
    OnSelectListener listener;

    public ViewDelegationStatus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ViewDelegationStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewDelegationStatus(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {
        items.add(getResources().getString(R.string.delegation_no_all));
        items.add(getResources().getString(R.string.delegation_no_lixiang));
        items.add(getResources().getString(R.string.delegation_shen_lixiang));
        items.add(getResources().getString(R.string.delegation_success_lixiang));
        // The first label takes code 3 and the rest take 0, 1 and 2. Example: picking the second
        // row gives code "0", not "1". Reordering either list without the other breaks this
        // mapping.
        values.add("3");
        values.add("0");
        values.add("1");
        values.add("2");
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_delegation_status, this, true);
        listView = (ListView) findViewById(R.id.listView);
        // The lists are filled before the adapter is built, so it starts with all four labels.
        adapter = new SingleChoiceAdapter(mContext, R.layout.choose_item, items);
        adapter.setTextSize(14.0F);
        listView.setAdapter(adapter);
        // The listener is given this view, so it can read items, values and listener.
        adapter.setOnItemClickListener(new DelegationStatusSelectListener(this));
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
