/*
 * Reports app-start monitor data in two steps: a non-empty key and value are sent as a statistics
 * upload request, and when the value parsed as InitData shows a slow start, a background task
 * collects a device score, memory figures, network speed and the static accsStatus into a map.
 * That map is sent as a tracking event on the home page and logged. Of the IMonitorUpload methods,
 * only uploadMonitor acts; sendData and setRpcChannelProcessor do nothing.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ali.alihadeviceevaluator.AliHAHardware;
import com.ali.alihadeviceevaluator.AliHardware;
import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannelProcessor;
import com.milavan.wireless.cdss.monitor.init.IMonitorUpload;
import com.milavan.wireless.cdss.monitor.init.InitData;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.dorado.module.channel.mtop.BaseAPI;
import com.milavan.wireless.dorado.module.channel.mtop.statistics.MtopMilavanGuoguoStatisticsUploadRequest;
import com.milavan.wireless.dorado.module.channel.mtop.statistics.MtopMilavanGuoguoStatisticsUploadResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DeviceHardwareHelper extends BaseAPI implements IMonitorUpload {
    /**
     * Static, so code elsewhere can set it before a slow start is reported; a null or empty value
     * is left out of the map.
     */
    public static String accsStatus = null;

    public DeviceHardwareHelper(Context context) {
        super(new WeakReference<>(context).get());
    }

    @Override
    public void uploadMonitor(String initKey, String initValue) {
        // The upload needs both strings; the slow-start check below runs either way.
        if (!TextUtils.isEmpty(initKey) && !TextUtils.isEmpty(initValue)) {
            MtopMilavanGuoguoStatisticsUploadRequest request = new MtopMilavanGuoguoStatisticsUploadRequest();
            request.setEventKey(initKey);
            request.setEventValue(initValue);
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoStatisticsUploadResponse.class, null);
        }
        final InitData initData = JSON.parseObject(initValue, InitData.class);
        // A start counts as slow when initTime is at least 3.0 or timeRange equals the fixed
        // marker; for example, initTime 2.5 with any other timeRange sends nothing further.
        if (initData != null && (initData.initTime >= 3.0 || "\u672a\u8fd4\u56de".equals(initData.timeRange))) {
            // Hardware figures are gathered on the Coordinator's task rather than the caller's
            // thread; initData is final so the task can read it.
            Coordinator.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        CDSSContext.setAppContext(MilavanApplication.getInstance());
                        float deviceRunningScore = AliHardware.cJ();
                        AliHAHardware.MemoryInfo memoryInfo = AliHAHardware.cP().cU();
                        // Each memory figure is divided by 1024 with integer division, so 2047
                        // becomes 1.
                        long totalPSSMemory = memoryInfo.ih / 1024;
                        long deviceTotalMemory = memoryInfo.deviceTotalMemory / 1024;
                        long deviceUsedMemory = memoryInfo.hZ / 1024;
                        HashMap<String, String> hardwareMap = new HashMap<>();
                        hardwareMap.put("initTime", String.valueOf(initData.initTime));
                        if (!TextUtils.isEmpty(accsStatus)) {
                            hardwareMap.put("accsStatus", accsStatus);
                        }
                        hardwareMap.put("deviceScore", String.valueOf(deviceRunningScore));
                        hardwareMap.put("totalPSSMemory", String.valueOf(totalPSSMemory));
                        hardwareMap.put("deviceTotalMemory", String.valueOf(deviceTotalMemory));
                        hardwareMap.put("deviceUsedMemory", String.valueOf(deviceUsedMemory));
                        hardwareMap.put("networkSpeed", String.valueOf(NetWorkSpeedHelper.getNetWorkSpeed()));
                        MilavanUT.ctrlClick("Page_CNHome", "home_page_loading_slow", hardwareMap);
                        MilavanLog.d("DeviceHardwareHelper", hardwareMap.toString());
                    } catch (Exception e) {
                        MilavanLog.e("DeviceHardwareHelper", e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void sendData(String initKey, String initValue, String... params) {
    }

    @Override
    public int getRequestType() {
        // Passed to sendRequest in uploadMonitor as the request type.
        return 1;
    }

    @Override
    public void setRpcChannelProcessor(RpcChannelProcessor rpcChannelProcessor) {
    }
}
