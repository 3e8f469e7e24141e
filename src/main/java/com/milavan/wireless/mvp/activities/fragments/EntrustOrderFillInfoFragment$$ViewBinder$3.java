/*
 * Text watcher tied to one EntrustOrderFillInfoFragment. Each edit asks the fragment to recompute
 * whether its commit button should be enabled. No other callback does anything.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class EntrustOrderFillInfoFragment$$ViewBinder$3 implements TextWatcher {
    final EntrustOrderFillInfoFragment$$ViewBinder binder;
    final EntrustOrderFillInfoFragment target;

    EntrustOrderFillInfoFragment$$ViewBinder$3(EntrustOrderFillInfoFragment$$ViewBinder binder, EntrustOrderFillInfoFragment target) {
        this.binder = binder;
        this.target = target;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The CharSequence is passed through, but the fragment re-reads all four fields itself. Which
     * field changed does not matter.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.target.isShowCommitButton(s);
    }
}
