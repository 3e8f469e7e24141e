package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.view.View;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailAddToPackageListBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailAddToPackageListBusiness extends CommonService {
    View getAddToPackageListButton(Activity activity, String mailNo, String cpCode);
    void showAddToPackageListActionLayout(Activity activity, String mailNo, String cpCode);
}
