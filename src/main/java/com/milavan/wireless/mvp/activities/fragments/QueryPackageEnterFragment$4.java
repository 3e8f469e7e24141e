/*
 * Click handler for the query button that opens the logistics detail for the typed number, or asks
 * for a number when none is given.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;

class QueryPackageEnterFragment$4 implements View.OnClickListener {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$4(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty and takes the hint branch.
        String mailNo = this.fragment.etMailNoInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mailNo)) {
            MilavanStatistics.ctrlClick("search_manualnumber");
            // Clearing the field fires the text watcher, which disables the button again before
            // the jump.
            this.fragment.etMailNoInput.getText().clear();
            // Manual entries carry no company, so the code is an empty string.
            LogisticDetailJumpHelper.create(mailNo, "").build().jump(this.fragment.getActivity());
        } else {
            this.fragment.etMailNoInput.requestFocus();
            ToastUtil.show(this.fragment.getActivity(), R.string.hint_err_query_nomailno);
        }

    }
}
