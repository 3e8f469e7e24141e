package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.view.View;

/**
 * Implemented by LogisticDetailAddToPackageListBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailAddToPackageListBusiness {
    View getAddToPackageListButton(Activity activity, String mailNo, String cpCode);
    void showAddToPackageListActionLayout(Activity activity, String mailNo, String cpCode);
}
