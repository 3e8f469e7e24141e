/*
 * Samples exception reports and uploads a TLog file for at most three of them, each on a
 * background thread. The shared counter only ever grows. reportNetworkInfo rereads the global
 * switch and the sampling threshold from config on each call, then rolls a percentage chance. It
 * claims a slot in the counter under the class lock before submitting reportLogInfo to the SDK
 * thread pool. reportLogInfo then waits for the asynchronous NetworkInfo callback, logs the
 * network summary and hands the uploader a map that describes the exception.
 */
package mtopsdk.mtop.common;

import anetwork.channel.NetworkInfo;

import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class NetworkLogReport {

    static final String TAG      = NetworkLogReport.class.getSimpleName();
    /**
     * Counts the uploads submitted across all threads. It is only increased under the class lock,
     * which caps uploads at mMaxCallNumber.
     */
    static int mCallNumber = 0;
    static final private int mMaxCallNumber=3;

    /**
     * Percentage of calls to sample. It is overwritten from RemoteConfig on each call that gets
     * past the cap, so the initial 5 holds only until then.
     */
    static int mTlogUploadThreshold      =   5;
    static boolean isTlogUploadSwitchOpen = true;


    public static void reportNetworkInfo(final String exceptiontype, final String exceptionmsg){
        // Unlocked early exit that skips the config reads once the cap is reached; the recheck
        // under the lock is what enforces the cap.
        if(mCallNumber<mMaxCallNumber){
            isTlogUploadSwitchOpen = SwitchConfig.getInstance().isGlobalTlogUploadSwitchOpen();
            // (int)(Math.random() * 100) gives 0 to 99, so a threshold of 5 passes on draws 0 to
            // 4, about 5% of calls. For example, a draw of 3.7 becomes 3 and uploads, while a draw
            // of 42 is skipped. A threshold of 0 never uploads, and 100 or more always does.
            mTlogUploadThreshold      = RemoteConfig.getInstance().tlogUploadThreshold;
            //根据tlogUploadThreshold控制上传
            if(isTlogUploadSwitchOpen && mTlogUploadThreshold>(int)(Math.random() * 100)) {
                // The count grows when the task is submitted, so a throwing upload still counts
                // toward the cap.
                synchronized (NetworkLogReport.class) {
                    // Two threads can both pass the unlocked test; this recheck stops the count
                    // from going past three.
                    if (mCallNumber >= mMaxCallNumber) {
                        return;
                    }
                    mCallNumber++;
                }
                //提交异步任务
                MtopSDKThreadPoolExecutorFactory.submit(new Runnable() {
                    @Override
                    public void run() {
                        reportLogInfo(exceptiontype, exceptionmsg);
                    }
                });
            }
        }
    }

    /**
     * 调用tlog的上传接口上传
     * @param exceptiontype
     * @param exceptionmsg
     */
    static void reportLogInfo(final String exceptiontype,final String exceptionmsg){

        // The upload happens inside onFinished because NetworkInfo delivers its result through
        // this listener. The network summary goes only to the error log and is not put into the
        // upload map.
        NetworkInfo.getNetworkInfo(SDKConfig.getInstance().getGlobalContext(),new NetworkInfo.NetworkInfoListener(){


            @Override
            public void onFinished(String networkinfo) {
                try {
                    Map<String, Object> extMap = new HashMap<String, Object>();
                    extMap.put("type", "EXCEPTION");
                    extMap.put("appkey", SDKConfig.getInstance().getGlobalAppKey());
                    extMap.put("version", SDKConfig.getInstance().getGlobalAppVersion());
                    extMap.put("utdid", SDKConfig.getInstance().getGlobalUtdid());
                    extMap.put("sdkName", "mtop");
                    extMap.put("sdkVersion", "1.5.6.16");
                    extMap.put("exceptionType", exceptiontype);
                    extMap.put("exceptionMsg", exceptionmsg);
                    TBSdkLog.e(TAG,
                            networkinfo);
                    TLogFileUploader.a(SDKConfig.getInstance().getGlobalContext(), extMap);

                } catch (Exception e) {
                    // The switch and threshold logged here come from the static fields, so they
                    // reflect the latest reportNetworkInfo call, not necessarily the call that
                    // scheduled this upload.
                    StringBuilder sb = new StringBuilder();
                    sb.append("[reportNetworkInfo]parse uploadLogFile error,isTlogUploadSwitchOpen=");
                    sb.append(isTlogUploadSwitchOpen);
                    sb.append(",mTlogUploadThreshold=");
                    sb.append(mTlogUploadThreshold);
                    TBSdkLog.e(TAG, sb.toString());
                }

            }

        }
        );
    }



}
