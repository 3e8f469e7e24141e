/*
 * Base for the open-platform mtop requests. It holds the result listener and turns an error event
 * for its own request type into a failure report and a listener callback. Subclasses return
 * getRequestType as an ECNMtopRequestType ordinal, which this class maps back to the constant for
 * the report.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 开放平台 mtop 请求基类，请求失败时上报并回调 listener
 */
public abstract class BaseCNOpenApi extends BaseAPI {
    public static transient volatile IpChange $ipChange;

    /**
     * Module and monitor point names under which every failed request is counted through
     * AppMonitor.
     */
    public final String monitorModule = "cn_open_privacy";
    public final String monitorFailPoint = "cn_open_privacy_request_failed";

    /**
     * May stay null; each callback site checks it first.
     */
    public CNOpenMtopListener listener;


    public void setListener(CNOpenMtopListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4101b802", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }


    public void onEvent(MtopErrorEvent errorEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, errorEvent});
            return;
        }

        // Error events for other request types are ignored, so each API reacts only to errors from
        // its own request.
        if (errorEvent.getRequestType() == getRequestType()) {
            ECNMtopRequestType type = null;
            try {
                // An index outside values() throws and is caught, leaving type null, so the report
                // reads "requestType:,errorMsg:" followed by the server message.
                type = ECNMtopRequestType.values()[getRequestType()];
            } catch (Exception e) {
                // 未知的请求类型，上报时留空
            }

            String errorMsg = "requestType:" + (type == null ? "" : type) + ",errorMsg:" + errorEvent.getRetMsg();
            AppMonitor.Alarm.commitFail(monitorModule, monitorFailPoint, errorEvent.getRetCode(), errorMsg);

            MilavanLog.i("YTMM_SWITCHCNOPENAPI_ERROR", errorEvent.getRetMsg());

            // Unregistering comes before the callback, the same order the subclasses' response
            // handlers use.
            unRegisterEventBus();
            if (listener != null) {
                listener.failed(errorEvent.getRetMsg());
            }
        }
    }
}
