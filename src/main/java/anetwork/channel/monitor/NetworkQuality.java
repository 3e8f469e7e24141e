/*
 * Keeps running per-protocol counters of calls, successes and failures, the shortest and longest
 * success time, and a mean of successful totalSize. Each update consumes one StatisticData and
 * logs the whole record through toString.
 */
package anetwork.channel.monitor;

import anetwork.channel.entity.ConnTypeEnum;
import anetwork.channel.statist.StatisticData;

import mtopsdk.common.util.TBSdkLog;

public class NetworkQuality {

    private final static String TAG = "ANet.NetworkQuality";
    public long mCallTime; // 调用总次数

    public long mSuccessTime; // 成功次数

    public long mFailedTime; // 失败次数

	/**
	 * Starts at Long.MAX_VALUE so the first successful time always replaces it.
	 */
	public long mShortestTime = Long.MAX_VALUE;

	public long mLongestTime = 0; // 0s
	
	// 成功请求的平均数据量
    public long mAverageSpeed;

    ConnTypeEnum connType;
    
    public NetworkQuality (ConnTypeEnum type) {
        this.connType = type;
    }

    public void update(StatisticData stat) {
        mCallTime++;
        if (stat.isRequestSuccess) {
            mSuccessTime++;
            long costTime = stat.oneWayTime_AEngine;
            if (mShortestTime > costTime) {
            	mShortestTime = costTime;
            }

            if (mLongestTime < costTime) {
            	mLongestTime = costTime;
            }
            // Incremental mean with integer division: an average of 100 over two successes plus a
            // third size of 400 gives (100*2+400)/3 = 200.
            mAverageSpeed = (mAverageSpeed * (mSuccessTime - 1) + stat.totalSize) / mSuccessTime;
        } else {
            mFailedTime++;
        }

        TBSdkLog.i(TAG, this + "");
    }
    
    public String toString() {
        return "协议 :" + connType + "  调用数  :" + mCallTime + "  成功数  :" + mSuccessTime + "  失败数  :" + mFailedTime + "  最短时间=" + mShortestTime + "  最长时间  :" + mLongestTime + "  平均速度:" + mAverageSpeed;
    }
}
