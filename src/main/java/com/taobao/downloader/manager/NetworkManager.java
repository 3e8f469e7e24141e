/*
 * Tracks the device's connection kind in one shared NetworkStatus: the constructor reads it once,
 * then a connectivity broadcast receiver rereads it on every broadcast, copying the type into
 * Configuration.networkType each time. The single registered NetChangeListener hears only about
 * changes of type, not of subtype. updateNetworkStatus encodes the result as type 0 for no
 * network, 1 for metered Wi-Fi, 4 for unmetered Wi-Fi and 2 for any other network.
 */
package com.taobao.downloader.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.net.ConnectivityManagerCompat;
import android.telephony.TelephonyManager;

import com.taobao.downloader.Configuration;
import com.taobao.downloader.util.Log;

import java.io.Serializable;

public class NetworkManager {

	/**
	 * 单例对象
	 */
	private static NetworkManager instance = null;

	private Context context;
	private BroadcastReceiver receiver;
	NetChangeListener netChangeListener;

	/**
	 * 网络状态
	 */
	TaskManager.NetworkStatus networkStatus;

	public static NetworkManager getInstance(
			final Context context) {
		// Created on the first call with a non-null context; later contexts are ignored, and a
		// null context before that returns null.
		if (instance == null && context != null) {
			instance = new NetworkManager(context);
		}
		return instance;
	}

	public void setNetChangeListener(
			NetChangeListener netChangeListener) {
		// Holds one listener; a later call replaces the earlier one.
		this.netChangeListener = netChangeListener;
	}

	public TaskManager.NetworkStatus getNetworkStatus() {
		return networkStatus;
	}

	private NetworkManager(final Context context) {
		this.context = context;
		networkStatus = new TaskManager.NetworkStatus();
		updateNetworkStatus();
		Configuration.networkType = networkStatus.type;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int before = networkStatus.type;
				updateNetworkStatus();
				Configuration.networkType = networkStatus.type;

				int after = networkStatus.type;
                // A subtype change alone, such as a new Wi-Fi link speed, is logged but not
                // reported.
                if (before == after) {
					Log.debug("network",
							" network status is not changed {}", before);
				} else {
					if (null != netChangeListener) {
						netChangeListener.onNetworkChanged(networkStatus);
					}
				}

			}
		};
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 更新网络状态
	 */
	final void updateNetworkStatus() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			setNoNetwork();
			return;
		}
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null) {
			setNoNetwork();
			return;
		}
		// If any lookup below throws, the type already assigned is kept and subtype keeps its
		// previous value.
		try {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if (isMetered(manager)) {
					networkStatus.type = 1;
				} else {
					networkStatus.type = 4;
				}
				final WifiManager wifiMgr = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				// For Wi-Fi, subtype holds the link speed; for other networks, the telephony
				// network type.
				networkStatus.subtype = wifiInfo.getLinkSpeed();
			} else {
				networkStatus.type = 2;

				final TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				networkStatus.subtype = telephonyManager.getNetworkType();
			}
		} catch (Throwable throwable) {
		}
	}

	private boolean isMetered(ConnectivityManager manager) {
		boolean flag = false;
		try {
			// Below API 16 the support-library compat call is used; any failure reports unmetered,
			// which yields type 4.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				flag = manager.isActiveNetworkMetered();
			} else {
				flag = ConnectivityManagerCompat
						.isActiveNetworkMetered(manager);
			}
		} catch (Throwable e) {
		}
		return flag;
	}

	private void setNoNetwork() {
		networkStatus.type = 0;
		networkStatus.subtype = 0;
	}

	public interface NetChangeListener extends Serializable {

		void onNetworkChanged(TaskManager.NetworkStatus status);
	}
}
