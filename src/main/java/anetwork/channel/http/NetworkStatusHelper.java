/*
 * Tracks the device's current connection in static fields: status, the connection class, and type,
 * an access-point label taken from the mobile network's extra info. startListener registers a
 * connectivity receiver once, stores the context and runs an initial checkNetworkStatus. Each
 * later broadcast posts another check through DelayTaskMgr, and any check that changes status
 * posts a notification to Monitor. The proxy and IP-request queries derive their answers from
 * status, type, the WiFi proxy settings and the configured HTTP proxy, and several methods read
 * the stored context, so startListener must run before them.
 */
package anetwork.channel.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anet.channel.util.SimplePair;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.task.DelayTaskMgr;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.NetworkClassEnum;
import mtopsdk.xstate.XState;

/**
 * Gives some information of current network status
 * 获取当前网络状态、网络类型的辅助工具类
 * 
 */
public class NetworkStatusHelper {

	private static final String TAG = "ANet.NetworkStatusHelper";

	/**
	 * Stored only after a successful startListener; until then isNetworkConnected returns false.
	 */
	static Context context = null;

	/**
	 * Keeps its last value when a mobile network reports no extra info, and becomes an empty
	 * string on WiFi.
	 */
	private static String type = "other";// cmwap cmnet uniwap uninet ctwap
											// ctnet 3gnet 3gwap
	static volatile NetworkStatus status = NetworkStatus.NONE;
	private static boolean isRegistered = false;

	/**
	 * Read by isIpRequest on mobile cmwap networks and cleared by HttpTask when a request repeats
	 * there.
	 */
	public static boolean isCMWapIpRequest = true;// cmwap下，这个变量表示下次ip请求是否有效
	

	public enum NetworkStatus {
		/**
		 * NONE is the starting value and the result of an unmapped mobile class; NO means no
		 * connected network or a mobile class of NET_NO. getType gives, for example, "2G" for
		 * EDGE, "4G" for G4 and "WIFI" for WIFI.
		 */
		NONE, NO, GPRS, CDMA, EDGE, G3, G4, WIFI;

		public boolean is2G() {
			return this == GPRS || this == CDMA || this == EDGE;
		}

		public boolean isMobile() {
			return is2G() || this == G3 || this == G4;
		}

		public String getType() {
			return is2G() ? "2G" : this == G3 ? "3G" : this == G4 ? "4G" : this.toString();
		}
	}
	
	public static synchronized void startListener(Context context) {
		// The isRegistered flag, checked under the class lock, keeps the receiver from being
		// registered twice; a null context leaves it false so a later call can still register.
		if (isRegistered) {
			return;
		}
		if (context != null) {
			isRegistered = true;
			registerNetworkReceiver(context);
			checkNetworkStatus(context);
			
			NetworkStatusHelper.context = context;
		}
	}

	public void stopListener(Context context) {
		if (context != null) {
			synchronized (NetworkStatusHelper.class) {
				if (isRegistered) {
					context.unregisterReceiver(receiver);
					isRegistered = false;
				}
			}
		}
	}
	
	//check network is 2g/3g/4g/wifi
	public static NetworkStatus getStatus() {
		return status;
	}
	
	public static boolean isNetworkAvailable() {
		boolean ready = true;
	    // When XState.f() is true the answer comes straight from the system. Otherwise a cached
	    // connected status is trusted, and a cached NO or NONE is rechecked, refreshing status if
	    // the system now reports a connection.
	    if(XState.f()){
	    	ready = isNetworkConnected();
	    }else{
	    	if (status == NetworkStatus.NO || status == NetworkStatus.NONE) {
		        if (isNetworkConnected()) {
		            // 主动触发一次检查
		            checkNetworkStatus(context);
		        } else {
		            ready = false;
		        }
		    }
	    }
		return ready;
	}
	
	public static boolean isNetworkConnected() {
		boolean result = false;
		if (context != null) {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

				if (networkInfo != null) {
					result = networkInfo.isConnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	// cmwap cmnet 等的标识
    public static String getNetType(){
    	return type;
    }
    
	public static boolean isProxy() {
		// Because && binds tighter than ||, this is true on WiFi with a system proxy, or on mobile
		// when an HTTP proxy is configured or type contains "wap".
		return (status == NetworkStatus.WIFI && getWifiProxy() != null) || status.isMobile() 
				&& ((NetworkSdkSetting.getHttpProxy() != null) || type.contains("wap"));
	}
	
	// Ip请求方式
	public static boolean isIpRequest() {
		// Parsed as (mobile and cmwap) ? isCMWapIpRequest : !isProxy(); for example, WiFi with a
		// system proxy gives false and WiFi without one gives true.
		return status.isMobile() && type.equals("cmwap") ? isCMWapIpRequest : !isProxy();
	}
	
	public static String getProxyType() {
		// The checks run in this order, so a mobile wap network with a configured HTTP proxy
		// reports "wap", not "auth".
		if (status == NetworkStatus.WIFI && NetworkStatusHelper.getWifiProxy() != null){
			return "proxy";
		} else if (status.isMobile() && type.contains("wap")){
			return "wap";
		}else if(status.isMobile() && NetworkSdkSetting.getHttpProxy() != null ){
			return "auth";	
		}else {
			return "";
		}
	}

	/**
	 * 注册网络状态变化的监听器
	 * 
	 * @param context
	 */
	private static void registerNetworkReceiver(Context context) {
		if (context != null) {
			synchronized (context) {
				IntentFilter mFilter = new IntentFilter();
				mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				try {
					context.registerReceiver(receiver, mFilter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void checkNetworkStatus(Context context) {
		try {
			// prev is captured first so only an actual change of status triggers a notification; a
			// null context leaves status unchanged.
			final NetworkStatus prev = status;
			if (context != null) {
				NetworkInfo info = null;
				synchronized (context) {
					ConnectivityManager conn = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					if (conn != null) {
						try {
						    info = conn.getActiveNetworkInfo();
						} catch (Throwable e) {
					    	info = null;
						}
					}
				}
				if (info != null && info.isConnected()) {

					if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						int subType = info.getSubtype();
						// The mobile subtype is mapped to a class first; within 2G the exact
						// subtype then picks CDMA or EDGE, and any other 2G subtype gives GPRS.
						NetworkClassEnum netClass = mtopsdk.xstate.NetworkStatus.a(subType);
						switch (netClass) {
							case NET_NO:
								status = NetworkStatus.NO;
								break;
							case NET_2G:
								if (subType == TelephonyManager.NETWORK_TYPE_CDMA) {
									status = NetworkStatus.CDMA;
								} else if (subType == TelephonyManager.NETWORK_TYPE_EDGE) {
									status = NetworkStatus.EDGE;
								} else {
									status = NetworkStatus.GPRS;
								}
								break;
							case NET_3G:
								status = NetworkStatus.G3;
								break;
							case NET_4G:
								status = NetworkStatus.G4;
								break;
							default:
								status = NetworkStatus.NONE;
						}

						String a = info.getExtraInfo();
						// The lowercased extra info is matched in this order, so the first label
						// found wins; for example "CMWAP" becomes "cmwap", and text with no listed
						// label becomes "other".
						if (!TextUtils.isEmpty(a)) {
							a = a.toLowerCase();
							if (a.contains("cmwap")) {
								type = "cmwap";
							} else if (a.contains("uniwap")) {
								type = "uniwap";
							} else if (a.contains("3gwap")) {
								type = "3gwap";
							} else if (a.contains("ctwap")) {
								type = "ctwap";
							} else if (a.contains("cmnet")) {
								type = "cmnet";
							} else if (a.contains("uninet")) {
								type = "uninet";
							} else if (a.contains("3gnet")) {
								type = "3gnet";
							} else if (a.contains("ctnet")) {
								type = "ctnet";
							} else {
								type = "other";
							}
						}

					} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						status = NetworkStatus.WIFI;
						type = "";
					}
				} else {
					// Only a missing or disconnected network sets NO; a connected network that is
					// neither mobile nor WiFi leaves status and type as they were.
					status = NetworkStatus.NO;
				}
			}

			if (prev != status) {
				notifyStatusChange(status);
			}
		} catch (Exception e) {
			TBSdkLog.e(TAG, "checkNetworkStatus failed", e);
		}
	}
	
	private static void notifyStatusChange(final NetworkStatus status) {
		// status arrives as a final parameter, so the task reports the value seen at the change;
		// any Throwable from Monitor is swallowed inside the task.
		DelayTaskMgr.sendTask(new anetwork.channel.task.Task(new Runnable() {
			@Override
			public void run() {
				try{
					Monitor.NotifyNetworkStatusChanged(status);
				} catch(Throwable e){}
			}
		}));
	}

	private static BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			// The check runs in a DelayTaskMgr task rather than inside onReceive, using the
			// context the broadcast delivered.
			DelayTaskMgr.sendTask(new anetwork.channel.task.Task(new Runnable() {
				@Override
				public void run() {
					checkNetworkStatus(context);
				}
			}));
		}
	};

	public static SimplePair<String, Integer> getWifiProxy() {
		if (status != NetworkStatus.WIFI) {
			return null;
		}
		SimplePair<String, Integer> ret = null;
		// Before Honeycomb the default host and port come from android.net.Proxy; later versions
		// read the http.proxyHost and http.proxyPort system properties. A missing or non-numeric
		// port makes parseInt throw NumberFormatException, which is caught, so null is returned.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null) {
				ret = SimplePair.makePair(host, port);
			}
		}else {
			try {
				String host = System.getProperty("http.proxyHost"); 
				if (!StringUtils.isEmpty(host)) {
					String strPort = System.getProperty("http.proxyPort");
					ret = SimplePair.makePair(host, Integer.parseInt(strPort)); 
				}
			} catch (NumberFormatException e) {
			}
		}

		return ret;
	}
	
	public static String getWifiBSSID() {
		if (status != NetworkStatus.WIFI) {
			return null;
		}
		String ret = null;
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		if (wifiMgr != null) {
			WifiInfo info = wifiMgr.getConnectionInfo(); 
			if (info != null) {
				ret = info.getBSSID();
			}
		}
		return ret;
	}
	
	public static String getWifiSSID() {
		if (status != NetworkStatus.WIFI) {
			return null;
		}
		String ret = null;
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		if (wifiMgr != null) {
			WifiInfo info = wifiMgr.getConnectionInfo(); 
			if (info != null) {
				ret = info.getSSID();
			}
		}
		return ret;
	}
	
	/**
	 * get detail information about current network
	 * 
	 * @return
	 */
	public static String getNetworkDetail() {
		String ret = null;
		try {
			// Any exception while building leaves the result null. proxyHost and proxyPort appear
			// only for a WiFi proxy, since getWifiProxy returns null off WiFi.
			StringBuilder sb = new StringBuilder(" Network detail: ");
			
			sb.append(" status=").append(getStatus())
			.append(" type=").append(getNetType());
			
			if (status == NetworkStatus.WIFI) {
				sb.append(" BSSID=").append(getWifiBSSID());
				sb.append(" SSID=").append(getWifiSSID());
			}
			
			if (isProxy()) {
				sb.append(" proxy=").append(getProxyType());
				
				SimplePair<String, Integer> proxyPair = getWifiProxy();
				if (proxyPair != null) {
					sb.append(" proxyHost=").append(proxyPair.first);
					sb.append(" proxyPort=").append(proxyPair.second);
				}
			}
			
			sb.append(" ");

			ret = sb.toString();
		} catch (Exception e) {
		}
		
		return ret;
	}
	
}
