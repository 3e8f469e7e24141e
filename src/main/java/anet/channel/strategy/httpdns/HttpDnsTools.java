/*
 * Performs httpdns lookups by signed HTTP POST and turns the verified JSON answer into listener
 * events. sendRequest joins the hosts into one "domain" parameter and makes up to SINGLE_MAXTIME
 * attempts while HttpDnsArgs allows queries. Each attempt goes through sendOneNetworkRequest,
 * which stamps and signs the parameters, opens a connection via getServerConnection, and follows
 * one 302 at most. It then checks the x-am-code and x-am-sign headers and passes the body to
 * answerJsonReslove. The parser feeds the httpdns server's own domain back into HttpDnsArgs and
 * reports other hosts through ManagerListener.
 */
package anet.channel.strategy.httpdns;

import anet.channel.strategy.httpdns.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpDnsTools {

	static final long DEFAULT_FILE_TTL = 30;
	static final int SINGLE_MAXTIME = 5;

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * True only for an exact string match with HttpDnsArgs' domain URL; callers turn that into
	 * result 2, so later attempts use the fixed server IP.
	 */
	static boolean isConnectByFixedServerIp(String urlStr) {
		HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
		if (httpDnsArgs.getDomainUrl().equals(urlStr)) {
			return true;
		}
		return false;
	}

	static boolean checkRetSignCorrect(String retSign,
			StringBuffer answerBuffer) {
		HttpDnsBlackBox httpDnsBlackBox = HttpDnsBlackBox.getInstance();
		// The signature is computed over the whole body as read, which has no line breaks because
		// readLine strips them, and must equal the header value exactly.
		boolean result = httpDnsBlackBox.getSign(answerBuffer.toString())
				.equals(retSign);
		if (!result) {
			HttpDnsLog.Loge("httpdns", "校验码错误" + "answer is:" + answerBuffer);
		}
		return result;
	}

	static HttpURLConnection getServerConnection(URL onceUrl)
			throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) onceUrl
				.openConnection();
		HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
		if (urlConnection == null) {
			urlConnection = null;
			return urlConnection;
		}
		HttpDnsLog.Logd("httpdns", "httpdns url : " + onceUrl.toString());
		// Redirects are not followed automatically, so a 302 reaches the caller, which reads
		// Location itself.
		urlConnection.setInstanceFollowRedirects(false);
		urlConnection.setRequestMethod("POST");
		urlConnection.setConnectTimeout(
				httpDnsArgs.getHttpDnsConnectionTimeout());
		urlConnection.setReadTimeout(httpDnsArgs.getHttpDnsRequestTimeout());
		// Sets up a POST with a request body, and asks the server to close the socket after the
		// one response.
		urlConnection.setRequestProperty("Connection", "close");
		urlConnection.setDoOutput(true);
		return urlConnection;
	}

	/**
	 * Returns 1 when the attempt should end the lookup, 2 when the next attempt should use the
	 * fixed server IP, and 0 otherwise; i picks the server slot used by getUrl and failCountInc.
	 * The loop runs a second pass only after a 302.
	 */
	public static int sendOneNetworkRequest(final int i,
			Map<String, String> params, final ThreadType ttype,
			boolean isUseFixedServerIp) {
		HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();

		String urlStr = null;
		String redirectUrl = null;
		HttpURLConnection urlConnection = null;
		// 只有302重定向时才会再试一次
		for (int flag = 0; flag < 2; ++flag) {
			try {
				// A fresh copy on each pass keeps "t" and "sign" out of the caller's map and gives
				// each pass a new timestamp and signature.
				Map<String, String> paramsTmp = new HashMap<String, String>(
						params);
				paramsTmp.put("t", String.valueOf(currentTimeMillis()));
				// "t" is put in before signing, so the signature covers the timestamp.
				paramsTmp.put("sign",
						HttpDnsBlackBox.getInstance().getSign(paramsTmp));

				// On the pass after a 302, the Location URL is used verbatim; the parameters still
				// go in the body.
				urlStr = redirectUrl != null ? redirectUrl
						: httpDnsArgs.getUrl(isUseFixedServerIp, i, paramsTmp);
				final URL url = new URL(urlStr);

				urlConnection = getServerConnection(url);
				if (urlConnection == null) {
					isUseFixedServerIp = isConnectByFixedServerIp(urlStr);
					httpDnsArgs.failCountInc(i);
					return isUseFixedServerIp ? 2 : 0;
				}

				{
					OutputStreamWriter osw = new OutputStreamWriter(
							urlConnection.getOutputStream());
					if (osw != null) {
						// Writes the parameters as key=value pairs joined by '&', unencoded and in
						// HashMap order, e.g. "t=1700&domain=a.com b.com&sign=..." in some order.
						StringBuilder sb = new StringBuilder();
						for (Map.Entry<String, String> param : paramsTmp.entrySet())
							sb.append(param.getKey()).append("=")
									.append(param.getValue()).append("&");
						// Drops the trailing '&'; the map always holds at least "t" and "sign", so
						// the builder is never empty here.
						sb.deleteCharAt(sb.length() - 1);
						osw.write(sb.toString());
						osw.flush();
					}
				}

				StringBuffer answerBuilder = new StringBuffer();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				String inputLine;

				while ((inputLine = in.readLine()) != null)
					answerBuilder.append(inputLine);
				in.close();

				StringBuffer answerBuffer = answerBuilder;

				// The status code is read only after the body; a non-2xx status usually makes
				// getInputStream throw, and the catch below handles it.
				int code = urlConnection.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					String retCode = urlConnection.getHeaderField("x-am-code");
					// 返回码为"1000"时，请求成功
					if (Util.checkNullOrEmpty(retCode)
							|| !retCode.equals("1000")) {
						HttpDnsLog.Logd("httpdns", "httpdns result code:"
								+ retCode);
						// A missing code or any code other than the success value still returns 1,
						// so sendRequest stops without parsing or counting a failure.
						return 1;
					}

					String retSign = urlConnection.getHeaderField("x-am-sign");
					if (Util.checkNullOrEmpty(retSign)) {
						HttpDnsLog.Logd("httpdns",
								"httpdns result sign invalid. retSign="
										+ retSign);
						return 1;
					}
					// Whitespace around the header value is removed before the comparison.
					retSign = retSign.trim();

					if (!checkRetSignCorrect(retSign, answerBuffer)) {
						// A bad signature counts as a failure for slot i but still returns 1, so
						// no further attempt is made.
						httpDnsArgs.failCountInc(i);
						HttpDnsLog.Logd("httpdns",
								"check httpdns result sign fail. retSign="
										+ retSign);
						return 1;
					} else {
						// 调用解析函数
						answerJsonReslove(answerBuffer.toString(), 1L);
						// Runs only after a verified answer has been passed to the parser.
						httpDnsArgs.setTimeoutEnd();
						return 1;
					}
				} else {
					HttpDnsLog.Loge("httpdns", "response code :" + code);
					switch (code) {
					case HttpURLConnection.HTTP_MOVED_TEMP:
						// Saves Location for the second pass; if that pass also gets a 302, the
						// loop ends and the method returns 0.
						redirectUrl = urlConnection.getHeaderField("Location");
						urlStr = redirectUrl;
						continue;
					default:
						httpDnsArgs.failCountInc(i);
						return 0;
					}
				}
			} catch (AssertionError e) {
				// Handled apart from other failures: no failure is counted, and the current
				// fixed-IP choice is kept.
				HttpDnsLog.Loge("httpdns", "libcore bug");
				return isUseFixedServerIp ? 2 : 0;
			} catch (Throwable e) {
				e.printStackTrace();
				// A failure while using the domain URL switches later attempts to the fixed server
				// IP.
				if (httpDnsArgs.getDomainUrl().equals(urlStr)) {
					isUseFixedServerIp = true;
				}
				httpDnsArgs.failCountInc(i);
				return isUseFixedServerIp ? 2 : 0;
			} finally {
				// The finally block runs on every return and on the 302 continue, so the timeout
				// flag is cleared and each connection is dropped once per pass.
				if (ttype == ThreadType.HTTPDNSREQUEST_TIMEOUT) {
					HttpDnsArgs.getInstance().setDomainTimeoutFlags(false);
				}
				if (urlConnection != null) {
					try {
						urlConnection.disconnect();
					} catch (Throwable ei) {
						HttpDnsLog.Loge("httpdns", "http disconnect Exception.");
					}
				}
			}
		}

		return 0;
	}

	public static void sendRequest(final ThreadType ttype, Map params) {
		HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();

		// Takes "hosts" out of the caller's map so it is not sent as a parameter; the caller's map
		// and list are both changed by this method.
		List<String> hosts = (List<String>) params.remove("hosts");
		if (hosts == null || hosts.isEmpty()) {
			return;
		}

		// && binds tighter than ||, so the server domain is added when HttpDnsArgs reports a
		// refresh is needed, or always on the timeout thread.
		if (httpDnsArgs != null && httpDnsArgs.isNeedUpdateHttpDnsServer() 
			|| ttype == ThreadType.HTTPDNSREQUEST_TIMEOUT) {
			if (hosts.indexOf(httpDnsArgs.getHttpDnsServerDomain()) == -1) {
				hosts.add(httpDnsArgs.getHttpDnsServerDomain());
			}
		}

		{
			// Hosts [a.com, b.com] become "a.com b.com".
			StringBuilder sb = new StringBuilder();

			for (String host : hosts) {
				sb.append(host).append(' ');
			}

			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}

			params.put("domain", sb.toString());
		}

		int sendNetWorkResult = 0; //0为失败，1为成功，2为使用固定服务器IP
		boolean isUseFixedServerIp = false;
		//最多循环SINGLE_MAXTIME次同步Http请求
		for (int i = 0; i < SINGLE_MAXTIME && httpDnsArgs.canHttpDnsQuery(); i++) {
			// A result of 2 stays in effect for every later attempt; the loop also ends early once
			// canHttpDnsQuery turns false.
			sendNetWorkResult = sendOneNetworkRequest(i, params, ttype,
					isUseFixedServerIp);
			if (sendNetWorkResult == 1) {
				// 请求结束
				return;
			} else if (sendNetWorkResult == 2) {
				// 请求失败，使用固定服务器IP
				isUseFixedServerIp = true;
			}
		}
	}

	public static void answerJsonReslove(String answerBuffer, long mode) {
		HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
		ManagerListener managerListener = ManagerListener.getInstance();
		if (answerBuffer == null || answerBuffer.length() == 0) {
			HttpDnsLog.Logd("httpdns", "answer is : empty.");
			return;
		}

		// 1为网络应答，2为文件内容
		if (mode == 1L) {
			HttpDnsLog.Logd("httpdns", "httpdns answer is : " + answerBuffer);
		} else if (mode == 2L) {
			HttpDnsLog.Logd("httpdns", "from file answer is : " + answerBuffer);
		}

		try {
			JSONTokener jsonParser = new JSONTokener(answerBuffer);
			// A top-level array makes this cast throw, and the catch reports it as RESLOVERROR.
			JSONObject jsonObj = (JSONObject) jsonParser.nextValue();

			if (jsonObj == null) {
				// json编码错误
				if (managerListener != null
					&& managerListener.getCountListener() > 0) {
					DnsEvent event = new DnsEvent(HttpDns.getInstance(),
						MessageType.RESLOVERROR, 0L);
					event.setUserData(answerBuffer);
					managerListener.fireHttpDnsEventListener(event);
				}
				return;
			}

			HttpDnsResponse response = new HttpDnsResponse();
			// optString yields "" rather than null for missing fields.
			response.setClientIp(jsonObj.optString("ip"));
			response.setClientUa(jsonObj.optString("ua"));
			response.setUnitFlag(jsonObj.optString("unit"));

			// When the answer has no "dns" array, no event is fired.
			JSONArray jsonArray = jsonObj.optJSONArray("dns");
			if (jsonArray != null) {
				ArrayList<HttpDnsResponse.HttpDnsHostResult> hostResultTmp = new ArrayList<HttpDnsResponse.HttpDnsHostResult>();
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject hostObjData = jsonArray.optJSONObject(i);
					if (hostObjData == null)
						continue;
					String host = hostObjData.optString("host");
					if (host == null)
						continue;

					HttpDnsResponse.HttpDnsHostResult httpDnsHostResult = new HttpDnsResponse.HttpDnsHostResult();
					httpDnsHostResult.setHost(host);
					httpDnsHostResult.setTTL(hostObjData.optLong("ttl"));
					httpDnsHostResult.setSafeAisles(hostObjData.optString("safeAisles", null));

					JSONArray aislesObjArray = hostObjData
						.optJSONArray("aisles");
					if (aislesObjArray == null) {
						// This return skips the DNSSUCCESS event and drops the hosts already
						// collected.
						return; //没有IP列表，直接放弃整个结果
					}

					// Entries for the httpdns server's own domain go to HttpDnsArgs, not into the
					// response.
					if (host.equals(httpDnsArgs.getHttpDnsServerDomain())) {
						ArrayList<String> serverIps = new ArrayList<String>();

						for (int j = 0; j < aislesObjArray.length(); ++j) {
							JSONObject aislesObjData = aislesObjArray
									.optJSONObject(j);
							if (aislesObjData == null) {
								continue;
							}
							String serverIp = aislesObjData.optString("ip");
							if (serverIp == null) {
								continue;
							}
							if (!Util.isLogicIP(serverIp)) {
								continue;
							}
							serverIps.add(serverIp);
						}
						// Called even when no entry passed the Util.isLogicIP filter, in which
						// case the list is empty.
						httpDnsArgs.setServerArgs(-1, serverIps);
					} else {
						ArrayList<HttpDnsOrigin> originListTmp = new ArrayList<HttpDnsOrigin>();
						for (int j = 0; j < aislesObjArray.length(); ++j) {
							JSONObject aislesObjData = aislesObjArray
									.optJSONObject(j);
							if (aislesObjData == null) {
								continue;
							}
							String ip = aislesObjData.optString("ip");
							if (ip == null) {
								continue;
							}
							if (!Util.isLogicIP(ip)) {
								continue;
							}
							// Fields missing from an entry become 0 through optInt, or "" for
							// protocol.
							originListTmp.add(new HttpDnsOrigin(ip,
									aislesObjData.optInt("port"), aislesObjData
											.optString("protocol"),
									aislesObjData.optInt("cto"), aislesObjData
											.optInt("rto"), 
									aislesObjData.optInt("retry"),
									aislesObjData.optInt("heartbeat")));
						}

						httpDnsHostResult.setOriginList(originListTmp);
						hostResultTmp.add(httpDnsHostResult);
					}
				}
				
				response.setHostResultList(hostResultTmp);
				// Fired with an empty-string source and without the listener-count check used by
				// the error paths.
				managerListener.fireHttpDnsEventListener(new DnsEvent("",
					MessageType.DNSSUCCESS, response));	
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (managerListener != null
					&& managerListener.getCountListener() > 0) {
				DnsEvent event = new DnsEvent(HttpDns.getInstance(),
					MessageType.RESLOVERROR, 0L);
				// The user data carries the exception message and the raw answer, e.g.
				// "ex:Unterminated object,{...".
				event.setUserData("ex:" + e.getMessage() + "," + answerBuffer);
				managerListener.fireHttpDnsEventListener(event);
			}
		}
	}
}
