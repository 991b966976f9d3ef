/*
 * A compound view that holds a growable list of text rows drawn by an EditListAdapter from
 * conditionList. It starts with one empty row. Each tap on the add-more text appends an empty row,
 * and clicking a row's child view removes that row. After every text change the joined row values
 * are written into info.value. setUniversalValue must be called before the first edit because that
 * listener reads info.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.ViewUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.adapter.EditListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditAddListView extends LinearLayout {

    private RecyclerView recyclerEdit;
    /**
     * The rows are changed by editing this list and then calling notifyDataSetChanged on the
     * adapter.
     */
    private List<ConditionKeyValue> conditionList = new ArrayList<>();
    private EditListAdapter editListAdapter;
    private TextView tvTitle;
    private TextView tvAddMoreReson;
    private TextView tv_require_value;

    /**
     * Null until setUniversalValue is called; the after-text-change listener dereferences it.
     */
    UniversalItemInfo info;

    public EditAddListView(Context context) {
        super(context);
        initView(context);
        initListener();
    }

    public EditAddListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    public EditAddListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
    }


    void initView(Context context) {
        // Attaching to this view puts the inflated layout directly inside the LinearLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.c_universa_item_edit_add_list, this, true);
        recyclerEdit = ViewUtils.findView(root, R.id.recycler_edit);
        tv_require_value = ViewUtils.findView(root, R.id.tv_require_value);
        tvTitle = ViewUtils.findView(root, R.id.tv_title);
        tvAddMoreReson = ViewUtils.findView(root, R.id.tv_add_more_reson);
        recyclerEdit.setLayoutManager(new LinearLayoutManager(context));
        editListAdapter = new EditListAdapter();
        recyclerEdit.setAdapter(editListAdapter);
        // The list is handed to the adapter before initListener adds the first empty row to it.
        editListAdapter.setDatas(conditionList);
    }

    public TextView getTvAddMoreReson() {
        return tvAddMoreReson;
    }

    public void setRequireValueVisible(int visible) {
        tv_require_value.setVisibility(visible);
    }


    void initListener() {
        // Adds the first empty row. setValue(List) later clears it together with the rest.
        setValue(new ConditionKeyValue("", ""));
        tvAddMoreReson.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                conditionList.add(new ConditionKeyValue("", ""));
                editListAdapter.notifyDataSetChanged();
            }
        });

        editListAdapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View childView, final int position) {
                // Removing the last row leaves the list empty, and getValue then returns "".
                conditionList.remove(position);
                editListAdapter.notifyDataSetChanged();
            }
        });

        editListAdapter.setListener(new EditListAdapter.AfterTextChangeListener() {
            @Override
            public void afterTextChange() {
                // Pushes the full "##"-joined string on every text change, not just the edited
                // row's value.
                info.value.setValue(getValue());
            }
        });

    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, so the list object
     * given to setDatas in initView stays the one that changes. The items themselves are added as
     * they are, not copied.
     */
    public void setValue(List<ConditionKeyValue> list) {
        conditionList.clear();
        for (ConditionKeyValue bean : list) {
            conditionList.add(bean);
        }
        editListAdapter.notifyDataSetChanged();
    }

    public void setUniversalValue(UniversalItemInfo info) {
        this.info = info;
    }


    /**
     * Appends a row without clearing the existing ones.
     */
    public void setValue(ConditionKeyValue bean) {
        conditionList.add(bean);
        editListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the same item objects. Changing the returned list leaves the rows
     * as they are, but changing an item inside it alters that row's data.
     */
    public List<ConditionKeyValue> getConditionList() {
        List<ConditionKeyValue> array = new ArrayList<>();
        for (ConditionKeyValue item : editListAdapter.getDatas()) {
            array.add(item);
        }
        return array;
    }

    /**
     * Joins the row values with "##" and then drops the trailing separator. For example, rows "a",
     * "b" and "c" give "a##b##c", and two empty rows give "##". No rows gives "", since the length
     * check skips the deletion.
     */
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (ConditionKeyValue item : editListAdapter.getDatas()) {
            sb.append(item.getValue());
            sb.append("##");
        }
        // 去掉末尾的分隔符
        if (sb.length() >= 2) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.toString();
    }

    /**
     * The hint resource id is passed straight to the adapter for its rows.
     */
    public void setHintResId(int resid) {
        editListAdapter.setHintResid(resid);
    }
}
