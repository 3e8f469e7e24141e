/* Stand-in for WindVane's page performance listener: the page and resource timings a web view
 * reports. */
package android.taobao.windvane.monitor;

import java.util.Map;

public interface WVPerformanceMonitorInterface {

    /** Network figures of one request. */
    class NetStat {
        public String url;
        public long dnsTime;
        public long connectTime;
        public long firstDataTime;
        public long totalTime;
        public long sendSize;
        public long recvSize;
    }

    void didWebViewInitAtTime(long time);

    void didPageStartLoadAtTime(String url, long time);

    void didPageDomLoadAtTime(String url, long time);

    void didPageFinishLoadAtTime(String url, long time);

    void didExitAtTime(String url, long time);

    void didResourceStartLoadAtTime(String url, long time);

    void didResourceFinishLoadAtTime(String url, long time, String cache, long size);

    void didGetResourceVerifyCode(String url, long expected, long actual, int verifyType, int result);

    void didGetPageStatusCode(String url, int statusCode, int schemeCode, String via, String eagleId,
                              String traceId, Map<String, String> headers, NetStat netStat);

    void didPageReceiveFirstByteAtTime(String url, long time);

    void didPagePerformanceInfo(String url, String info);

    void didGetResourceStatusCode(String url, int statusCode, int resourceType, Map<String, String> headers, NetStat netStat);

    void didPageStartInFSP(String url, long time);

    void didPageOccurSelfDefinedEvent(String url, String event, long time);

    void didPerformanceCheckResult(String url, long version, String level, String point, String msg);
}
