/*
 * Times one request to the CDN URL and one to the MTOP URL from SpeedModel and stores both times
 * in the model, which turns them into a NetworkSpeed. initSpeedMeter builds the singleton once,
 * and its constructor registers a listener with MonitorDelegate that resets the model and restarts
 * metering whenever the network status changes. startNetworkMeter replaces any scheduled Task with
 * a new one for DelayTaskMgr. The Task's runnable launches an AsyncTask that does the timing in
 * doInBackground and retries once if either time is not positive. stopNetworkMeter cancels both
 * the Task and the AsyncTask.
 */
package anetwork.channel.monitor.speed;

import android.content.Context;
import android.os.AsyncTask;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.INetworkStatusListener;
import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.MonitorDelegate;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

/**
 * 网络测速类：分别请求CDN和MTOP服务器，记录耗时并由SpeedModel计算网络速度。
 */
public class SpeedMeter {

    private static final String TAG = "ANet.SpeedMeter";


    private static final int MONITOR_BIZID = 4098;

    //单例对象
    private static volatile SpeedMeter mSpeedMeter = null;

    private Context mContext = null;

    /**
     * Besides being scheduled, this Task acts as the stop flag that doInBackground checks before
     * measuring.
     */
    Task mNetworkMeterTask;

    /**
     * Non-null while a measurement is in flight; the runnable will not start a second one, and
     * onPostExecute or stopNetworkMeter clears it.
     */
    AsyncTask<Void, Void, Void> asyncTask;


    SpeedModel mSpeedModel;

    private INetworkStatusListener networkStatusListener;

    /**
     * Synchronized so only one meter is built; later calls and their contexts are ignored.
     */
    public static synchronized void initSpeedMeter(Context context) {
        if (mSpeedMeter == null) {
            mSpeedMeter = new SpeedMeter(context);
        }
    }

    /**
     * Returns null before initSpeedMeter, which is why every caller checks for null.
     */
    public static SpeedMeter getInstance() {
        return mSpeedMeter;
    }

    private SpeedMeter(Context context) {
        if (context != null) {
            // Keeps the application context; with a null context, mContext stays null and the
            // model is built with null.
            mContext = context.getApplicationContext();
        }
        mSpeedModel = new SpeedModel(mContext);

        networkStatusListener = new INetworkStatusListener() {
            @Override
            public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status) {
                // The singleton is looked up when the callback fires, because the constructor runs
                // before initSpeedMeter assigns mSpeedMeter.
                SpeedMeter sm = SpeedMeter.getInstance();

                if (mSpeedModel != null) {
                    mSpeedModel.setNetworkStatus(status);
                    // Times measured on the old network no longer apply, so the model is cleared
                    // before metering again.
                    mSpeedModel.reset();
                }
                // The same XState.f() check inside doInBackground cancels a scheduled Task, so
                // both paths stop automatic metering under that condition.
                if (!XState.f()) {
                    if (sm != null) {
                        sm.startNetworkMeter();
                    }
                }

            }

            @Override
            public void onNetworkQualityChanged(NetworkSpeed quality) {

            }
        };

        MonitorDelegate.getInstance().addListener(networkStatusListener);

    }


    public void applyParameterFromConfig(Map<String, String> configs) {
        mSpeedModel.applyParameterFromConfig(configs);

    }

    //根据实时的网络状况进行定性分析
    public NetworkSpeed getNetworkSpeed() {
        // With the switch off the answer is Fast, whatever times were measured.
        if (mSpeedModel.isSwitchOff())
            return NetworkSpeed.Fast;

        return mSpeedModel.computeNetworkSpeed();
    }

    public void startNetworkMeter() {
        try {

            // Serializes concurrent starts, so cancelling the old Task and assigning the new one
            // cannot interleave.
            synchronized (this) {
                TBSdkLog.i(TAG, "[startNetworkMeter]" + (mSpeedModel.is2G()) + "  " + mSpeedModel.isSwitchOff());

                if (mSpeedModel.isSwitchOff()) {//测速开关没有打开，则直接退出
                    return;
                }
                //检测当前设备网络状态
                NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.getStatus();


                // The status is read fresh here, so is2G reflects the current network rather than
                // the one from the last listener event.
                mSpeedModel.setNetworkStatus(status);

                if (mSpeedModel.is2G()) {//2G网络不进行测速
                    return;
                }

                // Cancelling the previous Task keeps repeated starts from stacking schedules.
                if (mNetworkMeterTask != null) {
                    mNetworkMeterTask.cancel();
                }



                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A run that finds an AsyncTask still in flight does nothing, so
                        // measurements never overlap.
                        if (asyncTask == null) {
                            asyncTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    TBSdkLog.d(TAG, "[doInBackground]");
                                    if (XState.f()) {//取消自动测速请求
                                        if (mNetworkMeterTask != null) {
                                            mNetworkMeterTask.cancel();
                                        }

                                    } else if (mNetworkMeterTask != null
                                            && !mNetworkMeterTask.isCancelled()) {

                                        // The CDN and MTOP requests run one after the other on the
                                        // background thread, and each stores -1 when it fails.
                                        try {
                                            mSpeedModel.setCDNNetworkTime(startNetworkMeterForUrl(mSpeedModel.getCDNServerUrl()));
                                            mSpeedModel.setMtopNetworkTime(startNetworkMeterForUrl(mSpeedModel.getMtopServerUrl()));

                                            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                                                TBSdkLog.d(TAG, "[doInBackground]mSpeedModel. Speed:" + mSpeedModel.getCDNNetworkTime() + "  " + mSpeedModel.getMtopNetworkTime());
                                                TBSdkLog.d(TAG, "[doInBackground]mSpeedModel. Speed:" + mSpeedModel.computeNetworkSpeed() + " network status" + mSpeedModel.getNetworkStatus());
                                            }


                                            //测速失败，则进行一次补充测速
                                            if (mSpeedModel.getCDNNetworkTime() <= 0 || mSpeedModel.getMtopNetworkTime() <= 0) {
                                                // Both URLs are measured again even if only one
                                                // failed, and only once; the second results are kept
                                                // whatever they are.
                                                mSpeedModel.setCDNNetworkTime(startNetworkMeterForUrl(mSpeedModel.getCDNServerUrl()));
                                                mSpeedModel.setMtopNetworkTime(startNetworkMeterForUrl(mSpeedModel.getMtopServerUrl()));

                                                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                                                    TBSdkLog.d(TAG, "[doInBackground]mSpeedModel. Retry Speed:" + mSpeedModel.getCDNNetworkTime() + "  " + mSpeedModel.getMtopNetworkTime());
                                                    TBSdkLog.d(TAG, "[doInBackground]mSpeedModel. Retry Speed:" + mSpeedModel.computeNetworkSpeed() + " network status" + mSpeedModel.getNetworkStatus());
                                                }
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }


                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    if (asyncTask != null) {
                                        // Clearing the field lets the Task's next run start a
                                        // fresh AsyncTask.
                                        asyncTask = null;
                                    }
                                    super.onPostExecute(aVoid);
                                }
                            };

                            asyncTask.execute();
                        }

                    }
                };


                TBSdkLog.i(TAG, "[startNetworkMeter]mSpeedModel.getMeterDelayTime():" + mSpeedModel.getMeterDelayTime());
                // The model's delay time goes into the Task here, and the runnable above is what
                // each run of the Task executes.
                mNetworkMeterTask = new Task(runnable,
                        true,
                        mSpeedModel.getMeterDelayTime());

                DelayTaskMgr.sendTaskDelayed(mNetworkMeterTask, 0L);

            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "startNetworkMeter fail.", e);
        }


    }



    /**
     * Times one synchronous request with cookies off and a fixed business id, returning -1 if
     * anything throws, including a malformed URL, or if there is no usable response. On success it
     * prefers the engine's one-way time from the statistics over wall-clock time. For example, a
     * response with status 200, no statistics and 350 ms elapsed yields 350.
     */
    final long startNetworkMeterForUrl(String serverUrl) throws MalformedURLException {
        TBSdkLog.i(TAG, "[startNetworkMeterForUrl]");
        long requestTime = -1;

        try {

            long startTime = System.currentTimeMillis();

            Network okHttpNetwork = new DegradableNetwork(mContext);

            Request networkRequest = new RequestImpl(new URL(serverUrl));
            networkRequest.setCookieEnabled(false);
            networkRequest.setBizId(MONITOR_BIZID);

            Response response = okHttpNetwork.syncSend(networkRequest, mContext);

            // A null response or a status code of zero or less is treated as a failed measurement.
            if (response != null && response.getStatusCode() > 0) {
                long duration = System.currentTimeMillis() - startTime;
                requestTime = response.getStatisticData() == null ? duration :
                        response.getStatisticData().oneWayTime_AEngine;
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return requestTime;

    }


    public void stopNetworkMeter() {
        if (mNetworkMeterTask != null) {
            mNetworkMeterTask.cancel();
        }

        if (asyncTask != null) {
            // cancel(true) may interrupt a doInBackground already running, and nulling the field
            // lets the next start create a new AsyncTask.
            asyncTask.cancel(true);
            asyncTask = null;

        }
    }

}
