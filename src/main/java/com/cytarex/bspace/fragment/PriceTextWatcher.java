/*
 * A TextWatcher for the price input of ReleaseIntentFragment whose three callbacks are all empty,
 * so typing into the price triggers no action at all while the watcher holds a reference to the
 * fragment.
 */
package com.cytarex.bspace.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 价格输入变化（ReleaseIntentFragment）。Written from its caller; like the price watcher of EditIntentFragment
 * it takes no action on a change (the price is checked when the form is submitted).
 */
class PriceTextWatcher implements TextWatcher {
    private final ReleaseIntentFragment fragment;

    PriceTextWatcher(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
