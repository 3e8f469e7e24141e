/*
 * Opens the logistics detail page for a tapped package. The adapter item must be an express item.
 * Its mail number, carrier and status then go to one of two places: to a native route as Bundle
 * extras when no Weex logistics URL is configured, or to a Weex page, by writing a JSON
 * LogisticModel to Weex storage before jumping to the URL.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;

class WaitingEvaluationListFragment$2 implements AdapterView.OnItemClickListener {
    final WaitingEvaluationListFragment fragment;

    WaitingEvaluationListFragment$2(WaitingEvaluationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any position whose adapter item is not an ExpressItemInfo is ignored, so the click does
        // nothing.
        if (position >= 0 && (this.fragment.mWaitingEvaluationListAdapter.getItem(position) instanceof MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo)) {
            MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo expressItemInfo = (MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo) this.fragment.mWaitingEvaluationListAdapter.getItem(position);
            if (expressItemInfo == null) {
                return;
            }
            String logisticUrl = VolansConstants.getLogisticWeexUrl();
            // An empty or null Weex URL falls back to the native logistic page, which receives the
            // item through these extras.
            if (TextUtils.isEmpty(logisticUrl)) {
                Bundle bundle = new Bundle();
                bundle.putInt("ld_type", 1);
                bundle.putString("mail_number", expressItemInfo.mailNo);
                // The displayed carrier name comes from refindCpName, which is given both the
                // item's partner code and its partner name.
                bundle.putString("company_name", this.fragment.cpInfoUti.refindCpName(expressItemInfo.partnerCode, expressItemInfo.partnerName));
                bundle.putString("company_code", expressItemInfo.partnerCode);
                bundle.putString("logistic_status", expressItemInfo.logisticStatusDesc);
                bundle.putString("logistic_status_code", expressItemInfo.logisticStatus);
                // Delete and receive actions are switched off for packages opened from this list.
                bundle.putBoolean("flag_candelete", false);
                bundle.putBoolean("flag_canreceive", false);
                bundle.putInt("evaluate_status", expressItemInfo.getEvaluationStatus());
                bundle.putString("order_code", expressItemInfo.orderCode);
                Nav.from(this.fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
                return;
            }
            LogisticModel logisticModel = new LogisticModel();
            logisticModel.from = 1;
            logisticModel.mailNo = expressItemInfo.mailNo;
            logisticModel.cpName = this.fragment.cpInfoUti.refindCpName(expressItemInfo.partnerCode, expressItemInfo.partnerName);
            logisticModel.cpCode = expressItemInfo.partnerCode;
            logisticModel.status = expressItemInfo.logisticStatusDesc;
            // Both status and logisticStatus get the status description, while the raw status code
            // goes to logisticStatusCode.
            logisticModel.logisticStatus = expressItemInfo.logisticStatusDesc;
            logisticModel.logisticStatusCode = expressItemInfo.logisticStatus;
            logisticModel.orderCode = expressItemInfo.orderCode;
            // The model is stored under the fixed module and key before the jump, so it is already
            // in storage when the Weex page at logisticUrl opens.
            CNWXFeaturesModuleUtil.saveStorage(this.fragment.getActivity(), VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, JSON.toJSONString(logisticModel));
            UrlJumper.jumpWeex(logisticUrl, this.fragment.getActivity());
        }
    }
}
