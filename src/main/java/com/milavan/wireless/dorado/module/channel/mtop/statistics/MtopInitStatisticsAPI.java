/*
 * Uploads a monitor event as a statistics request and gives no-op bodies for the other
 * monitor-upload callbacks. Every method first hands the call to the static $ipChange hook when it
 * is set, and then skips its own body. uploadMonitor builds the request only when both the key and
 * the value are non-empty. It sends the request through the inherited mMtopUtil, using the request
 * type that getRequestType reports.
 */
package com.milavan.wireless.dorado.module.channel.mtop.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannelProcessor;
import com.milavan.wireless.cdss.monitor.init.IMonitorUpload;
import com.milavan.wireless.dorado.module.channel.mtop.BaseAPI;

import java.lang.ref.WeakReference;

public class MtopInitStatisticsAPI extends BaseAPI implements IMonitorUpload {
    public static transient volatile IpChange $ipChange;

    public MtopInitStatisticsAPI(Context context) {
        super(new WeakReference<>(context).get());
    }

    @Override
    public void uploadMonitor(String eventKey, String eventValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b3222934", new Object[]{this, eventKey, eventValue});
            return;
        }
        // A null or empty key or value drops the event: no request is built, nothing is sent and
        // nothing is logged.
        if (!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(eventValue)) {
            MtopMilavanGuoguoStatisticsUploadRequest request = new MtopMilavanGuoguoStatisticsUploadRequest();
            request.setEventKey(eventKey);
            request.setEventValue(eventValue);
            // The last argument is null, so no callback object is supplied for the reply.
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoStatisticsUploadResponse.class, null);
        }
    }

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // Request type 1 is what uploadMonitor passes to sendRequest unless the hook overrides it.
        return 1;
    }

    /**
     * sendData and setRpcChannelProcessor have no local body and act only when the hook is set.
     */
    @Override
    public void sendData(String name, String data, String... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("138f492", new Object[]{this, name, data, args});
        }
    }

    @Override
    public void setRpcChannelProcessor(RpcChannelProcessor processor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e03fe554", new Object[]{this, processor});
        }
    }
}
