/*
 * Implements every callback of WindVane's WVPerformanceMonitorInterface with an empty body, so a
 * subclass overrides only the page, resource, status-code or performance events it needs. None of
 * these methods records, stores or forwards anything. Because the class is abstract, it is only
 * used through a subclass. The single-letter parameters carry the interface's values unchanged.
 */
package com.milavan.wireless.mvp.activities.adapter.base;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;

import java.util.Map;

public abstract class PerformanceMonitorAdapter implements WVPerformanceMonitorInterface {
    @Override
    public void didWebViewInitAtTime(long i) {

    }

    @Override
    public void didPageStartLoadAtTime(String s, long i) {

    }

    @Override
    public void didPageDomLoadAtTime(String s, long i) {

    }

    @Override
    public void didPageFinishLoadAtTime(String s, long i) {

    }

    @Override
    public void didExitAtTime(String s, long i) {

    }

    @Override
    public void didResourceStartLoadAtTime(String s, long i) {

    }

    @Override
    public void didResourceFinishLoadAtTime(String s, long i, String s1, long i1) {

    }

    @Override
    public void didGetResourceVerifyCode(String s, long a, long b, int i, int i1) {

    }

    @Override
    public void didGetPageStatusCode(String s, int i, int i1, String s1, String s2, String s3, Map<String, String> map, NetStat netStat) {

    }

    @Override
    public void didPageReceiveFirstByteAtTime(String s, long i) {

    }

    @Override
    public void didPagePerformanceInfo(String s, String s1) {

    }

    @Override
    public void didGetResourceStatusCode(String s, int i, int i1, Map<String, String> map, NetStat netStat) {

    }

    @Override
    public void didPageStartInFSP(String s, long l) {

    }

    @Override
    public void didPageOccurSelfDefinedEvent(String s, String s1, long l) {

    }

    /**
     * Like every other callback here, the performance-check result with its url, version, level,
     * point and message is dropped unless a subclass overrides this.
     */
    @Override
    public void didPerformanceCheckResult(String url, long version, String level, String point, String msg) {

    }
}
