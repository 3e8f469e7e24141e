/*
 * Overrides the MtopWVPlugin "send" bridge call so that requests from web pages can be served by a
 * prefetch layer. send wraps the raw params together with the page URL and user agent, then asks
 * MtopPrefetchUtils whether the API has prefetch info. If it does, a built MtopBusiness goes
 * through MtopPrefetchManager. The callback either answers from the prefetched response or, on
 * downgrade, falls back to the stock send. Success, downgrade and exception outcomes are reported
 * to TScheduleMonitor under "cn_prefetch". register must run first so that WindVane maps the name
 * "MtopWVPlugin" to this class.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cnprefetch.monitor.TScheduleMonitor;
import com.milavan.wireless.cnprefetch.task.mtop.FrontEndParams;
import com.milavan.wireless.cnprefetch.task.mtop.external.MtopPrefetchManager;
import com.milavan.wireless.cnprefetch.task.mtop.external.MtopPrefetchUtils;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.DowngradeMsg;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.taobao.mtop.wvplugin.MtopWVPlugin;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class WVMtopPluginExtension extends MtopWVPlugin {
    public static String TAG = "CNTS.WVMtopPluginExtension";

    public static void register() {
        // Registering under the parent's plugin name means pages calling "MtopWVPlugin" reach this
        // subclass instead of the stock plugin.
        WVPluginManager.registerPlugin("MtopWVPlugin", WVMtopPluginExtension.class);
    }

    @Override
    @WindVaneInterface
    public void send(final WVCallBackContext context, String param) {
        //第一步，把前端原始参数转化实体对象FrontEndParams
        FrontEndParams frontEndParams = new FrontEndParams(param);
        //补充从H5上下文获得的数据
        frontEndParams.pageUrl = getCurrentUrl();
        // Both values are attached before frontEndParams is passed to getMtopInfo.
        frontEndParams.userAgent = getUserAgent();
        try {
            //第二步，处理H5外部拜访逻辑
            Map<String, Object> mtopInfo = MtopPrefetchUtils.getMtopInfo(frontEndParams);
            //预取没有订阅此API，默认走原逻辑
            if(mtopInfo == null){
                super.send(context, param);
                // Returning here keeps a request with no prefetch info from also going to the
                // prefetch manager.
                return;
            }
            //第三步，构建mtopBusiness并分发请求
            MtopBusiness mtopBusiness = MtopPrefetchUtils.buildMtopBusiness(mtopInfo);
            MtopPrefetchManager.getInstance().sendRequest(mtopBusiness, new IPrefetchCallback() {
                @Override
                public void onPrefetch(MtopResponse mtopResponse,String bizKey) {
                    // The page's answer is built from the prefetched response and passed to
                    // handleResponseResult. The stock send is not invoked on this path.
                    MtopPrefetchUtils.handleResponseResult(MtopPrefetchUtils.buildResponseResult(context,mtopResponse));
                    //commit预取成功
                    JSONObject transactionJsonObject = new JSONObject();
                    // A downgrade_cause of 0 marks success. The downgrade paths record the
                    // DowngradeMsg code as the cause instead.
                    transactionJsonObject.put("downgrade_cause",0);
                    transactionJsonObject.put("bizKey",bizKey);
                    TScheduleMonitor.getInstance().alarm_commitSuccess("cn_prefetch", "mtop_prefetch_success_rate",transactionJsonObject.toJSONString());
                }
                @Override
                public void onDowngrade(MtopRequest mtopRequest, DowngradeMsg downgradeMsg) {
                    // Logging, failure reporting and the fallback to the parent's send all sit
                    // inside this null check. With a null DowngradeMsg nothing is reported, but
                    // the fallback still runs.
                    if (mtopRequest != null) {
                        MilavanLog.i(TAG,"onDowngrade: " + mtopRequest.getApiName());
                        if (downgradeMsg != null && !TextUtils.isEmpty(downgradeMsg.msg)) {
                            MilavanLog.i(TAG,"Downgrade because: " + downgradeMsg.msg);
                        }

                        //commit预取失败
                        if (downgradeMsg == null) {
                            //无降级信息，不上报
                        } else if (3 == downgradeMsg.code) {
                            //commit参数过滤
                            JSONObject transactionJsonObject = new JSONObject();
                            // The cause code and bizKey form the transaction JSON. The code, as a
                            // string, and msg are also passed to alarm_commitFail as the error
                            // code and message.
                            transactionJsonObject.put("downgrade_cause",downgradeMsg.code);
                            transactionJsonObject.put("bizKey",downgradeMsg.bizKey);
                            TScheduleMonitor.getInstance().alarm_commitFail("cn_prefetch", "mtop_prefetch_success_rate",transactionJsonObject.toJSONString(),downgradeMsg.code + "",downgradeMsg.msg);
                        } else {
                            //commit参数过滤
                            JSONObject transactionJsonObject = new JSONObject();
                            transactionJsonObject.put("downgrade_cause",downgradeMsg.code);
                            transactionJsonObject.put("bizKey",downgradeMsg.bizKey);
                            TScheduleMonitor.getInstance().alarm_commitFail("cn_prefetch", "mtop_prefetch_success_rate",transactionJsonObject.toJSONString(),downgradeMsg.code + "",downgradeMsg.msg);
                        }
                        //执行原逻辑请求H5发起的请求
                        WVMtopPluginExtension.super.send(context, param);
                    }
                }
            });
        } catch (Exception e) {
            // This catches any exception thrown synchronously while the request is looked up,
            // built or dispatched. The message is recorded through alarm_commitSuccess under the
            // separate "mtop_prefetch_exception" point, and then the request takes the stock path.
            MilavanLog.d(TAG,"send 抛出异常: " + e.getMessage());
            //commit预取异常
            JSONObject transactionJsonObject = new JSONObject();
            transactionJsonObject.put("msg", e.getMessage());
            TScheduleMonitor.getInstance().alarm_commitSuccess("cn_prefetch", "mtop_prefetch_exception",transactionJsonObject.toJSONString());
            // The qualified super call reaches MtopWVPlugin.send. Inside the anonymous callback
            // above, the same form is required because a bare super would refer to the callback's
            // own supertype.
            WVMtopPluginExtension.super.send(context, param);
        }
    }

}
