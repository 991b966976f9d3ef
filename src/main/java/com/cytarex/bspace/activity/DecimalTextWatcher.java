/*
 * Limits a money field to two digits after the decimal point. beforeTextChanged keeps a copy of
 * the text. When the new text has more than two decimals, onTextChanged puts that copy back and
 * shows input_number_limit.
 */
package com.cytarex.bspace.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;

/** 金额输入：小数点后最多两位，多出时恢复原文并提示（合同填写页各金额框共用）。 */
class DecimalTextWatcher implements TextWatcher {
    private final Context context;
    private final TextView edit;
    private String previousText;

    DecimalTextWatcher(Context context, TextView edit) {
        this.context = context;
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Only the part after the first "." is counted: "12.34" passes, while "12.345" has three
        // digits ("345") and is rolled back. Text without a point is never checked.
        if (str.indexOf(".") != -1 && str.substring(str.indexOf(".") + 1).length() > 2) {
            // This setText runs the watcher again on the restored text, which then passes the
            // check.
            edit.setText(previousText);
            // The cursor is clamped to the text length so that setSelection stays in range.
            if (edit instanceof EditText) {
                ((EditText) edit).setSelection(Math.min(start, previousText.length()));
            }
            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
