/*
 * Lets Weex script report alarm-point outcomes to AppMonitor. alarm parses an AppMonitorModel and
 * commits a success or a failure depending on its success flag, then replies success with an empty
 * map. A null model skips the commit but still replies success. Any exception sends a failure
 * reply instead.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.AppMonitorModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

/**
 * 执行weex中的模块，用于进行APM埋点上报
 */
public class CNHybridAppMonitorModule extends WXModule {

    /**
     * 上报Alarm
     *
     * @param alarmJson  参数，AppMonitorModel
     * @param jsCallback 回调
     */
    @WXModuleAnno
    public void alarm(String alarmJson, String jsCallback) {
        try {
            AppMonitorModel monitorModel = JSON.parseObject(alarmJson, AppMonitorModel.class);
            if (monitorModel != null) {
                // Failure commits also carry the model's error code and message, while success
                // commits pass only page, point and arg.
                if (monitorModel.success) {
                    AppMonitor.Alarm.commitSuccess(monitorModel.page, monitorModel.point, monitorModel.arg);
                } else {
                    AppMonitor.Alarm.commitFail(monitorModel.page, monitorModel.point, monitorModel.arg, monitorModel.code,
                            monitorModel.message);
                }
            }

            // The map is empty, so the reply only confirms that the call finished without an
            // exception.
            HashMap<String, Boolean> map = new HashMap<String, Boolean>();

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    jsCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));

        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    jsCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

}
