package com.taobao.cainiao.service.business;

import android.content.Context;
import com.taobao.tao.remotebusiness.IRemoteListener;

/**
 * Implemented by LogisticDetailAdvertiseReportBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailAdvertiseReportBusiness {
    void npsEventReport(Context context, String reportId, String type, IRemoteListener listener);
}
