/*
 * Binds each ConditionKeyValue entry to a row with an editable text field and an icon, and writes
 * every edit back into that entry. On each bind, convert applies the hint, detaches the previous
 * watcher kept in the field's tag, fills the text, then attaches a fresh MyTextWatcher tied to the
 * current entry and stores it in the tag. After each write-back, the optional
 * AfterTextChangeListener is told that a value changed.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

public class EditListAdapter extends BaseRecyclerAdapter<ConditionKeyValue> {

    /**
     * Resource id of the hint; zero or negative means the fixed default hint is shown instead.
     */
    private int hintResid;

    /**
     * Rebinds every row so rows already on screen pick up the new hint.
     */
    public void setHintResid(int hintResid) {
        this.hintResid = hintResid;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, ConditionKeyValue data, int position) {
        EditText editText = holder.findView(R.id.et_edit_list);
        if (hintResid > 0) {
            editText.setHint(hintResid);
        } else {
            editText.setHint("请输入");
        }
        ImageView imageView = holder.findView(R.id.iv_edit_list);
        // Detach the watcher left over from an earlier bind of this recycled view
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // INVISIBLE rather than GONE keeps the first row's icon space, so its field is laid out
        // like those of the other rows.
        if (position == 0) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        // The text is set after the old watcher is removed and before the new one is added, so
        // filling the field fires neither watcher and no entry or listener sees the bind as an
        // edit.
        editText.setText(data.getValue());
        MyTextWatcher textWatcher = new MyTextWatcher(editText, data);
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        imageView.setOnClickListener(new ChildClickWrapper(position));

    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.c_item_edit_list;
    }

    private class MyTextWatcher implements TextWatcher {
        EditText editText;
        ConditionKeyValue conditionKeyValue;
        String lastInput;

        public MyTextWatcher(EditText editText, ConditionKeyValue conditionKeyValue) {
            this.editText = editText;
            this.conditionKeyValue = conditionKeyValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastInput = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The entry gets the trimmed text, e.g. "  12 " stores "12", while blank or all-space
            // input stores "".
            String string = s.toString().trim();
            if (!TextUtils.isEmpty(string)) {
                conditionKeyValue.setValue(string);
            } else {
                conditionKeyValue.setValue("");
            }
            if (listener != null) {
                listener.afterTextChange();
            }
        }
    }

    private AfterTextChangeListener listener;

    public AfterTextChangeListener getListener() {
        return listener;
    }

    public void setListener(AfterTextChangeListener listener) {
        this.listener = listener;
    }

    public interface AfterTextChangeListener {
        public void afterTextChange();
    }
}
