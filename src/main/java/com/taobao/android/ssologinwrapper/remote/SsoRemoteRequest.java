/*
 * Builds a GET URL from request parameters, runs it over HTTP or HTTPS, and passes the raw body
 * bytes to a response object for parsing. Subclasses fill the query map and a separate data map in
 * assembleParams. generateUrl then adds common device and app fields, serializes the data map as
 * JSON into one "data" parameter, and appends everything to a base URL. doRequest opens the
 * connection, asks for gzip, reads the whole body into memory, and returns what
 * SsoRemoteResponse.parse makes of it. The HTTPS path sets up a TLS socket factory, and tunnels
 * through a proxy when one is configured.
 */
package com.taobao.android.ssologinwrapper.remote;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.ssologinwrapper.remote.httpscer.SSLTunnelSocketFactory;
import com.taobao.android.ssologinwrapper.remote.httpscer.X509TrustManagerStrategy;
import com.taobao.android.ssologinwrapper.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.json.JSONObject;

public abstract class SsoRemoteRequest {
	
	private Context appContext;
	private final String UA = "anclient";
	/**
	 * Passed to the proxy tunnel socket factory on the HTTPS path.
	 */
	private String userAgent = "anclient";
	
	public SsoRemoteRequest(Context appContext){
		this.appContext = appContext;
	}
	/**
	 * Returns "" when sendParam is null. assembleParams runs first, so the common keys put
	 * afterwards replace any subclass value with the same key. For example, a subclass "t" is
	 * overwritten by the server time or the current millis.
	 */
	protected String generateUrl(ISsoRemoteRequestParam sendParam,boolean isHttps){
		String url = "";
		
		if(sendParam == null){
			return url;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> dataParams = new HashMap<String, String>();
		
		assembleParams(params,dataParams,sendParam);
		
		params.put("ttid",sendParam.getTtid());
		params.put("imei", sendParam.getImei());
		params.put("imsi", sendParam.getImsi());
		// Uses the server-supplied time when present, otherwise the device clock in milliseconds.
		params.put("t", TextUtils.isEmpty(sendParam.getServerTime())?String.valueOf(System.currentTimeMillis()):sendParam.getServerTime());
		if(!TextUtils.isEmpty(sendParam.getDeviceId())){
			params.put("device_id", sendParam.getDeviceId());
		}
		if(!TextUtils.isEmpty(sendParam.getDeviceId())){
			params.put("deviceId", sendParam.getDeviceId());
		}
		
		params.put("appKey", sendParam.getAppKey());
		
		String baseUrl = null;
		if(isHttps){
			baseUrl = Utils.BASE_API_URL_HTTPS;
		}else{
			baseUrl = Utils.BASE_API_URL_HTTP;
		}
		
		// Built only after assembleParams has filled dataParams; an empty map becomes "{}".
		params.put("data", new JSONObject(dataParams).toString());
		
		// With no base URL the method returns "".
		if (baseUrl != null && baseUrl.length() > 0) {
			Uri uri = Uri.parse(baseUrl);
			Uri.Builder builder = uri.buildUpon();
			String path = uri.getPath();
			if (path == null || path.length() == 0) {//路径为空时补一个斜杠
				builder.appendPath("");
			}
			// Query parameter order follows HashMap iteration, not the order the keys were put.
			Object[] paramSet = params.entrySet().toArray();
			for (int i = 0; i < paramSet.length; i++) {
				builder = builder.appendQueryParameter((String) ((Map.Entry<String, String>) paramSet[i]).getKey(), (String) ((Map.Entry<String, String>) paramSet[i]).getValue());// 里面会自动url encode
			}

			url = builder.toString();
		}
		
		return url;
	}
	//由子类填充请求参数和data参数
	public abstract void assembleParams(HashMap<String, String> params, HashMap<String, String> dataParams,ISsoRemoteRequestParam sendParam);
/**
 * An empty URL from generateUrl makes new URL throw MalformedURLException before any connection is
 * made.
 */
public Object doRequest(ISsoRemoteRequestParam sendParam,SsoRemoteResponse response,boolean isHttps) throws IOException{
		String url = generateUrl(sendParam,isHttps);
		Log.v("sso request","url:"+url);
		//读取响应流
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		GZIPInputStream gzipInstream = null;
		DataInputStream dis = null;
		
		URL apiUrl = new URL(url);
		HttpURLConnection urlConnection = null;
		if(isHttps){
			urlConnection = getHttpsApiConnector(apiUrl);
		}else{
			urlConnection = getHttpApiConnector(apiUrl);
		}
		// Because this header is set explicitly, the body is decompressed below by checking
		// Content-Encoding.
		urlConnection.setRequestProperty("Accept-Encoding", "gzip");
		urlConnection.connect();
		// Stored before the body is read, so the status is already recorded if getInputStream
		// throws for an error status.
		response.httpCode = urlConnection.getResponseCode();
		InputStream is = urlConnection.getInputStream();
		try {
		// Only an exact, case-sensitive "gzip" value triggers decompression.
		if (urlConnection.getContentEncoding() != null && "gzip".compareTo(urlConnection.getContentEncoding()) == 0) {
			gzipInstream = new GZIPInputStream(is);
			dis = new DataInputStream(gzipInstream);
		} else {
			dis = new DataInputStream(is);
		}
		int readLen = 0;
		// Copies in 2048-byte chunks until end of stream; the whole body is held in memory.
		while ((readLen = dis.read(buffer, 0, buffer.length)) != -1) {
			bos.write(buffer, 0, readLen);
		}
		} finally {
		// Closes the outer wrappers before the underlying connection stream.
		if (dis != null) {
			dis.close();
		}
		if (gzipInstream != null) {
			gzipInstream.close();
		}
		is.close();
		}

		return response.parse(bos.toByteArray());
	}
	
	
	private HttpURLConnection getHttpApiConnector(URL apiUrl) throws IOException{
		return (HttpURLConnection)apiUrl.openConnection();
	}
	
	/**
	 * Makes a fresh SSLContext on every call rather than caching one.
	 */
	private HttpsURLConnection getHttpsApiConnector(URL apiUrl) throws IOException{

		SSLContext sslContext;
		SSLSocketFactory sslSocketFactory = null;
		SSLTunnelSocketFactory tunnelSocketFactory = null;
		try {
			// API levels 9 and above count as TLS-capable.
			boolean atLeastTLS = android.os.Build.VERSION.SDK_INT > 8 ? true : false;
			TrustManager tArr[] = null;
			//如果不支持TLS协议或未配置trustManager，就使用系统默认的trustManager
			if (atLeastTLS && X509TrustManagerStrategy.getX509TrustManager()!=null) {
				tArr = new TrustManager[] { X509TrustManagerStrategy.getX509TrustManager()};
			} else {
				Log.v("https","use the default trust :"+atLeastTLS +",v="+android.os.Build.VERSION.SDK_INT);
				tArr = null;
			}
			sslContext = SSLContext.getInstance("TLS");
			// A null trust manager array makes the context fall back to the platform defaults.
			sslContext.init(null, tArr, new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When a proxy is returned, the tunnel factory is built from its host and port, the TLS
		// factory and userAgent. It then replaces the plain factory on the connection.
		HttpHost proxy = Utils.getHttpsProxyInfo(appContext);
		if (proxy != null) {
			Log.d("https connector","https:proxy:"+proxy.getHostName()+":"+proxy.getPort());
			tunnelSocketFactory = new SSLTunnelSocketFactory(proxy.getHostName(), proxy.getPort(), sslSocketFactory, userAgent);
		}else{
			Log.d("https connector","https:proxy: none");
		}
		
		// The cast requires apiUrl to use the https scheme.
		HttpsURLConnection httpsURLConnection = (HttpsURLConnection) apiUrl.openConnection();
		
		if(tunnelSocketFactory!=null){
			httpsURLConnection.setSSLSocketFactory(tunnelSocketFactory);
		}else{
			httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
		}
		
		// enable the keep alive
		httpsURLConnection.setRequestProperty("Connection", "Keep-Alive");
		return httpsURLConnection;
	}
}
