/*
 * Opens the native company picker for a Weex page and returns the chosen carrier asynchronously.
 * selectCompany saves the callback id, navigates with a Bundle built from the JSON params, and
 * then registers the module on the default EventBus. The SelectCompanyEvent handler unregisters
 * and answers the saved callback with the carrier and a cancel flag. onActivityDestroy drops the
 * registration if no event arrived.
 */
package com.milavan.wireless.weex.modules;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.CompanyModel;
import com.milavan.wireless.weex.model.SelectCompanyModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNHybridGGMailCompanySelectModule extends WXModule {

    private EventBus mEventBus;

    /**
     * Callback id from the latest selectCompany call; onEvent answers this one, so a second call
     * before any event replaces the first.
     */
    private String mCallback;

    public CNHybridGGMailCompanySelectModule() {
        // Registration happens in selectCompany, so only an instance awaiting a pick
        // receives SelectCompanyEvent.
        mEventBus = EventBus.getDefault();
    }

    @WXModuleAnno
    public void selectCompany(String params, String cancelCallback, String callback) {
        try {
            mCallback = callback;
            SelectCompanyModel selectCompanyModel = JSON.parseObject(params, SelectCompanyModel.class);
            selectCompay(selectCompanyModel);
            // Registration follows navigation, so if parsing or navigation throws, the module
            // never listens. The isRegistered check keeps a repeat call from registering twice,
            // which EventBus rejects with an exception.
            if (mEventBus != null && !mEventBus.isRegistered(this)) {
                mEventBus.register(this);
            }
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }
    }

    //跳转到选择快递公司的界面
    private void selectCompay(SelectCompanyModel selectCompanyModel) {
        Bundle extras = new Bundle();
        // A null model or an empty recommendCps list still opens the picker, only without the
        // express_company extra.
        if (selectCompanyModel != null) {
            //设置快递公司的展示区域
            if (selectCompanyModel.recommendCps != null && selectCompanyModel.recommendCps.size() > 0) {
                String type = null;
                // selectType 0 maps to cp_type_innerkd, 1 maps to cp_type_outerkd, and any other
                // value, such as 2, maps to cp_type_all.
                if (selectCompanyModel.selectType == 0) {
                    type = "cp_type_innerkd";
                } else if (selectCompanyModel.selectType == 1) {
                    type = "cp_type_outerkd";
                } else {
                    type = "cp_type_all";
                }
                CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle(type);

                // Each recommended entry is copied into a LogisticCompanyInfoData that carries
                // only its code and name, in list order.
                List<LogisticCompanyInfoData> companies = new ArrayList<>(selectCompanyModel.recommendCps.size());
                for (int i = 0; i < selectCompanyModel.recommendCps.size(); i++) {
                    LogisticCompanyInfoData cp = new LogisticCompanyInfoData();
                    cp.companyCode = selectCompanyModel.recommendCps.get(i).cpCode;
                    cp.companyName = selectCompanyModel.recommendCps.get(i).name;
                    companies.add(cp);
                }
                expressCompanyBundle.recommendCompanies = companies;
                extras.putSerializable("express_company", expressCompanyBundle);
            }
        }
        extras.putString("last_select", "");
        extras.putString("from", "from_logistic_page");
        Nav.from(mWXSDKInstance.d()).withExtras(extras).toUri("http://app.example/select_company");
    }

    /**
     * 监听 快递公司被选中事件
     *
     * @param event
     */
    public void onEvent(SelectCompanyEvent event) {
        // Unregistering first means one pick answers one selectCompany call; EventBus 2 finds this
        // handler by its onEvent name.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        CompanyModel model = new CompanyModel();
        model.name = event.getCompanyName();
        model.cpCode = event.getCompanyCode();
        model.logoURL = event.getLogoUrl();
        Map map = new HashMap();
        // isCancel is the inverse of isSuccess. result is sent either way, with whatever name,
        // code and logo the event carries, and the outer success flag stays true.
        map.put("isCancel", !event.isSuccess());
        map.put("result", model);
        WXSDKManager.a().a(mWXSDKInstance.c(),
                mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                                null, true, null));
    }

    @Override
    public void onActivityDestroy() {
        // Guarded because onEvent may already have unregistered the module.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
