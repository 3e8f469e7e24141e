/*
 * Runs a self-rescheduling maintenance task every ten minutes. start creates and schedules one
 * Runnable on the BeanFactory executor. Each run cleans expired data, queues an init task when the
 * remote config value openTask equals 1 ignoring case, and then schedules itself again. stop
 * cancels the pending run and clears timeTask, which also keeps a run already in progress from
 * rescheduling.
 */
package com.taobao.acds.core.timer;

import android.util.Log;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

public class ACDSTimer {
    /**
     * 10 * 60 * 1000 = 600000 ms, used for the first run and for every rescheduling.
     */
    static int DELAY_TIME = 10 * 60 * 1000;
    static Runnable timeTask;
    public synchronized static void start() {
        ACDSLogger.debug("ACDSTimer", "start ... ");
        if (timeTask == null) {
            timeTask = new Runnable() {
                @Override
                public void run() {
                    ACDSLogger.debug("ACDSTimer", "run ... ");
                    ACDSContext acdsContext = ACDSContext.getInstance();
                    new ACDSExpireDataTask(acdsContext.configManager,
                            acdsContext.statusManager,
                            acdsContext.bizDataManager).run();

                    //配置开维护定时任务
                    ConfigAdapter adapter = BeanFactory.getInstance(ConfigAdapter.class);
                    if(null != adapter) {
                       String config =  adapter.getRemoteServerConfig("openTask");
                       if(null != config && config.compareToIgnoreCase("1") == 0){
                           Log.v("ACDSTimer" , " configure on run init!");
                           new ACDSInitTask().run();
                       }else {
                           Log.v("ACDSTimer" , " configure off not run init!");
                       }
                    }

                    ACDSLogger.debug("ACDSTimer", "run end ... ");
                    // Uses the same lock as the synchronized start and stop. The identity check
                    // means a Runnable cleared by stop, or replaced by stop followed by start,
                    // does not reschedule.
                    synchronized (ACDSTimer.class) {
                        if (timeTask == this) {
                            BeanFactory.getExecutor().execute(this, DELAY_TIME);
                        }
                    }
                }
            };
            BeanFactory.getExecutor().execute(timeTask, DELAY_TIME);
            ACDSLogger.debug("ACDSTimer", "execute ... ");
        }
    }

    public synchronized static void stop() {
        if(timeTask != null) {
            BeanFactory.getExecutor().cancel(timeTask);
            timeTask = null;
            ACDSLogger.debug("ACDSTimer", "stop ... ");
        }
    }

}
