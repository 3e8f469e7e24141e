/*
 * Serves WebView resource requests through mtopsdk's CacheNetwork and converts the anetwork
 * Response it returns into WindVane's IResponse. getWebResourceResponse builds a CacheNetwork per
 * call, passes the url through TBImageUrlStrategy.a().a(...) before fetching, and hands the result
 * to toIResponse. isSupportSpdy and resetStat delegate to static CacheNetwork members keyed by
 * host and by url; the proxy keeps no fields of its own.
 */
package android.taobao.windvane.extra.network;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxyInterface;

import anetwork.channel.statist.StatisticData;

import com.taobao.tao.util.TBImageUrlStrategy;

import java.util.Map;

import mtopsdk.ncache.CacheNetwork;

public class SpdyNetworkProxy implements  WVNetWorkProxyInterface{

    @Override
    public IResponse getWebResourceResponse(Context mContext, String url,
            Map<String, String> requestHeaders, boolean isAuth,
            boolean isPublic, int total) {
        // A new CacheNetwork bound to the given context is built for every request.
        CacheNetwork ccn = new CacheNetwork(mContext);
        anetwork.channel.Response ares = ccn.a(TBImageUrlStrategy.a().a(url), requestHeaders, isAuth, isPublic, total);
        IResponse res = toIResponse(ares);
        return res;
    }
    
    /**
     * Returns null when the response is null or has no body bytes, so an empty-bodied reply is
     * treated like a failed one. Timing fields are copied only when both StatisticData and the
     * IResponse's mNetstat are non-null.
     */
    private IResponse toIResponse(anetwork.channel.Response ares){
        IResponse res = null;
        if(ares != null){
            byte[] data = ares.getBytedata();
            if(data != null && data.length > 0){
                res = new IResponse();
                res.setData(data);
                res.setDesc(ares.getDesc());
                res.setStatusCode(ares.getStatusCode());
                res.setHeadMap(ares.getConnHeadFields());
                StatisticData sta = ares.getStatisticData();
                if(sta != null){
                    if(res.mNetstat != null){
                        res.mNetstat.dnsTime = sta.dnsTime;
                        res.mNetstat.firstDataTime = sta.firstDataTime;
                        res.mNetstat.isDNSTimeout = (short) sta.isDNSTimeout;
                        res.mNetstat.oneWayTime = sta.oneWayTime_ANet;
                        res.mNetstat.postBodyTime = sta.postBodyTime;
                        res.mNetstat.recDataTime = sta.recDataTime;
                        res.mNetstat.serverRT = sta.serverRT;
                        res.mNetstat.tcpLinkDate = sta.tcpLinkDate;
                        res.mNetstat.totalSize = sta.totalSize;
                        res.mNetstat.isSSL = sta.isSSL;
                        res.mNetstat.dataSpeed = sta.dataSpeed;
                        res.mNetstat.spdy = sta.connType.getConnType();
                    }
                }
            }
        }
        return res;
    }

    @Override
    public boolean isSupportSpdy(Context mContext, String url) {
        Uri uri = Uri.parse(url);
        if(uri.isHierarchical()){
            String s1 = uri.getScheme();
            if("http".equals(s1) || "https".equals(s1)){
                String domain = uri.getHost();
                if(domain != null){
                    return CacheNetwork.a(domain);
                }
            }
        }
        return false;
    }

    @Override
    public void resetStat(String url) {
        CacheNetwork.b(url);
    }
}
