/*
 * Signs and verifies byte data through two native bridge events and keeps no state of its own.
 * Every public overload funnels into verifyInternal or signInternal. The appKey versions pass a
 * null authCode, and the deprecated byte-array versions pass a null appKey. The string variants
 * encode data as UTF-8, set isStr, and turn the returned bytes back into a String with the
 * platform default charset. Each internal call times itself and sends a sampled metric with a
 * fixed status of "0".
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.x.MonitorReporter;
import com.alipay.alipaysecuritysdk.modules.x.SecLog;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SafeSignatureModule implements ISafeSignatureModule {

	@Override
	public int initialize(Context context) {
		return 0;
	}

	@Override
	public int finitialize() {
		return 0;
	}

	@Override
	public boolean verify(int signType, String appKey, byte[] data, byte[] sign){
		return verifyInternal(signType, appKey, null, data, sign);
	}

	@Override
	public byte[] sign(int signType, String appKey, byte[] data){
		return signInternal(signType, appKey, null, data, false);
	}

	@Override
	public String signString(int signType, String appKey, String data){
		byte[] sign = null;
		try {
			sign = signInternal(signType, appKey, null, data.getBytes("UTF-8"), true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An encoding failure and a native error both leave sign null, so the caller gets null
		// rather than an empty string.
		return sign != null ? new String(sign) : null;
	}

	@Override
	@Deprecated
	public boolean verify(int signType, byte[] authCode, byte[] data, byte[] sign){
		return verifyInternal(signType, null, authCode, data, sign);
	}

	@Override
	@Deprecated
	public byte[] sign(int signType, byte[] authCode, byte[] data){
		return signInternal(signType, null, authCode, data, false);
	}

	@Override
	@Deprecated
	public String signString(int signType, byte[] signData, String data){
		byte[] sign = null;
		try {
			sign = signInternal(signType, null, signData, data.getBytes("UTF-8"), true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sign != null ? new String(sign) : null;
	}

	/**
	 * Returns false on a native error, so a failed check and a failed call look the same to
	 * callers; the error code reaches only the log and the sampled metric.
	 */
	private boolean verifyInternal(int signType, String appKey, byte[] authCode, byte[] data, byte[] sign){
		boolean b = false;
		int ret = 0;
		final long beginTime = System.currentTimeMillis();
		try {
			b = (Boolean) EdgeNativeBridge.scpInvokeEvent(1980121219, signType, appKey, authCode, data, sign);
		} catch (EdgeException e) {
			SecLog.logError("SEC_SDK-ttm", "验签失败：" + e.getErrorCode());
			ret = e.getErrorCode();
		}
		final long endTime = System.currentTimeMillis();
		if (TrustedTerminalUtils.shouldSample(ret)) {
			final String cost = String.valueOf(endTime - beginTime);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("cost", cost);
			info.put("error", err);
			MonitorReporter.reportInvoke("SafeSignatureModule", "verify", "0", info);
		}
		return b;
	}

	/**
	 * Returns null on a native error. isStr is true only when called from the signString
	 * overloads, and it is passed through to the native event.
	 */
	public byte[] signInternal(int signType, String appKey, byte[] authCode, byte[] data, boolean isStr){
		byte[] sign = null;
		int ret = 0;
		final long beginTime = System.currentTimeMillis();
		try {
			sign = (byte[]) EdgeNativeBridge.scpInvokeEvent(-54889831, signType, appKey, authCode, data, isStr);
		} catch (EdgeException e) {
			ret = e.getErrorCode();
			SecLog.logError("SEC_SDK-ttm", "加签失败：" + ret);
		}
		final long endTime = System.currentTimeMillis();
		if (TrustedTerminalUtils.shouldSample(ret)) {
			final String cost = String.valueOf(endTime - beginTime);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("cost", cost);
			info.put("error", err);
			MonitorReporter.reportInvoke("SafeSignatureModule", "sign", "0", info);
		}
		return sign;
	}
}
