/*
 * Uploads a native feedback report. uploadNativeFeedback checks its input and starts a thread
 * running FeedbackUploadTask. That task reuses DiagnoseHelper's build methods, attaches the
 * bizIdentifier and content taken from the map, and posts the JSON over Mtop. Unlike
 * DiagnoseHelper, it sends no feedbackId or pidx, uploads no log files and ignores the response.
 */
package com.taobao.tao.diagnose;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NativeFeedBackInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class DiagnoseSender {

    /**
     * native feedback
     *
     * @param feedbackParams feedback fields, read by key "bizIdentifier" and "content"
     */
    public static void uploadNativeFeedback(final Map<String, String> feedbackParams) {
        try {
            // A null or empty map sends nothing.
            if (feedbackParams == null || feedbackParams.size() <= 0) {
                return;
            }
            Application application = Globals.getApplication();
            final Context context = application;
            String ttid = TaoPackageInfo.getTTID();
            // A missing ttid falls back to "-" so the request always carries one.
            if (ttid == null) {
                ttid = "-";
            }
            // Without an Application context nothing is sent.
            if (context != null) {
                FeedbackUploadTask task = new FeedbackUploadTask(feedbackParams, context, ttid);
                Thread thread = new Thread(task);
                thread.start();
            }
        } catch (Throwable e) {
        }
    }

    private static class FeedbackUploadTask implements Runnable {

        /**
         * Same business id as DiagnoseHelper.BIZ_ID.
         */
        private int BIZ_ID = 99;
        private Map<String, String> feedbackParams = null;
        private Context mContext;
        private String ttidCode;

        public FeedbackUploadTask(final Map<String, String> feedbackParams, final Context context, final String ttid) {
            // The map is kept by reference, so changes the caller makes before the thread reads it
            // are seen by the upload.
            this.feedbackParams = feedbackParams;
            this.mContext = context;
            this.ttidCode = ttid;
        }

        @Override
        public void run() {
            try {
                //build nativefeedback
                NativeFeedBackInfo nativeFeedBackInfo = new NativeFeedBackInfo();
                // Keys absent from the map leave these fields null.
                nativeFeedBackInfo.bizIdentifier = feedbackParams.get("bizIdentifier");
                nativeFeedBackInfo.content = feedbackParams.get("content");
                //build diagnose info
                DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
                diagnoseInfo.appInfo = DiagnoseHelper.buildAppInfo(mContext);
                diagnoseInfo.deviceInfo = DiagnoseHelper.buildDeviceInfo(mContext);
                diagnoseInfo.networkInfo = DiagnoseHelper.buildNetworkInfo(true, mContext);
                diagnoseInfo.nativeFeedBackInfo = nativeFeedBackInfo;
                String info = JSON.toJSONString(diagnoseInfo);
                // mtop upload
                DiagnoseUploadRequest mtopRequest = new DiagnoseUploadRequest();
                mtopRequest.diagnoseInfo = info;
                // Blocks this worker thread; the response and any failure are discarded.
                Mtop.instance(mContext)
                        .build(mtopRequest, ttidCode)
                        .reqMethod(MethodEnum.POST)
                        .setBizId(BIZ_ID)
                        .syncRequest();
            } catch (Throwable t) {
            }
        }
    }
}
