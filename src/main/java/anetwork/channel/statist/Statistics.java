/*
 * Collects timing, size and outcome figures for one network request and reports them through
 * AppMonitor, optionally keeping a trace of headers and bodies. A caller drives an instance
 * through lifecycle hooks: onStarted stamps every timestamp, later hooks overwrite individual
 * stamps and fill StatisticData, and onFinish derives the final durations in commitReqStatData and
 * submits either a success ("network") or a failure ("NetworkError") record. Timeout and exception
 * hooks submit failure records on an AsyncTask background thread. Two static flags, each guarded
 * by its own lock, make the one-time metric registration shared by all instances.
 */
package anetwork.channel.statist;

import android.os.AsyncTask;

import anet.channel.strategy.StrategyUtils;

import anetwork.channel.Header;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.degrade.util.DegradeHelper;
import anetwork.channel.entity.ConnTypeEnum;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.policy.SpdyErrorCache;
import anetwork.channel.stat.NetworkStat;
import anetwork.channel.trace.TraceConfig;
import anetwork.channel.trace.TraceRecord;
import anetwork.channel.trace.TraceUtils;
import anetwork.channel.traffic.TrafficStatsManager;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SuperviseData;

public class Statistics {
	private static final  String TAG = "ANet.Statistics";
	/**
	 * Read without the lock as a fast path; the register methods re-check it under their lock.
	 */
	private static volatile boolean isNetworkStatsRegistered = false;
	private static volatile boolean isNetworkExceptionRegistered = false;
	private static Lock registerNetworkStatsLock = new ReentrantLock();
	private static Lock registerNetworkExceptionLock = new ReentrantLock();
	
	/**
	 * Zero means onStarted has not run yet; onDataFinished and onFinish test for it and call
	 * onStarted so durations are not measured from the epoch.
	 */
	protected long mStartTime = 0L;
	protected long mDnsedTime;
	protected long mConnectTime;
	protected long mResponseCodeTime;
    protected long mFirstDataTime;
    protected long mFinishTime;
	protected long mSendBeginTime;
	protected long mSendEndTime;
	/**
	 * Start time taken from the request object when one exists, so oneWayTime_ANet can cover time
	 * spent before this instance started.
	 */
	protected long aNetStartTime;
    protected boolean isTcpConnected = false;
	/**
	 * Volatile and public because other threads may read it; it only ever goes from false to true,
	 * in onResponseCode.
	 */
	public volatile boolean isRequestResponsed = false; 
	StatisticData statData = null;
    RequestConfig mConfig;
	String seqNo;
	/**
	 * Stays null when tracing was off at construction; every trace method checks it through
	 * TraceUtils.isNeedTrace before touching it.
	 */
	private TraceRecord traceRecord;
   
    public Statistics(RequestConfig config) {
		this.mConfig = config;
		this.statData = new StatisticData(config);
		// The trace switch is read once here, so turning tracing on later does not affect requests
		// already created.
		if (TraceConfig.getInstance().isTraceOpen()) {
			traceRecord = new TraceRecord();
		}
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void onStarted() {
		mStartTime = System.currentTimeMillis();
		// All phase stamps start equal to the start time, so a phase whose hook never fires yields
		// a zero duration instead of a huge one.
		mDnsedTime = mStartTime; 
        mConnectTime = mStartTime;
        mResponseCodeTime = mStartTime;
        mFirstDataTime = mStartTime;
        mFinishTime = mStartTime;
		if (mConfig.getRequest() != null) {    		
			aNetStartTime = mConfig.getRequest().reqStartTime; 	 	
    	} else {
    		aNetStartTime = mStartTime;
    	}
	}

	public void onDnsed() {
		mDnsedTime = System.currentTimeMillis();
	}

	public void onConnected() {
		mConnectTime = System.currentTimeMillis();
		isTcpConnected = true;
	}

	public void onPosted() {
		mSendEndTime = System.currentTimeMillis();
		// Measured from connect time; onStaticsDataReceived may later overwrite it with a figure
		// from send start to send end.
		statData.postBodyTime = mSendEndTime - mConnectTime;
	}
	public boolean isNeedTrace() {
		return TraceUtils.isNeedTrace(traceRecord);
	}
	@SuppressWarnings("deprecation")
	public void onTraceRequest(HttpURLConnection connection, RequestConfig config) {
		if (TraceUtils.isNeedTrace(this.traceRecord)) {
			if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
				TBSdkLog.d("TRACE",this.seqNo,"HTTP onTraceRequest ---url="+ connection.getURL());
			}
			try {
				String host = config.getHost();
				// A host outside the trace list marks the record as not matching and records
				// nothing else.
				if (!TraceConfig.getInstance().isMatchTraceHost(host)) {
					this.traceRecord.isMatchHost = false;
					return;
				}
				this.traceRecord.url = connection.getURL().toString();
				Map<String, List<String>> requestProp = new HashMap<String, List<String>>();
				Iterator<Entry<String, List<String>>> it = connection.getRequestProperties().entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, List<String>> requestEntry = it.next();
					List<String> valList = null;
					if(requestEntry.getValue()!=null){
						// Each header value list is copied so later changes on the connection do
						// not alter the recorded headers.
						valList = new ArrayList<>(requestEntry.getValue());
					}
					requestProp.put(requestEntry.getKey(), valList);
				}
				// Connection details are stored as extra single-value headers, mixed into the same
				// map as the real request headers.
				requestProp.put("protocol", valueToArrayList(config.getConnType().toString()));
				requestProp.put("isSSL", valueToArrayList(String.valueOf(config.isSsl())));
				requestProp.put("ip", valueToArrayList(config.getHostIp()));
				requestProp.put("port", valueToArrayList(config.getPort()));
				requestProp.put("proxy", valueToArrayList(NetworkStatusHelper.getProxyType()));
				this.traceRecord.requestHeaders = requestProp;
			} catch (Throwable e) {
				TBSdkLog.e(TAG,this.seqNo,"[onTraceRequest] ---" + e.toString());
			}
		}
	}

	/**
	 * Wraps one value as a one-element list, turning null into "" so each extra key holds a
	 * non-null entry.
	 */
	private ArrayList<String> valueToArrayList(String value){
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add(value==null?"":value);
		return arrayList;

	}

	@SuppressWarnings("unchecked")
	public void onTraceRequest(RequestConfig config){
		this.onTraceRequest(config,null,null);
	}

	/**
	 * Explicit ip and port override the values from the config; passing null for either falls back
	 * to config.getHostIp() or config.getPort().
	 */
	public void onTraceRequest(RequestConfig config, String ip,String port) {

		if (TraceUtils.isNeedTrace(this.traceRecord) && config != null) {
			TBSdkLog.d("TRACE",
					this.seqNo,"[onTraceRequest]---url="+ config.getOrigUrl());
			try {
				String host = config.getHost();
				if (!TraceConfig.getInstance().isMatchTraceHost(host)) {
					this.traceRecord.isMatchHost = false;
					return;
				}
				this.traceRecord.url = config.getOrigUrl().toString();
				Map<String, List<String>> requestProp = new HashMap<String, List<String>>();
				List<Header> headers = config.getHeaders();
				if (headers != null) {
					for (Header entry : headers) {
						// Config headers carry one value each, so a name repeated in the list
						// keeps only its last value here.
						List<String> valList = new ArrayList<String>();
						valList.add(entry.getValue());
						requestProp.put(entry.getName(), valList);
					}
				}

				requestProp.put("protocol", valueToArrayList(config.getConnType().toString()));
				requestProp.put("isSSL", valueToArrayList(String.valueOf(config.isSsl())));
				requestProp.put("ip", valueToArrayList(ip==null?config.getHostIp():ip));
				requestProp.put("port", valueToArrayList(port==null?config.getPort():port));
				requestProp.put("proxy", valueToArrayList(NetworkStatusHelper.getProxyType()));
				this.traceRecord.requestHeaders = requestProp;

				byte[] reqBody = config.getRequestBody();
				if (reqBody != null && reqBody.length > 0) {
					// The body is copied so later reuse of the request buffer cannot change the
					// trace; an empty body leaves requestBody untouched.
					byte[] clonetrace = new byte[reqBody.length];
					System.arraycopy(reqBody, 0, clonetrace, 0, reqBody.length);
					this.traceRecord.requestBody = clonetrace;
				}
			} catch (Throwable e) {
				TBSdkLog.e(TAG,this.seqNo,"[onTraceRequest] ---" + e.toString());
			}
        }
    }
	
	public void onTraceRequestBody(byte[] body) {
		if (TraceUtils.isNeedTrace(traceRecord)) {
			// Stores the array as given, without the copy made in onTraceRequest.
			this.traceRecord.requestBody = body;
		}
	}

	public void onTraceResponse(int statusCode,
			Map<String, List<String>> headerFields) {
		if (TraceUtils.isNeedTrace(this.traceRecord)) {
			try {
				this.traceRecord.statusCode = statusCode;
				// An empty or null header map leaves any earlier responseHeaders in place; only
				// the status code is always updated.
				if (headerFields != null && !headerFields.isEmpty()) {
					Map<String, List<String>> respProp = new HashMap<String, List<String>>();
					Iterator<Entry<String, List<String>>> iterator = headerFields
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<String, List<String>> entry = (Entry<String, List<String>>) iterator
								.next();
						List<String> valList = null;
						if (entry.getValue() != null) {
							valList = new ArrayList<String>();
							for (String value : entry.getValue()) {
								valList.add(value);
							}
						}
						respProp.put(entry.getKey(), valList);
					}
					this.traceRecord.responseHeaders = respProp;
				}
			} catch (Throwable e) {
				TBSdkLog.e(TAG,this.seqNo,
						"[onTraceResponse] ---" + e.toString());
			}
		}
	}

	public void onTraceResponseBody(byte[] body) {
		if (TraceUtils.isNeedTrace(this.traceRecord) && body != null) {
			try {
				// A zero-length body is ignored, so a previous responseBody is kept.
				if(body.length > 0) {
					byte[] clonetrace = new byte[body.length];
					System.arraycopy(body, 0, clonetrace, 0, body.length);
					this.traceRecord.responseBody = clonetrace;
				}
			} catch (Throwable e) {
				TBSdkLog.e(TAG,this.seqNo,
						"[onTraceResponseBody]trace clone ResponseBody error.---" + e.toString());
			}
		}
	}
   
	public void onTrace() {
		if (TraceUtils.isNeedTrace(this.traceRecord)) {
			TraceUtils.trace(this.traceRecord);
		}
	}
    /**
     * Marks the request as answered and derives the network round trip, subtracting the server's
     * own processing time sent in the "s-rt" header.
     */
    public void onResponseCode(int code, Map<String, List<String>> map) {
		isRequestResponsed = true;
		mResponseCodeTime = System.currentTimeMillis();
		if(map!=null){
			List<String> s4Ract=map.get("s-rt");
			if(s4Ract!=null&&!s4Ract.isEmpty()){
				String ser2=s4Ract.get(0);
				if(!StringUtils.isBlank(ser2)){
					try {          
						// A missing, blank or non-numeric header leaves serverRT at its previous
						// value; a parse failure is only logged.
						statData.serverRT=Long.parseLong(ser2);
					} catch (NumberFormatException e) {
						TBSdkLog.e(TAG, this.seqNo, "[onResponseCode]get serverRT error.", e);
					}
				}
			}
		}
		// Example: connect at 1000, response code at 1300, s-rt 120 gives rtt = 1300 - 1000 - 120
		// = 180 ms.
		statData.rtt = mResponseCodeTime - mConnectTime - statData.serverRT;
		statData.netTime = statData.rtt;		
	}

	public void onDataFirstReceived() {
		mFirstDataTime = System.currentTimeMillis();
		// Time to first byte, counted from onStarted rather than from connect.
		statData.firstDataTime = mFirstDataTime - mStartTime;
	}

	public void onDataFinished(long size) {
		if(mStartTime==0){
			this.onStarted();
		}
		mFinishTime = System.currentTimeMillis();
		// Only plain HTTP takes the send size from the config here; other connection types get it
		// from onStaticsDataReceived.
		if(ConnTypeEnum.HTTP == this.mConfig.getConnType()){
			this.statData.sendSize = this.mConfig.getPostSize();
		}
		this.statData.totalSize = size;
		this.statData.recDataTime = mFinishTime - mFirstDataTime;
		this.statData.receiveDataTime = this.statData.recDataTime;
		// Example: 5000 bytes received over 20 ms gives 250; when the receive time is 0 the size
		// itself is stored to avoid dividing by zero.
		this.statData.dataSpeed = (this.statData.recDataTime > 0 ? (this.statData.totalSize / this.statData.recDataTime): this.statData.totalSize);
		// Traffic is reported on every call, so calling this twice for one request counts its
		// bytes twice.
		this.onTrafficStatsReport();
	}
	
	public void onDisConnectioned() {
		isTcpConnected = false;
	}
	
	/**
	 * Closes the request's statistics: sets the outcome, commits the report, then stores the data
	 * in NetworkStat keyed by the original URL.
	 */
	public void onFinish(DefaultFinishEvent event,boolean shouldReport) {
		if(mStartTime==0){
			this.onStarted();
		}
		mFinishTime = System.currentTimeMillis();
		if (event != null) {
			statData.resultCode = event.getHttpCode();
			// Any positive code counts as success, including 4xx and 5xx; zero or negative codes
			// count as failure. A null event keeps the previous outcome.
			if (statData.resultCode > 0) {
				statData.isRequestSuccess = true;
			} else {
				statData.isRequestSuccess = false;
			}
		}
		this.commitReqStatData(shouldReport);
		// Hosts for which StrategyUtils.isACCSHost returns true are reported but not stored in
		// NetworkStat.
		if(!StrategyUtils.isACCSHost(mConfig.getHost())){
			NetworkStat.getNetworkStat().put(mConfig.getOrigUrl().toString(), this.getStatisticData());
		}	
	}
	
	/**
	 * The dimension and measure names below are the keys commitNetworkStats fills; adding a key
	 * there needs a matching name here.
	 */
	private void registerNetworkStatsAppMonitor() {
		registerNetworkStatsLock.lock();
		try {
			if (!isNetworkStatsRegistered) {
				TBSdkLog.i(TAG, this.seqNo, "[registerNetworkStatsAppMonitor]register NetworkStats AppMonitor executed.");
				DimensionSet dimensionSet = DimensionSet.a();
				dimensionSet.a("host");
				dimensionSet.a("ip");
	            dimensionSet.a("port");
	            dimensionSet.a("isSSL");
	            dimensionSet.a("isProxy");
	            dimensionSet.a("proxyType");
				dimensionSet.a("isDNS");
				dimensionSet.a("protocolType");
				dimensionSet.a("retryTimes");
	            dimensionSet.a("isDemote");
	            dimensionSet.a("isCreateConn");
	            dimensionSet.a("netType");
	            dimensionSet.a("bizId");
				MeasureSet measureSet = MeasureSet.a();
	            // Only oneWayTime gets explicit bounds, 0 to 60000; the other measures are added
	            // by name alone.
	            measureSet.a(new Measure("oneWayTime",Double.valueOf(0), Double.valueOf(0), Double.valueOf(60000)));
	            measureSet.a("firstDataTime");
	            measureSet.a("sendBeforeTime");
	            measureSet.a("sendDataTime");
	            measureSet.a("sendDataSize");
	            measureSet.a("recDataTime");
	            measureSet.a("serverRT");
	            measureSet.a("tcpLinkDate");
	            measureSet.a("recDataSize");
								
				AppMonitor.a("networkPrefer", "network", measureSet, dimensionSet);
			}
		} catch (Throwable e) {
			TBSdkLog.e(TAG, this.seqNo, "[registerNetworkStatsAppMonitor] register NetworkStats appmonitor error ---" + e.toString());
		} finally {
			// Set in finally, so registration is attempted at most once even when it throws.
			isNetworkStatsRegistered = true;
			registerNetworkStatsLock.unlock();
		}

	}

	/**
	 * Static so it can serve the static commitNetworkException; the dimension names match the keys
	 * put by commitReqStatData and the timeout and exception hooks.
	 */
	private static void registerNetworkExceptionAppMonitor() {

		registerNetworkExceptionLock.lock();
		try {
			if (!isNetworkExceptionRegistered) {
				TBSdkLog.i(TAG, "[registerNetworkExceptionAppMonitor]register NetworkException AppMonitor executed.");
				DimensionSet dimensionSet = DimensionSet.a();
				dimensionSet.a("resultCode");
				dimensionSet.a("exceptionType");
				dimensionSet.a("host");
				dimensionSet.a("errorMsg");
				dimensionSet.a("exceptionStack");
				dimensionSet.a("url");
				dimensionSet.a("ip");
				dimensionSet.a("port");
				dimensionSet.a("isSSL");
				dimensionSet.a("isProxy");
				dimensionSet.a("proxyType");
				dimensionSet.a("netType");
				dimensionSet.a("isDNS");
				dimensionSet.a("protocolType");
				dimensionSet.a("dns");
				dimensionSet.a("localIp");
				dimensionSet.a("bizId");
				
				AppMonitor.a("networkPrefer", "NetworkError", null, dimensionSet);
			}
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[registerNetworkExceptionAppMonitor] register NetworkException appmonitor error ---" + e.toString());
		} finally {
			// As with network stats, the flag is set even after a failed attempt, so registration
			// is not retried.
			isNetworkExceptionRegistered = true;
			registerNetworkExceptionLock.unlock();
		}

	}

	/**
	 * Registers the error metric lazily on first use, then submits the given dimensions; null or
	 * empty args submit nothing, and any failure is logged, not thrown.
	 */
	public static void commitNetworkException(Map<String, String> args) {

		if (isNetworkExceptionRegistered == false) {
			registerNetworkExceptionAppMonitor();
		}
		try {
			if (args != null && !args.isEmpty()) {
				DimensionValueSet dimensionValues = DimensionValueSet.a();
				dimensionValues.a(args);
				AppMonitor.Stat.a("networkPrefer", "NetworkError",dimensionValues,null);
			}
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[commitNetworkException] commit NetworkException appmonitor error ---" + e.toString());
		}
	}
	
	/**
	 * Builds the success report from the fields commitReqStatData has just filled; it reads
	 * mConfig.getRequest() without a null check, so a missing request ends in the catch and only a
	 * log line.
	 */
	private void commitNetworkStats(ApiInfo apiInfo) {

		if (this.isNetworkStatsRegistered == false) {
			this.registerNetworkStatsAppMonitor();
		}

		try {
			ParcelableRequest request = mConfig.getRequest();
			Map<String,String> dims = new HashMap<String,String>();
			dims.put("host", this.statData.host);
			dims.put("ip", apiInfo.ip);
			dims.put("port", apiInfo.port);
			dims.put("isSSL", this.statData.isSSL ? "1" : "0");
			dims.put("isProxy", StringUtils.isBlank(request.getProxyType())?"0":"1");
			dims.put("proxyType", request.getProxyType());
			dims.put("isDNS", (mConfig.getDnsInfo() != null ? "1" : "0"));
			dims.put("protocolType", mConfig.getProtocolType());
			// A degraded request counts one extra retry: current retry count 1 with degradation is
			// reported as 2.
			dims.put("retryTimes", String.valueOf(request.getIsRequestDegrade() ? mConfig.getCurrentRetryTimes() + 1 : mConfig.getCurrentRetryTimes()));
			dims.put("isDemote", request.getIsHostDegrade() ? "1" : "0");
			// A connection counts as newly created when onSessionConnected recorded a positive
			// link date.
			dims.put("isCreateConn", this.statData.tcpLinkDate > 0 ? "1" : "0");
			dims.put("netType", request.getNetType());
			dims.put("bizId", String.valueOf(mConfig.getBizId()));
			
			DimensionValueSet dimensionValues = DimensionValueSet.a();
			dimensionValues.a(dims);
			
			MeasureValueSet measures = MeasureValueSet.a();
			measures.a("oneWayTime", this.statData.oneWayTime_AEngine);
			measures.a("firstDataTime", this.statData.firstDataTime);
			measures.a("sendBeforeTime", this.statData.spdyWaitTime);
			measures.a("sendDataTime", this.statData.postBodyTime);
			measures.a("sendDataSize", this.statData.sendSize);
			measures.a("recDataTime", this.statData.recDataTime);
			measures.a("recDataSize", this.statData.totalSize);
			measures.a("serverRT", this.statData.serverRT);
			measures.a("tcpLinkDate", this.statData.tcpLinkDate);
			
			AppMonitor.Stat.a("networkPrefer", "network", dimensionValues, measures);
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[commitNetworkStats] commit NetworkStats appmonitor error ---" + e.toString());
		}
	}
	
	/**
	 * Derives the final durations from the stamped times, fills the API key and, when reporting is
	 * wanted, submits a success or failure record.
	 */
	private void commitReqStatData(boolean shouldReport) {
		// Clamped at zero; since onStarted copies the start time into mDnsedTime, dnsTime stays 0
		// unless onDnsed ran.
		this.statData.dnsTime = (int)(this.mDnsedTime > this.mStartTime ? (this.mDnsedTime - this.mStartTime) : 0);
		this.statData.tcpConnTime = this.statData.tcpLinkDate;
		// Example: request start 900, onStarted at 1000, finish at 1500 gives oneWayTime_ANet 600
		// and oneWayTime_AEngine 500.
		this.statData.oneWayTime_ANet = this.mFinishTime - aNetStartTime;
		this.statData.oneWayTime_AEngine = this.mFinishTime - mStartTime;
		ApiInfo apiInfo = ApiInfo.getApiInfo(this.mConfig); 
		
		this.statData.ip_port = apiInfo.ip_port;
		this.statData.api_v = apiInfo.getApiKey();
		if (shouldReport) {
			if (this.statData.isRequestSuccess) {
				this.commitNetworkStats(apiInfo);
			} else {
				ParcelableRequest request = mConfig.getRequest();
				String urlString = mConfig.getOrigUrl().toString();
				String url;
				// combined "??" URLs are reported whole, others as authority + path
				if(urlString.contains("??")){
					url = URLEncoder.encode(urlString);
				}else{
					url=mConfig.getOrigUrl().getAuthority()+ mConfig.getOrigUrl().getPath();
				}
				// The failure record uses fixed exceptionType "rt" and errorMsg "request fail",
				// keeping apart failures from the "nw" records sent by the timeout and exception
				// hooks.
				Map<String,String> args = new HashMap<String,String>();
				args.put("resultCode", String.valueOf(this.statData.resultCode));
				args.put("exceptionType", "rt");
				args.put("host", this.statData.host);
				args.put("errorMsg", "request fail");
				args.put("url", url);
				args.put("ip", apiInfo.ip);
				args.put("port", apiInfo.port);
				args.put("isSSL", this.statData.isSSL ? "1" : "0");
				args.put("isProxy", StringUtils.isBlank(request.getProxyType())?"0":"1");
				args.put("proxyType", request.getProxyType());
				args.put("netType", request.getNetType());
				args.put("isDNS", mConfig.getDnsInfo() != null ? "1" : "0");
				args.put("protocolType", mConfig.getProtocolType());
				
				Statistics.commitNetworkException(args);
		    }
		}
	}
	
	/**
	 * Values parsed from the original URL; every field starts as "" so callers can use them when
	 * the URL is null.
	 */
	static class ApiInfo {
		public String ip_port = "";
		public String ip = "";
		public String port = "";
		public String path = "";
		public String apiName = "";
		public String apiVersion = "";
		public static ApiInfo getApiInfo(RequestConfig config) {
			ApiInfo apiInfo = new ApiInfo();
			URL apiUrl = config.getOrigUrl();
			if (apiUrl != null) {
				apiInfo.ip_port = apiUrl.getAuthority();
				apiInfo.ip= apiUrl.getHost();
				// URL.getPort returns -1 when no port is written, and then "80" is used for any
				// scheme, https included.
				if(apiUrl.getPort()>0){
					apiInfo.port=String.valueOf(apiUrl.getPort());
				}else {
					apiInfo.port="80";
				}
				apiInfo.path = apiUrl.getPath();
				String ua  = config.getUserAgent();
				
				// MTOP gateway paths look like /gw/<apiName>/<apiVersion>
				if (ua != null && ua.contains("MTOPSDK") && apiInfo.path.contains("/gw/")) {
					// Example: "/gw/mtop.foo.bar/1.0/" splits into "", "gw", "mtop.foo.bar", "1.0"
					// (the trailing empty string is dropped), giving apiName "mtop.foo.bar" and
					// apiVersion "1.0".
					String arr[] = apiInfo.path.split("/");
					if (arr.length >= 4) {
						apiInfo.apiName = arr[2];
						apiInfo.apiVersion = arr[3];
					}
				}		 
			}
			return apiInfo;
		}
		
		public String getApiKey() {
			return StringUtils.concatStr2LowerCase(this.apiName, this.apiVersion);
		}
	}

	/**
	 * Reports a socket timeout as a "nw" failure with code -204, off the calling thread; the
	 * timeout is also appended to statData.timeoutType.
	 */
	public void onSocketTimeout(final URL url) {

		try {
			new AsyncTask<Void,Integer,Void>(){
				@Override
				protected Void doInBackground(Void... params) {

					try {
						if (statData != null) {
							// timeoutType gathers a "|"-separated history of timeout and close
							// events for this request.
							statData.timeoutType = statData.timeoutType + "|socket";
						}
						// A null map from StatisticsUtil.getArgsMap skips the report entirely.
						Map<String, String> args = StatisticsUtil.getArgsMap("HTTP Socket Timeout",null, mConfig);
						if (args != null) {
							String host = (url == null) ? "" : url.getHost();
							args.put("url", (url == null) ? "" : url.toString());
							args.put("localIp", StatisticsUtil.getLocalDnsIp(host));
							args.put("dns", StatisticsUtil.getDnsInfo().toString());
							args.put("host", host);
							args.put("resultCode", String.valueOf(-204));
							args.put("exceptionType", "nw");
							Statistics.commitNetworkException(args);
							if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
								TBSdkLog.d(TAG,seqNo, "[onSocketTimeout] commit Network Exception args=" + args);
							}
						}
					} catch (Exception e) {
						TBSdkLog.w(TAG, "[onSocketTimeout] commit Network Exception error."  , e);
					}
					return null;
				}
			}
			.execute();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * Same flow as onSocketTimeout but with code -203 and the "|connect" marker; the host key is
	 * not set here.
	 */
	public void onConnectTimeout(final URL url) {
		try {
			new AsyncTask<Void,Integer,Void>(){
				@Override
				protected Void doInBackground(Void... params) {

					try {
						if (statData != null) {
							statData.timeoutType = statData.timeoutType + "|connect";
						}
						Map<String, String> args = StatisticsUtil.getArgsMap("HTTP Connect Timeout",null, mConfig);
						if (args != null) {
							String host = (url == null) ? "" : url.getHost();
							args.put("url", (url == null) ? "" : url.toString());
							args.put("localIp", StatisticsUtil.getLocalDnsIp(host));
							args.put("dns", StatisticsUtil.getDnsInfo().toString());
							args.put("resultCode", String.valueOf(-203));
							args.put("exceptionType", "nw");
							Statistics.commitNetworkException(args);
							if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
								TBSdkLog.d(TAG,seqNo, "[onConnectTimeout] commit Network Exception args=" + args);
							}
						}
					} catch (Exception e) {
						TBSdkLog.w(TAG, "[onConnectTimeout] commit Network Exception error."  , e);
					}
					return null;
				}
			}.execute();		
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports an arbitrary failure with its message and throwable; an errorCode of 0 falls back to
	 * the result code already in statData.
	 */
	public void onException(final int errorCode,final String msg,final Throwable ttt) {

		try {
			new AsyncTask<Void,Integer,Void>(){
				@Override
				protected Void doInBackground(Void... params) {

					try {
						Map<String, String> args = StatisticsUtil.getArgsMap(msg,ttt, mConfig);
						if (args != null) {
							String host = mConfig.getHost();
							args.put("url", (mConfig.getOrigUrl() == null) ? "" : mConfig.getOrigUrl().toString());
							args.put("localIp", StatisticsUtil.getLocalDnsIp(host));
							args.put("dns", StatisticsUtil.getDnsInfo().toString());
							args.put("host", host);
							args.put("resultCode", errorCode == 0 ? statData.resultCode+"" : errorCode+"");
							args.put("exceptionType", "nw");
							Statistics.commitNetworkException(args);
							if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
								TBSdkLog.d(TAG,seqNo, "[onException] commit Network Exception args=" + args);
							}
						}
					} catch (Exception e) {
						TBSdkLog.w(TAG, "[onException] commit Network Exception error."  , e);
					}
					return null;
				}
			}.execute();		
		} catch (Throwable e) {
			TBSdkLog.w(TAG, "[onException] commit Network Exception error."  , e);

		}
	}
	
	/**
	 * Returns true when DegradeHelper says the failure count for this URL is exceeded, clearing
	 * the host's cached SPDY error first; a failure while clearing is ignored and true is still
	 * returned.
	 */
	public boolean onDegrade() {
		boolean isAllURLFailed = DegradeHelper.isDegradeCountExceed(this.mConfig.getOrigUrl());
		if (isAllURLFailed) {
			try {
				SpdyErrorCache.clearError(this.mConfig.getHost());
			} catch (Exception e) {
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The link date is what makes commitNetworkStats report isCreateConn as "1".
	 */
	public void onSessionConnected(long date) {
		this.statData.tcpLinkDate = date;
		isTcpConnected = true;
	}

	/**
	 * Replaces the Java-side timings with figures from the native layer. Example: connect 1000,
	 * sendStart 1010, sendEnd 1040, responseEnd 1200, serverRT 50 gives spdyWaitTime 10,
	 * postBodyTime 30 and rtt 1200 - 1010 - 50 = 140.
	 */
	public void onStaticsDataReceived(SuperviseData data) {
		if(data != null) {
			mSendEndTime = data.sendEnd;
			mSendBeginTime = data.sendStart;
			// A missing send stamp collapses both to the connect time, so wait and post times
			// become 0.
			if (mSendEndTime <= 0 || mSendBeginTime <= 0) {
				mSendEndTime = mConnectTime;
				mSendBeginTime = mConnectTime;
			}
			
	    	statData.spdyWaitTime = mSendBeginTime - mConnectTime;
	    	statData.postBodyTime = mSendEndTime > mSendBeginTime ? mSendEndTime - mSendBeginTime : 0;
	    	statData.rtt = data.responseEnd - mSendBeginTime;
	    	// With no usable responseEnd the round trip falls back to finish minus connect,
	    	// stamping the finish time now if none was set.
	    	if (statData.rtt <= 0) {
	    		if (mFinishTime == 0) {
	    			mFinishTime = System.currentTimeMillis();
	    		}
	    		statData.rtt = mFinishTime - mConnectTime;
	    	} 
	    	statData.rtt -= statData.serverRT;
	    	statData.netTime = statData.rtt;
	    	// First-data time is measured from the native request start unless that start is
	    	// earlier than onStarted.
	    	statData.firstDataTime = data.requestStart >= mStartTime ? mFirstDataTime - data.requestStart : mFirstDataTime - mStartTime;
	    	statData.responseBodySize = data.recvBodySize;
	    	statData.oneWayTime_Jni = data.responseEnd - data.requestStart;
	    	statData.sendSize = data.bodySize + data.compressSize;
		}else {
			TBSdkLog.i(TAG,this.seqNo,"[onStaticsDataReceived]底层统计数据为空");
		}
	}
	
	public StatisticData getStatisticData() {
		return statData;
	}
	
	public TraceRecord getTraceRecord() {
		return traceRecord;
	}
	
	public String getSeqNo() {
		return seqNo;
	}
		
	/**
	 * Returns a buffer only while tracing is active; the null result makes traceResponseData and
	 * concludeTraceResponse no-ops.
	 */
	public ByteArrayOutputStream createResponseTraceStream() {
		return TraceUtils.isNeedTrace(this.traceRecord) ? new ByteArrayOutputStream() : null;
	}
	
	/**
	 * Call once after the last traceResponseData: stores the gathered bytes as the response body,
	 * closes the stream and submits the trace through onTrace.
	 */
	public void concludeTraceResponse(ByteArrayOutputStream stream) {		
		if (stream != null) {
			try {
				stream.flush();
				onTraceResponseBody(stream.toByteArray());
			} catch (Exception e) {
				TBSdkLog.e(TAG,this.seqNo,
						"[concludeTraceResponse] flush traceStream error ---"
								+ e.toString());
			} finally {
				try {
					stream.close();
				} catch (Exception e) {
					TBSdkLog.e(TAG,this.seqNo,
							"[concludeTraceResponse] close traceStream error ---"
									+ e.toString());
				}
			}
			onTrace();
		}
	}

	/**
	 * Appends each received chunk to the trace buffer; a write failure is logged and the chunk is
	 * lost from the trace.
	 */
	public void traceResponseData(ByteArrayOutputStream stream, byte[] input, int length) {
		if (stream != null) {
			try {
				stream.write(input, 0, length);
			} catch (Exception e) {
				TBSdkLog.w(TAG,this.seqNo,
						"[traceResponseData]trace response data error ---"
								+ e.toString());
			}
		}
	}

	public void onStreamClosed(int streamStatusCode) {
		// Status 0 is not recorded; any other status is appended to the timeout history.
		if ((streamStatusCode != 0) && statData != null) {
			statData.timeoutType = statData.timeoutType + "|streamClosed:" + streamStatusCode;
		}
	}
	
	public void onSessionClosed(String sessionClosedInfo) {
		if (statData != null) {
			statData.timeoutType = statData.timeoutType + "|sessionClosed:" + sessionClosedInfo;	
		}
	}

	public void onTimeoutException(String info) {
		if (statData != null) {
			statData.timeoutType = statData.timeoutType + "|timeout:" + info;	
		}
	}
	
	/**
	 * Adds sent plus received bytes to the per-business, per-host traffic total; for example 200
	 * sent and 3000 received adds 3200.
	 */
	private void onTrafficStatsReport() {
		long trafficSize = statData.sendSize + statData.totalSize;
		TrafficStatsManager.addAndGet(mConfig.getBizId(), mConfig.getBackground(), mConfig.getHost(), trafficSize);
		TrafficStatsManager.count();
	}
}
