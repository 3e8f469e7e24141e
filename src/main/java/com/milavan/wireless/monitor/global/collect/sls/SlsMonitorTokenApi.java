/*
 * Fetches a temporary Log Service token over an MTOP request and hands it to a listener. Errors, a
 * null result object or a failed cast go to scheduleRetry, which calls requestToken again on the
 * main looper after the next delay in retryDelays. A successful cast resets the retry count before
 * the listener is called. Once the last delay has been used, no retry is scheduled and the
 * listener is not called.
 */
package com.milavan.wireless.monitor.global.collect.sls;

import android.os.Handler;
import android.os.Looper;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.sls.mtop.SlsLogTokenRequest;
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenData;
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenResponse;
import com.ta.audid.device.AppUtdid;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SlsMonitorTokenApi {

    private static String TAG = "CNMonitor-SlsMonitorTokenApi";
    /**
     * Failed attempts since the last success; it also indexes retryDelays.
     */
    private int retryCount = 0;
    // seconds
    private int[] retryDelays = new int[]{0, 2, 4, 8, 16, 32, 64};

    private Handler handler;

    interface OnResultListener {
        void onResult(SlsTokenData result);
    }


    private void initHandlerAndRetry(OnResultListener listener) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        scheduleRetry(listener);
    }

    public void requestToken(OnResultListener listener) {
        // The request is built with the device id from AppUtdid.
        MtopBusiness requestBusiness = MtopBusiness.build(new SlsLogTokenRequest(), AppUtdid.getInstance().getUtdid());
        requestBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse p1, Object p2) {
                MilavanLog.e(TAG, "get sls token error :" + (p1 != null ? p1.getRetCode() : null) + ",msg:" + (p1 != null ? p1.getRetMsg() : null));
                initHandlerAndRetry(listener);
            }

            @Override
            public void onSuccess(int i, MtopResponse response, final BaseOutDo baseOutDo, Object o) {
                if (baseOutDo == null) {
                    initHandlerAndRetry(listener);
                    return;
                }
                try {
                    SlsTokenData data = (SlsTokenData) baseOutDo.getData();
                    retryCount = 0;
                    listener.onResult(data);
                } catch (Exception e) {
                    MilavanLog.e(TAG, "cast failed");
                    // A failed cast goes through onError, so it is logged and retried like a
                    // request error.
                    onError(-1, null, null);
                }
            }
        });
        requestBusiness.useWua();
        requestBusiness.startRequest(SlsTokenResponse.class);
    }

    /**
     * retryCount goes up before it is read, so the first retry waits retryDelays[1] = 2 s, then 4,
     * 8, 16, 32 and 64 s. A seventh failure makes the count 7, which is above 6, so it stops.
     */
    private void scheduleRetry(OnResultListener listener) {

        retryCount += 1;
        if (retryCount > retryDelays.length - 1) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestToken(listener);
            }
        }, retryDelays[retryCount] * 1000);
    }

}
