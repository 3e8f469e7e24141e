package com.taobao.cainiao.logistic.util;

import com.taobao.milavan.logistic.track.LogisticLog;

public class AppMonitorTools {

    private final static String TAG = "AppMonitorTools";


    private long startTime ;
    private long endTime;

    public void begin(){
        startTime = System.currentTimeMillis();
    }

    /**
     * begin() must run first. While startTime is still 0, the logged duration is the full current
     * epoch time in ms.
     */
    public void end(){
        endTime = System.currentTimeMillis();

        outputLoginInfo();
    }

    private void outputLoginInfo(){
        long durTime = endTime - startTime;
        LogisticLog.e("logistic_detail_tag", "AppMonitorTools duration=" + durTime + " ms");
    }

}
