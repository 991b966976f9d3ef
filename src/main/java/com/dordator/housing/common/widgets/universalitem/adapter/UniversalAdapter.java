/*
 * Binds a list of UniversalItemInfo form rows to RecyclerView cells, picking one of twelve cell
 * layouts and one custom row view per item from the item's view_type_id. getViewType reads that
 * id, getMItemLayoutId maps it to a layout, and convert fills the matching view from the item and
 * routes clicks to the single listener set through setUniversaItemOnItemClickListener. Text rows
 * work both ways: editTextSetValue copies a value from the item into an EditText, then attaches a
 * MyTextWatcher that writes each edit back into item.value or into entry 0 or 1 of item.typeList.
 * The caller and the views share the same item objects, so the caller reads user input back from
 * them.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.EditAddListView;
import com.dordator.housing.common.widgets.universalitem.EditItemView;
import com.dordator.housing.common.widgets.universalitem.EditMinMaxAreaItemView;
import com.dordator.housing.common.widgets.universalitem.EditSelectItemView;
import com.dordator.housing.common.widgets.universalitem.EditVerticalItemView;
import com.dordator.housing.common.widgets.universalitem.SelectImageItemView;
import com.dordator.housing.common.widgets.universalitem.SelectRegionItemView;
import com.dordator.housing.common.widgets.universalitem.SelectTextItemView;
import com.dordator.housing.common.widgets.universalitem.SelectVideoItemView;
import com.dordator.housing.common.widgets.universalitem.SwitchItemView;
import com.dordator.housing.common.widgets.universalitem.TitleItemView;
import com.dordator.housing.common.widgets.universalitem.TypeListView;
import com.dordator.housing.common.widgets.universalitem.UniversaItemOnItemClickListener;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import java.util.List;

public class UniversalAdapter extends BaseRecyclerAdapter<UniversalItemInfo> {

    /**
     * Selects the slot an EditText is bound to: MIN is typeList entry 0 and MAX is entry 1.
     * VALUE_DEFAULT (-1) matches neither, so getValue and MyTextWatcher use item.value for it.
     */
    private static final int TEXT_VALUE_TYPE_MIN = 0;
    private static final int TEXT_VALUE_TYPE_MAX = 1;
    private static final int VALUE_DEFAULT = -1;


    /**
     * The one receiver for row clicks, also handed to the switch, image, video and type-list views
     * through loadData; while it is null, MyOnItemClickListener ignores clicks.
     */
    private UniversaItemOnItemClickListener universaItemOnItemClickListener;

    public void setUniversaItemOnItemClickListener(UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        this.universaItemOnItemClickListener = universaItemOnItemClickListener;
    }

    /**
     * Runs on every bind, and cells are recycled, so each branch sets its view's state anew
     * instead of relying on layout defaults. index starts at VALUE_DEFAULT so plain edit rows bind
     * to item.value, and it is reassigned inline where a row binds to typeList slots instead.
     */
    @Override
    public void convert(BaseViewHolder holder, final UniversalItemInfo item, int position) {
        int index = VALUE_DEFAULT;
        final int viewType = getViewType(position);
        final List<ConditionKeyValue> typeList = item.typeList;

        switch (viewType) {
            case 0:
                final EditItemView editItemView = ((EditItemView) holder.findView(R.id.view_edit));
                editItemView.setRequireValueVisible(item.requireValueVisible);
                editItemView.setTitle(item.title);
                editItemView.setMaxLength(item.maxLength);
                editItemView.setInputType(item.inputType);
                editItemView.setEditEnable(item.enable);
                editItemView.setHintResId(item.hintResId);
                editItemView.setUnitResId(item.unitResId);
                editItemView.setOnClickListener(new MyOnItemClickListener(item));
                // index is still VALUE_DEFAULT here, so this field reads from and writes to
                // item.value.
                editTextSetValue(editItemView.getEtValue(), item, index);
                editItemView.setHeight(item.height);
                editItemView.setEditable(item.editable);
                break;
            case 6:
                final EditVerticalItemView editVerticalItemView = ((EditVerticalItemView) holder.findView(R.id.view_edit_vertical));
                editVerticalItemView.setRequireValueVisible(item.requireValueVisible);
                editVerticalItemView.setTitle(item.title);
                editVerticalItemView.setHintResId(item.hintResId);
                editTextSetValue(editVerticalItemView.getEtValue(), item, index);
                editVerticalItemView.setOnClickListener(new MyOnItemClickListener(item));
                break;
            case 8:
                final EditSelectItemView editSelectItemView = ((EditSelectItemView) holder.findView(R.id.view_edit_select));
                editSelectItemView.setRequireValueVisible(item.requireValueVisible);
                editSelectItemView.setTitle(item.title);
                editSelectItemView.setIvRightArrow(R.mipmap.c_press_arrow);
                editSelectItemView.setInputType(item.inputType);
                // Binds the edit field to typeList entry 0, so typeList must hold at least one
                // entry here or getValue fails on get(0).
                editTextSetValue(editSelectItemView.getEtValue(), item, index = TEXT_VALUE_TYPE_MIN);
                if (item.clickAble) {
                    editSelectItemView.setOnClickListener(new MyOnItemClickListener(item));
                } else {
                    // Clearing is needed because the recycled view may still carry the listener of
                    // an earlier clickable row.
                    editSelectItemView.setOnClickListener(null);
                }

                // A non-empty typeList must hold at least two entries: entry 0 supplies the edit
                // value and entry 1 the shown text.
                if (item.typeList.size() > 0) {
                    editSelectItemView.setEditValue(typeList.get(0).getValue()); //设置默认值
                    editSelectItemView.setTextValue(typeList.get(1).getShow());
                }
                // Height is only overridden when positive, so 0 keeps the layout's own height.
                if (item.height > 0) {
                    editSelectItemView.setHeight(item.height);
                }

                break;
            case 7:
                EditMinMaxAreaItemView editMinMaxAreaItemView = ((EditMinMaxAreaItemView) holder.findView(R.id.view_min_max_edit));
                editMinMaxAreaItemView.setRequireValueVisible(item.requireValueVisible);
                editMinMaxAreaItemView.setTitle(item.title);
                // typeList holds the minimum at entry 0 and the maximum at entry 1.
                if (item.typeList.size() > 0) {
                    editMinMaxAreaItemView.setMinValue(typeList.get(0).getValue());
                    editMinMaxAreaItemView.setMaxValue(typeList.get(1).getValue());
                }
                editMinMaxAreaItemView.setInputType(item.inputType);
                // Each field gets its own watcher, so min edits go to entry 0 and max edits to
                // entry 1.
                editTextSetValue(editMinMaxAreaItemView.getEtMin(), item, index = TEXT_VALUE_TYPE_MIN);
                editTextSetValue(editMinMaxAreaItemView.getEtMax(), item, index = TEXT_VALUE_TYPE_MAX);
                if (item.height > 0) {
                    editMinMaxAreaItemView.setHeight(item.height);
                }
                break;
            case 1:
                SelectTextItemView selectTextItemView = (SelectTextItemView) holder.findView(R.id.view_select_text_item);
                selectTextItemView.setRequireValueVisible(item.requireValueVisible);
                selectTextItemView.setTitle(item.title);
                selectTextItemView.setIvRightArrow(R.mipmap.c_press_arrow);
                // A null value is shown as an empty string so a recycled cell does not keep an
                // older row's text.
                if (item.value != null) {
                    selectTextItemView.setValue(item.value.getShow());
                } else {
                    selectTextItemView.setValue("");
                }
                if (item.height > 0) {
                    selectTextItemView.setHeight(item.height);
                }
                selectTextItemView.setOnClickListener(new MyOnItemClickListener(item));
                break;
            case 5:
                ((TitleItemView) holder.findView(R.id.view_title_item)).setTitle(item.title);
                break;
            case 2:
                SwitchItemView switchItemView = ((SwitchItemView) holder.findView(R.id.view_switch_item));
                switchItemView.setRequireValueVisible(item.requireValueVisible);
                switchItemView.setTitle(item.title);
                switchItemView.setSwitchEnable(item.enable);
                // The switch view gets the listener and reports changes itself; no row click
                // listener is set for this type.
                switchItemView.loadData(item, universaItemOnItemClickListener);
                if (item.height > 0) {
                    switchItemView.setHeight(item.height);
                }
                break;
            case 3:
                SelectImageItemView selectImageItemView = ((SelectImageItemView) holder.findView(R.id.view_select_image_item));
                selectImageItemView.setRequireValueVisible(item.requireValueVisible);
                selectImageItemView.setTitle(item.title);
                selectImageItemView.loadData(item, universaItemOnItemClickListener);
                selectImageItemView.isTitle(item.isImgTitle);
                selectImageItemView.setDividerVisibility(item.dividerVisibility);
                break;
            case 11:
                SelectVideoItemView selectVideoItemView = ((SelectVideoItemView) holder.findView(R.id.view_select_video_item));
                selectVideoItemView.setRequireValueVisible(item.requireValueVisible);
                selectVideoItemView.setTitle(item.title);
                selectVideoItemView.loadData(item, universaItemOnItemClickListener);
                selectVideoItemView.isTitle(item.isImgTitle);
                selectVideoItemView.setDividerVisibility(item.dividerVisibility);
                // Refreshes the video view after the item's data has been loaded into it.
                selectVideoItemView.notifyDataSetChanged();
                break;
            case 4:
                TypeListView typeListView = (TypeListView) holder.findView(R.id.view_type_item);
                typeListView.setTitle(item.title);
                typeListView.loadData(item, universaItemOnItemClickListener);
                typeListView.setOnClickListener(new MyOnItemClickListener(item));
                break;
            case 9:
                SelectRegionItemView selectRegionItemView = (SelectRegionItemView) holder.findView(R.id.view_select_region);
                selectRegionItemView.setTitle(item.title);
                selectRegionItemView.setIvRightArrow(R.mipmap.c_press_arrow);
                // getData is cast to a raw List with no type check on its elements.
                selectRegionItemView.loadData((List) item.getData());
                selectRegionItemView.setOnClickListener(new MyOnItemClickListener(item));
                break;
            case 10:
                List<ConditionKeyValue> list = null;
                // If getData is not a List the cast throws, the exception is dropped and list
                // stays null, so the view keeps whatever entries it already has.
                try {
                    list = (List<ConditionKeyValue>) item.getData();
                } catch (Exception c) {
                }
                final EditAddListView editAddListView = (EditAddListView) holder.findView(R.id.view_edit_list);
                editAddListView.setRequireValueVisible(item.requireValueVisible);
                editAddListView.setTitle(item.title);
                editAddListView.setHintResId(item.hintResId);
                if (list != null) {
                    editAddListView.setValue(list);
                }
                // Copies the view's current list and value back into the item, so the item matches
                // the view even when no list was passed in; item.value must be non-null here.
                item.setData(editAddListView.getConditionList());
                item.value.setValue(editAddListView.getValue());
                editAddListView.getTvAddMoreReson().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appends an empty key/value entry, then stores the list in the item again
                        // so the item includes the new row.
                        editAddListView.setValue(new ConditionKeyValue("", ""));
                        item.setData(editAddListView.getConditionList());
                    }
                });
                editAddListView.setUniversalValue(item);
                break;
            // Unknown ids bind nothing, though getMItemLayoutId still inflates the select-text
            // layout for them.
            default:
                break;
        }

    }

    /**
     * Forwards a click on a row view to the adapter's listener along with that row's item. The
     * outer field is read at click time, so a listener set after binding still gets clicks.
     */
    private class MyOnItemClickListener implements View.OnClickListener {

        UniversalItemInfo universalItemInfo;

        public MyOnItemClickListener(UniversalItemInfo universalItemInfo) {
            this.universalItemInfo = universalItemInfo;
        }

        @Override
        public void onClick(View view) {
            if (universaItemOnItemClickListener != null) {
                universaItemOnItemClickListener.onItemClick(universalItemInfo);
            }
        }
    }

    /**
     * Each EditText keeps its current watcher in its tag. The old watcher is removed first so a
     * recycled field stops writing into the item it showed before. The text is set before the new
     * watcher is added, so loading the value neither writes it back nor runs the decimal check.
     */
    private void editTextSetValue(final EditText editText, final UniversalItemInfo item, int textValueTypeId) {
        if (editText.getTag() instanceof TextWatcher) { //当该EditText有TextWatcher时，先移除以前的TextWatcher
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        String text = getValue(item, textValueTypeId);
        editText.setText(text);
        MyTextWatcher textWatcher = new MyTextWatcher(editText, item, textValueTypeId);
        editText.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this same field can find and remove it.
        editText.setTag(textWatcher);
    }

    /**
     * Per-field watcher that enforces a limit on decimal places and copies each edit into the slot
     * chosen by textValueTypeId.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;
        UniversalItemInfo universalItemInfo;
        int textValueTypeId;
        /**
         * Text as it was before the current edit, captured in beforeTextChanged, used to undo an
         * edit that breaks the decimal limit.
         */
        String lastInput;

        public MyTextWatcher(EditText editText, UniversalItemInfo universalItemInfo, int textValueTypeId) {
            this.editText = editText;
            this.universalItemInfo = universalItemInfo;
            this.textValueTypeId = textValueTypeId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastInput = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newInput = s.toString();
            // Example: with a decimal number inputType and decimalLength 2, typing 5 after "3.14"
            // gives "3.145". The part after the first '.' is "145", whose 3 characters exceed 2,
            // so the text is reset to "3.14" and a toast says at most 2 decimal places may be
            // entered. That setText re-enters this watcher with the previous text.
            if (!TextUtils.isEmpty(newInput) && universalItemInfo.inputType == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                    && universalItemInfo.decimalLength > 0
                    && newInput.indexOf(".") != -1
                    && newInput.substring(newInput.indexOf(".") + 1).length() > universalItemInfo.decimalLength) {
                editText.setText(lastInput);
                // start is where the rejected change began, so the cursor goes back to that point.
                editText.setSelection(start);
                Toast.makeText(editText.getContext(), "最多输入" + universalItemInfo.decimalLength + "位小数", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so whitespace-only input stores "" just as an empty field does;
            // both branches below write to the same slot.
            String text = editable.toString().trim();
            List<ConditionKeyValue> typeList = universalItemInfo.typeList;
            if (!TextUtils.isEmpty(text)) {
                switch (textValueTypeId) {
                    case TEXT_VALUE_TYPE_MIN:
                        // Needs a non-empty typeList, and for the MAX case at least two entries.
                        typeList.get(0).setValue(text);
                        break;
                    case TEXT_VALUE_TYPE_MAX:
                        typeList.get(1).setValue(text);
                        break;
                    default:
                        universalItemInfo.value.setValue(text);
                        break;
                }
            } else {
                switch (textValueTypeId) {
                    case TEXT_VALUE_TYPE_MIN:
                        typeList.get(0).setValue("");
                        break;
                    case TEXT_VALUE_TYPE_MAX:
                        typeList.get(1).setValue("");
                        break;
                    default:
                        universalItemInfo.value.setValue("");
                        break;
                }
            }
        }
    }

    /**
     * Reads the slot chosen by typeValueTypeId for display. A stored "0" becomes an empty string,
     * so a zero shows as a blank field with its hint: item.value "0" gives "", while "12" stays
     * "12".
     */
    private String getValue(UniversalItemInfo universalItemInfo, int typeValueTypeId) {
        String value;
        List<ConditionKeyValue> valueList = universalItemInfo.typeList;
        switch (typeValueTypeId) {
            case TEXT_VALUE_TYPE_MIN:
                value = valueList.get(0).getValue();
                break;
            case TEXT_VALUE_TYPE_MAX:
                value = valueList.get(1).getValue();
                break;
            default:
                value = universalItemInfo.value.getValue();
                break;
        }
        if ("0".equals(value)) {
            value = "";
        }
        return value;
    }

    /**
     * The row type comes from each item's view_type_id, so items must use the ids that convert and
     * getMItemLayoutId handle.
     */
    @Override
    protected int getViewType(int position) {
        return mDatas.get(position).view_type_id;
    }

    /**
     * Maps each view type id to its cell layout, using the same ids as the branches in convert;
     * any other id falls back to the select-text layout.
     */
    @Override
    public int getMItemLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = R.layout.c_layout_universa_item_edit;
                break;
            case 6:
                layoutId = R.layout.c_layout_universa_item_edit_vertical;
                break;
            case 8:
                layoutId = R.layout.c_layout_universa_item_edit_select;
                break;
            case 7:
                layoutId = R.layout.c_layout_universa_item_edit_min_max;
                break;
            case 1:
                layoutId = R.layout.c_layout_universa_item_select_text;
                break;
            case 5:
                layoutId = R.layout.c_layout_universa_item_title;
                break;
            case 2:
                layoutId = R.layout.c_layout_universa_item_switch;
                break;
            case 3:
                layoutId = R.layout.c_layout_universa_item_select_image;
                break;
            case 11:
                layoutId = R.layout.c_layout_universa_item_select_video;
                break;
            case 4:
                layoutId = R.layout.c_layout_universa_item_type_list;
                break;
            case 9:
                layoutId = R.layout.c_layout_universa_item_select_region;
                break;
            case 10:
                layoutId = R.layout.c_layout_universa_item_edit_list;
                break;
            default:
                layoutId = R.layout.c_layout_universa_item_select_text;
                break;
        }
        return layoutId;
    }
}
