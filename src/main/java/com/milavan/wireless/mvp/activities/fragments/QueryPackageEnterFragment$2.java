/*
 * Text watcher on the number field that keeps the query button enabled and white only while the
 * text is not blank, and disabled and gray otherwise.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.StringUtil;

class QueryPackageEnterFragment$2 implements TextWatcher {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$2(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void afterTextChanged(Editable s) {
        // Runs after every edit, including programmatic clears, so the button state follows the
        // current text.
        boolean isReady = StringUtil.isNotBlank(s.toString());
        this.fragment.btConfirmQuery.setEnabled(isReady);
        if(isReady) {
            this.fragment.btConfirmQuery.setTextColor(this.fragment.getResources().getColor(R.color.white));
        } else {
            this.fragment.btConfirmQuery.setTextColor(this.fragment.getResources().getColor(R.color.gray1));
        }

    }
}
