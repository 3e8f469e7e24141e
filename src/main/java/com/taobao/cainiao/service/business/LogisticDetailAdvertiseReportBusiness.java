package com.taobao.cainiao.service.business;

import android.content.Context;
import com.taobao.tao.remotebusiness.IRemoteListener;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailAdvertiseReportBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailAdvertiseReportBusiness extends CommonService {
    void npsEventReport(Context context, String reportId, String type, IRemoteListener listener);
}
