package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.R;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;

class QueryPackageEnterFragment$4 implements View.OnClickListener {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$4(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Trimmed, so whitespace-only input takes the error branch. The disabled button normally
        // prevents that, so the branch is a fallback.
        String mailNo = this.fragment.etMailNoInput.getText().toString().trim();
        if (!TextUtils.isEmpty(mailNo)) {
            MilavanStatistics.ctrlClick("search_manualnumber");
            // Clearing fires the text watcher, which disables the button again.
            this.fragment.etMailNoInput.getText().clear();
            // Manual entries carry no company, so name and code are empty strings.
            String url = VolansConstants.getLogisticWeexUrl();
            if (TextUtils.isEmpty(url)) {
                Bundle data = new Bundle();
                data.putInt("ld_type", 0);
                data.putString("mail_number", mailNo);
                data.putString("company_name", "");
                data.putString("company_code", "");
                data.putBoolean("not_show_opt_btn", true);
                Nav.from(this.fragment.getActivity()).withExtras(data).toUri("guoguo://go/logistic");
            } else {
                LogisticModel model = new LogisticModel();
                model.from = 0;
                model.isSearchOnlyMode = true;
                model.mailNo = mailNo;
                model.cpName = "";
                model.cpCode = "";
                CNWXFeaturesModuleUtil.saveStorage(this.fragment.getActivity(),
                        VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, JSON.toJSONString(model));
                UrlJumper.jumpWeex(url, this.fragment.getActivity());
            }
        } else {
            this.fragment.etMailNoInput.requestFocus();
            ToastUtil.show(this.fragment.getActivity(), R.string.hint_err_query_nomailno);
        }

    }
}
