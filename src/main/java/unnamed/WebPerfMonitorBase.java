/*
 * Abstract WindVane performance monitor that gives empty bodies to the page, resource and WebView
 * callbacks declared here. A subclass overrides only the events it wants to record, and every
 * other callback is silently ignored.
 */
package unnamed;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;

import java.util.Map;

public abstract class WebPerfMonitorBase implements WVPerformanceMonitorInterface {

    /**
     * Does nothing; a subclass that needs WebView initialisation timing must override this.
     */
    @Override
    public void didWebViewInitAtTime(long l) {

    }

    @Override
    public void didExitAtTime(String s, long l) {

    }

    @Override
    public void didPageStartInFSP(String s, long l) {

    }

    @Override
    public void didPageStartLoadAtTime(String s, long l) {

    }

    @Override
    public void didPageReceiveFirstByteAtTime(String s, long l) {

    }

    @Override
    public void didPageDomLoadAtTime(String s, long l) {

    }

    @Override
    public void didResourceStartLoadAtTime(String s, long l) {

    }

    /**
     * Empty, like the matching start-load callback above, so resource timing is recorded only when
     * a subclass overrides both.
     */
    @Override
    public void didResourceFinishLoadAtTime(String s, long l, String s1, long l1) {

    }

    @Override
    public void didGetResourceVerifyCode(String s, long l, long l1, int i, int i1) {

    }

    @Override
    public void didPageFinishLoadAtTime(String s, long l) {

    }

    /**
     * Status codes, headers and the network statistics passed here are dropped unless a subclass
     * overrides this.
     */
    @Override
    public void didGetPageStatusCode(String s, int i, int i1, String s1, String s2, String s3, Map<String, String> map, NetStat netStat) {

    }

    @Override
    public void didGetResourceStatusCode(String s, int i, int i1, Map<String, String> map, NetStat netStat) {

    }

    @Override
    public void didPageOccurSelfDefinedEvent(String s, String s1, long l) {

    }

    @Override
    public void didPagePerformanceInfo(String s, String s1) {

    }

    /**
     * Performance check results are ignored in this base class.
     */
    @Override
    public void didPerformanceCheckResult(String s, long l, String s1, String s2, String s3) {

    }
}
