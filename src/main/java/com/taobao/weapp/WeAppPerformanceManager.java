/*
 * Listens to an engine's lifecycle callbacks and stamps wall-clock time and used heap into a
 * WeAppPerformance at each phase boundary, beginning at construction. Request and parse durations
 * come from their start/finish callback pairs. Render time instead comes from the value passed to
 * fixSoftRenderTime. loadFinish runs on soft render finish or on exception. It copies page, render
 * type and view statistics from the engine, builds the report string, prints it in debuggable
 * builds and hands it to the engine's user-track adapter when one is set.
 */
package com.taobao.weapp;

import android.view.View;

import com.taobao.weapp.protocol.WeAppProtocolManager;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * Weapp性能指标监控
 *
 */
public class WeAppPerformanceManager implements WeAppAllStateListener {

	/**
	 * Construction counts as the start of the whole load, so the manager should be created just
	 * before loading begins.
	 */
	public WeAppPerformanceManager(WeAppEngine mEngine) {
		this.mEngine = mEngine;
		this.mPerformance = new WeAppPerformance();

		/** WeApp加载开始时间 */
		mPerformance.loadStartTime = System.currentTimeMillis();
        mPerformance.loadStartMemory = getmem_USED();
	}

	/** 渲染引擎 */
	protected WeAppEngine mEngine;

	/** 性能瓶颈数据 */
	protected WeAppPerformance mPerformance;

	@Override
	public void onCreate(WeAppEngine engine) {
	}

	@Override
	public void onDestroy(WeAppEngine engine) {
	}

    /**
     * An error still produces a report, using whatever phase values were recorded before it; a
     * later soft render finish would report again.
     */
    @Override
    public void onException(WeAppEngine engine, WeAppStateEnum errStep,
            String errMsg, boolean isHardError) {
        loadFinish();
    }


	@Override
	public void onProtocolRequestStart(WeAppEngine engine) {
		mPerformance.requestStartTime = System.currentTimeMillis();
		mPerformance.requestStartMemory = getmem_USED();
	}

	@Override
	public void onProtocolRequestFinish(WeAppEngine engine) {
		mPerformance.requestEndTime = System.currentTimeMillis();
		mPerformance.requestTime = mPerformance.requestEndTime - mPerformance.requestStartTime;
        mPerformance.requestEndMemory = getmem_USED();
        mPerformance.requestMemory = mPerformance.requestEndMemory - mPerformance.requestStartMemory;
	}

	@Override
	public void onProtocolParseStart(WeAppEngine engine) {
		mPerformance.parseStartTime = System.currentTimeMillis();
		mPerformance.parseStartMemory = getmem_USED();
	}

	@Override
	public void onProtocolParseFinish(WeAppEngine engine) {

		WeAppProtocolManager pm = mEngine.mProtocolManager;

		long length = 0;
		// Prefers the page JSON string and falls back to the protocol string, measured as bytes in
		// the platform default charset; it stays 0 with no manager or no strings.
		if (pm != null && (pm.getProtocolString() != null || pm.getPageJsonStr() != null))
            length =  pm.getPageJsonStr() != null ? pm.getPageJsonStr().getBytes().length : pm.getProtocolString().getBytes().length;

		// 换算成KB
		mPerformance.protocolSize = length / (1024);

		mPerformance.parseEndTime = System.currentTimeMillis();
		mPerformance.parseTime = mPerformance.parseEndTime - mPerformance.parseStartTime;
        mPerformance.parseEndMemory = getmem_USED();
        mPerformance.parseMemory = mPerformance.parseEndMemory - mPerformance.parseStartMemory;
	}

	@Override
	public void onSoftRenderStart(WeAppEngine engine) {
		mPerformance.renderStartTime = System.currentTimeMillis();
		mPerformance.renderStartMemory = getmem_USED();
	}

	@Override
	public void onSoftRenderFinish(WeAppEngine engine) {
	    loadFinish();
	}

	@Override
	public void onHardwareRenderStart(WeAppEngine engine) {
	}

	@Override
	public void onHardwareRenderFinish(WeAppEngine engine) {
	}

	@Override
	public void onAsyncRenderFinish(WeAppEngine engine, View subview) {
	}

	/**
	 * Can run more than once; each call overwrites the end values and sends another report.
	 */
	public void loadFinish() {
        if(mEngine.getPageName() != null){
            mPerformance.pageName = mEngine.getPageName();
        }
	    mPerformance.renderEndTime = System.currentTimeMillis();
        mPerformance.renderEndMemory = getmem_USED();
        mPerformance.renderMemory = mPerformance.renderEndMemory - mPerformance.renderStartMemory;
        // Uses the value from fixSoftRenderTime rather than renderEndTime minus renderStartTime,
        // so it is 0 if that setter was never called.
        mPerformance.renderTime = softRenderTime;
        // For example, request 120 ms, parse 30 ms and render 50 ms give 200 ms; the time before
        // the request and after rendering is not included.
        mPerformance.totalTime = mPerformance.requestTime + mPerformance.parseTime
                + mPerformance.renderTime;
        mPerformance.renderType = mEngine.renderType;
        mPerformance.viewDeep = mEngine.getMaxLevel();
        mPerformance.viewCount = mEngine.getComponentCount();
        mPerformance.isLazyLoad = mEngine.isLazyLoad;/**懒加载**/
        mPerformance.isUseComLib = mEngine.isUseComLib;/**组件库**/
        mPerformance.loadEndMemory = getmem_USED();
        mPerformance.loadEndTime = System.currentTimeMillis();
        mPerformance.totalMemory = mPerformance.loadEndMemory - mPerformance.loadStartMemory;
        if(mEngine.bizType != null){
            mPerformance.bizType = mEngine.bizType;
        }
        String performance = mPerformance.toString();

        if(ConfigUtils.isApkDebugable()){
            WeAppLogUtils.print(performance);
        }
        // The report goes to tracking whenever an adapter is set, independent of the debug flag.
        if(mEngine != null && mEngine.mUserTrackAdapter != null){
            mEngine.mUserTrackAdapter.performanceTrack(mEngine.getContext(), mPerformance.pageName, null, null, null, performance);
        }
	}

    private long softRenderTime;
    public void fixSoftRenderTime(long time){
        softRenderTime = time;
    }

    /**
     * 获取当前jvm占用的内存
     * @return 内存数（单位：KB）
     */
    public long getmem_USED() {
        // Used heap is total minus free; for example 8192 KB total and 3072 KB free gives 5120 KB.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024;
    }

    public WeAppPerformance getPerformance() {
        return mPerformance;
    }

}
