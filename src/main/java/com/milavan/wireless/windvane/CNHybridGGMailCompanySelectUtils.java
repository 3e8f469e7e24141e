/*
 * Lets a web page open the native express-company picker and receive the chosen company. execute
 * handles only selectCompany: it stores the callback in mCallback, converts the params into a
 * Bundle and navigates to the company-selection screen. The answer comes back asynchronously. The
 * plugin registers itself on the default EventBus when constructed and unregisters in onDestroy.
 * onEvent receives the SelectCompanyEvent, answers the stored callback and also fires
 * cnMailCompanySelected on the web view.
 */
package com.milavan.wireless.windvane;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.CompanyModel;
import com.milavan.wireless.weex.model.SelectCompanyModel;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CNHybridGGMailCompanySelectUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();

    private final String ACTION_SELECT_COMPANY = "selectCompany";
    private final String WEB_CALLBACK = "cnMailCompanySelected";
    private BaseWebViewActivity mActivity;
    private WVCallBackContext mCallback;
    /**
     * Registration in the constructor means every instance listens for SelectCompanyEvent from
     * creation until onDestroy.
     */
    protected EventBus mEventBus = EventBus.getDefault();

    public CNHybridGGMailCompanySelectUtils() {
        if (this.mEventBus != null) {
            this.mEventBus.register(this);
        }

    }

    @Override
    public void onDestroy() {
        // The isRegistered check lets onDestroy run even when the constructor found no bus to
        // register on.
        if (this.mEventBus != null && this.mEventBus.isRegistered(this)) {
            this.mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        }

        if (ACTION_SELECT_COMPANY.equals(action)) {
            // Kept for onEvent, which answers it after the picker closes; a later selectCompany
            // call replaces it, so the latest request receives the result.
            mCallback = callback;
            LOG.i(TAG, "CNAddressBookUtils.openAddressBook");
            SelectCompanyModel model = JSON.parseObject(params, SelectCompanyModel.class);
            selectCompay(model);
        } else {
            return false;
        }
        return true;
    }

    private void selectCompay(SelectCompanyModel model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Bundle bundle = new Bundle();
        // The recommended list is passed only when at least one company is given; otherwise the
        // bundle carries just last_select and from.
        if (model != null && model.recommendCps != null && model.recommendCps.size() > 0) {
            String selectTpye = "cp_type_all";
            // selectType 0 maps to cp_type_innerkd and 1 to cp_type_outerkd; any other value,
            // including 2, keeps cp_type_all.
            if (model.selectType == 0) {//0=内部,1=第三方,2=ALL
                selectTpye = "cp_type_innerkd";
            } else if (model.selectType == 1) {
                selectTpye = "cp_type_outerkd";
            }
            CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle(selectTpye);
            // Each recommended entry is copied with only its code and name; for example cpCode "A"
            // with name "B" becomes companyCode A and companyName B.
            List<LogisticCompanyInfoData> combos = new ArrayList<>(model.recommendCps.size());
            for (int i = 0; i < model.recommendCps.size(); i++) {
                LogisticCompanyInfoData itemData = new LogisticCompanyInfoData();
                itemData.companyCode = model.recommendCps.get(i).cpCode;
                itemData.companyName = model.recommendCps.get(i).name;
                combos.add(itemData);
            }
            expressCompanyBundle.recommendCompanies = combos;
            bundle.putSerializable("express_company", expressCompanyBundle);
        }
        bundle.putString("last_select", "");
        bundle.putString("from", "from_logistic_page");
        Nav.from(mActivity)
                .withExtras(bundle)
                .toUri("http://milavan.com/select_company");
    }

    public void onEvent(SelectCompanyEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // An event that arrives before any selectCompany call has no callback to answer and is
        // dropped.
        if (mCallback == null) {
            return;
        }
        CompanyModel itemData = new CompanyModel();
        itemData.name = event.getCompanyName();
        itemData.cpCode = event.getCompanyCode();
        itemData.logoURL = event.getLogoUrl();
        HashMap map = new HashMap();
        // isCancel is the inverse of the event's success flag, and the company fields are sent
        // either way.
        map.put("isCancel", !event.isSuccess());
        map.put("result", itemData);
        String str = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        mCallback.success(str);
        // The same JSON string is delivered twice: as the callback result and as a page event
        // named by WEB_CALLBACK.
        WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, str);
    }


}
