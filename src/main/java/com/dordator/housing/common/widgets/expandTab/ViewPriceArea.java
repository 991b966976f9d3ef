/*
 * Price panel that combines a ListView of preset ConditionKeyValue ranges with a header holding
 * min and max inputs and a confirm button. Tapping a preset clears both inputs and reports the
 * item through onMenuItemSelected. Confirming typed values checks them and reports through
 * onPriceRangeSelected. The two ways are kept exclusive: any typed text or confirmed range clears
 * the list highlight, and picking a preset empties the inputs. setData swaps the presets, and
 * refresh clears the highlight.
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
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.R;
import com.dordator.housing.common.utils.CommonUtils;
import com.dordator.housing.common.widgets.expandTab.adapter.ExpandTabAdapter;

import java.util.ArrayList;

/**
 * 特殊项的Tab菜单面板(Tab四：金额选)
 */
public class ViewPriceArea extends BaseExpandView {
    private ListView listView;
    private ExpandTabAdapter listAdapter;
    private ArrayList<ConditionKeyValue> items = new ArrayList();

    private EditText minPriceInput;
    private EditText maxPriceInput;
    private Button confirmButton;

    public ViewPriceArea(Context context) {
        super(context);
        initViews(context);
    }

    public ViewPriceArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewPriceArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.c_expand_tab_price_area, this, true);

        // The header is inflated without a parent and then attached to the list as a header row
        // below.
        View headerView = LayoutInflater.from(context).inflate(R.layout.c_expand_tab_price_area_header, null);
        minPriceInput = (EditText) headerView.findViewById(R.id.et_min_price);
        maxPriceInput = (EditText) headerView.findViewById(R.id.et_max_price);
        confirmButton = (Button) headerView.findViewById(R.id.btn_price_ok);

        listView = (ListView) findViewById(R.id.listView);
        listAdapter = new ExpandTabAdapter(context, R.layout.c_expand_tab_choose_item, items);
        listAdapter.setTextSize(14.0F);

        // addHeaderView is called before setAdapter, which older Android releases require.
        listView.addHeaderView(headerView);
        listView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new ExpandTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {

                    SystemUtils.hideSoftInputView(getActivity(), minPriceInput);

                    // The inputs are cleared before the highlight is set. Clearing one field while
                    // the other still holds text fires priceWatcher, which sets position -1, so
                    // the reverse order would wipe the new highlight.
                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    listAdapter.setSelectedPosition(position);

                    // The position comes from the adapter, so it indexes items directly and is not
                    // shifted by the header row.
                    listener.onMenuItemSelected(tabIndex, position, items.get(position));
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String minText = minPriceInput.getText().toString();
                String maxText = maxPriceInput.getText().toString();

                int minPrice = NumberUtils.parseIntSafe(minText);
                int maxPrice = NumberUtils.parseIntSafe(maxText);

                // Both fields are filled: a minimum above the maximum is rejected, as is a pair
                // whose parsed values are both 0.
                if (! TextUtils.isEmpty(minText) && ! TextUtils.isEmpty(maxText) ){
                    if(minPrice>maxPrice){
                            CommonUtils.showToast( getContext(),"最大价格输入错误" );
                        return;
                    }

                    if(minPrice == 0 && maxPrice == 0){
                        CommonUtils.showToast( getContext(),"请输入正确价格" );
                        return;
                    }

                    if (listener != null) {

                        SystemUtils.hideSoftInputView(getActivity(), minPriceInput);

                        // 清除选中项（保持输入与选中数据同步）
                        listAdapter.setSelectedPosition(-1);

                        // The display text joins the raw strings with a dash, so 100 and 500
                        // give "100-500".
                        listener.onPriceRangeSelected(tabIndex, minPrice,maxPrice, minText + "-" + maxText);
                    }
                } else if (! TextUtils.isEmpty(minText) || ! TextUtils.isEmpty(maxText)) {

                    if (minPrice > 0 || maxPrice >0) {
                        if (listener != null) {

                            SystemUtils.hideSoftInputView(getActivity(), minPriceInput);

                            // 清除选中项（保持输入与选中数据同步）
                            listAdapter.setSelectedPosition(-1);
                            listener.onPriceRangeSelected(tabIndex, minPrice, maxPrice, minText + maxText);
                        }
                    } else {
                        CommonUtils.showToast(getContext(), "请输入正确价格");
                    }
                }
            }
        });

        minPriceInput.addTextChangedListener(priceWatcher);
        maxPriceInput.addTextChangedListener(priceWatcher);
    }


    @Override
    public void refresh() {
        listAdapter.clearSelection();
    }

    public void setData(int index,ArrayList<ConditionKeyValue> data) {
        // The highlight is cleared before the items are replaced, so an old index never points
        // into the new list.
        listAdapter.setSelectedPosition(-1);
        this.tabIndex = index;
        this.items.clear();
        this.items.addAll(data);
        listAdapter.notifyDataSetChanged();
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typing in either field drops the preset highlight. A field holding just "0" is
            // emptied.
            if (!TextUtils.isEmpty(minPriceInput.getText().toString())
                    || !TextUtils.isEmpty(maxPriceInput.getText().toString())) {
                listAdapter.setSelectedPosition(-1);

                // This is an else-if, so one pass clears at most one field. The setText call
                // re-enters this watcher, which then checks the max field. The recursion ends
                // because empty text is never "0".
                if ("0".equals(minPriceInput.getText().toString())) {
                    minPriceInput.setText("");
                } else if ("0".equals(maxPriceInput.getText().toString())) {
                    maxPriceInput.setText("");
                }
            }
        }
    };
}
