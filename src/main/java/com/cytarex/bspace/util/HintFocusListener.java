/*
 * Hides an EditText's hint while it has focus and puts it back when focus leaves; other views are
 * ignored.
 */
package com.cytarex.bspace.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class HintFocusListener implements View.OnFocusChangeListener {
    /**
     * One stored hint per listener, overwritten by each field that gains focus while showing a
     * hint, so one instance should serve one field.
     */
    private String hint="";

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            EditText editText=(EditText)v;
            if (hasFocus) {
                if (!TextUtils.isEmpty(editText.getHint()))
                    hint=editText.getHint().toString();
                editText.setHint("");


            } else {
                editText.setHint(hint);

            }
        }


    }
}
