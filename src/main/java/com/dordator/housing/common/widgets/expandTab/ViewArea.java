/*
 * Area filter panel: a list of preset areas topped by a header with minimum and maximum fields and
 * an OK button. Tapping a preset empties both fields, marks the preset and reports it through
 * onMenuItemSelected. Typing in either field clears the preset mark. The OK button is handled by
 * AreaConfirmClickListener, which reads adapter, minAreaEdit, maxAreaEdit, listener and tabIndex
 * from this view directly.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.expandTab.adapter.ExpandTabAdapter;

import java.util.ArrayList;

public class ViewArea extends BaseExpandView {
    private ListView listView;

    /**
     * Package-private so AreaConfirmClickListener can reach it; it is built on the items list that
     * setData refills.
     */
    ExpandTabAdapter adapter;
    private ArrayList<ConditionKeyValue> items = new ArrayList<>();
    EditText minAreaEdit;
    EditText maxAreaEdit;
    private Button okButton;
    /**
     * One watcher serves both fields, so each check reads both fields instead of the Editable
     * passed in.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(minAreaEdit.getText().toString()) || !TextUtils.isEmpty(maxAreaEdit.getText().toString())) {
                adapter.setSelectedPosition(-1);
            }

            // A field holding exactly "0" is emptied, while "05" is left alone. If both hold "0",
            // emptying the minimum fires this watcher again inside setText, and that nested call
            // empties the maximum.
            if ("0".equals(minAreaEdit.getText().toString())) {
                minAreaEdit.setText("");
            } else if ("0".equals(maxAreaEdit.getText().toString())) {
                maxAreaEdit.setText("");
            }
        }
    };


    public ViewArea(Context context) {
        super(context);
        initViews(context);
    }

    public ViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.c_expand_tab_area, this, true);
        // Inflated without a parent and then attached to the list as its header, so the fields
        // scroll with the presets.
        View headerView = LayoutInflater.from(context).inflate(R.layout.c_expand_tab_area_header, null);

        listView = (ListView) findViewById(R.id.listView);
        minAreaEdit = (EditText) headerView.findViewById(R.id.et_min_area);
        maxAreaEdit = (EditText) headerView.findViewById(R.id.et_max_area);
        okButton = (Button) headerView.findViewById(R.id.btn_area_ok);
        adapter = new ExpandTabAdapter(context, R.layout.c_expand_tab_choose_item, items);
        adapter.setTextSize(14.0F);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ExpandTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyboard is hidden even when no listener is set.
                SystemUtils.hideSoftInputView(getActivity(), minAreaEdit);
                if (listener != null) {
                    // Both fields are emptied before the preset is marked. Emptying the minimum
                    // while the maximum still has text makes the watcher pass -1 to the adapter,
                    // so marking first would be undone.
                    minAreaEdit.setText("");
                    maxAreaEdit.setText("");
                    adapter.setSelectedPosition(position);
                    listener.onMenuItemSelected(tabIndex, position, items.get(position));
                }

            }
        });

        okButton.setOnClickListener(new AreaConfirmClickListener(this));

        minAreaEdit.addTextChangedListener(textWatcher);
        maxAreaEdit.addTextChangedListener(textWatcher);
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    /**
     * Copies the items into the list the adapter holds and notifies the adapter, so the rows
     * refresh at once.
     */
    public void setData(int tabIndex, ArrayList<ConditionKeyValue> items) {
        this.tabIndex = tabIndex;
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
