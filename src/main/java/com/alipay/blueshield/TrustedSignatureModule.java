/*
 * Builds signature header maps from a parameter map through native bridge events. initialize reads
 * two global switches as integers and falls back to 0 when they do not parse. getSign validates
 * the map and dispatches on signType. Types 0 and 1 go through compatSecurityGuardSign to a single
 * native sign call, with a device color label added when colorSwitch is 1. Type 4 lazily
 * initializes the native engine, then computeTrustedSign parses sign, color and CA from a JSON
 * reply. The returned map always carries "x-djy-error" and "x-sg-switch", with 401 for missing or
 * mistyped parameters, 402 for an unknown type and 403 for an unparsable reply.
 */
package com.alipay.blueshield;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.x.MonitorReporter;
import com.alipay.alipaysecuritysdk.modules.x.SecLog;
import com.alipay.alipaysecuritysdk.modules.x.SecurityContext;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustedSignatureModule implements ITrustedSignatureModule {
	private Context context;
	/**
	 * Default for the signSwi value when the caller gives none; echoed back as "x-sg-switch".
	 */
	private int signSwitch = 0;
	private String signSwitchStr = "0";

	private final static int OPEN = 1;

	/**
	 * appendDeviceColor adds a color only when this equals OPEN; for example, a global value of
	 * "2" or "abc" leaves colors off.
	 */
	private int colorSwitch = 0;
	private String colorSwitchStr = "0";

	/**
	 * 0 means the native engine has not been initialized. The first type-4 sign stores the native
	 * return value here. Because the check is against 0, a native return of 0 makes the next
	 * type-4 call initialize again.
	 */
	private volatile int initStatus = 0;

	@Override
	public int initialize(Context context) {
		this.context = context;
		// 从全局配置读取签名开关和颜色开关
		signSwitchStr = GlobalConfig.getGlobalSwitch("edge_security_guard_sign_switch");
		colorSwitchStr = GlobalConfig.getGlobalSwitch("edge_security_guard_color_switch");
		try {
			// Catching Throwable covers both a null string and non-numeric text, and each gives 0.
			signSwitch = Integer.parseInt(signSwitchStr);
		} catch (Throwable e) {
			signSwitch = 0;
		}
		try {
			colorSwitch = Integer.parseInt(colorSwitchStr);
		} catch (Throwable e) {
			colorSwitch = 0;
		}
		return 0;
	}

	@Override
	public int finitialize() {
		return 0;
	}

	@Override
	public HashMap<String, String> getSign(HashMap<String, Object> signParams) {
		final long beginTime = SystemClock.elapsedRealtime();
		// 参数缺失或类型不符时错误码为401
		int ret = 401;
		HashMap<String, String> signResult = null;
		int signTypeVal = -1;
		int signSwiVal = -1;
		int length = 0;
		// A missing signType, appKey or signData skips all work, and the method returns with error
		// 401 and switch -1.
		if (signParams != null && signParams.get("signType") != null
				&& (signParams.get("appKey") != null) && (signParams.get("signData") != null)) {
			Object authCodeObj = signParams.get("authCode");
			Object signSwiObj = signParams.get("signSwi");

			String appKey = null;
			String signData = null;
			String authCode = null;
			boolean paramsValid = false;
			// A wrong type for any value raises ClassCastException; it is caught below, so ret
			// stays 401 and paramsValid stays false.
			try {
				signTypeVal = (Integer)signParams.get("signType");
				appKey = (String)signParams.get("appKey");
				signData = (String)signParams.get("signData");
				length = signData.length();

				// A signSwi value from the caller wins over the configured signSwitch; an absent
				// authCode becomes an empty string.
				signSwiVal = signSwiObj != null ? (Integer)signSwiObj : signSwitch;

				authCode = authCodeObj != null ? (String)authCodeObj : "";
				paramsValid = true;
			} catch (Throwable e) {
				// 参数类型不符，保留401
			}

			if (paramsValid) {
				if (signTypeVal == 0 || signTypeVal == 1) {
					String signType = (signTypeVal == 0) ? "0" : "1";
					new StringBuilder().append("sign blushield type=").append(signType).append(" appKey=").append(appKey).toString();
					try {
						signResult = compatSecurityGuardSign(signTypeVal, appKey, authCode, signData, signSwiVal);
						//只有这类调用可能需要返回colorValue
						appendDeviceColor(signResult);
						// ret becomes 0 only after both signing and color lookup have run without
						// an EdgeException.
						ret = 0;
					}catch(EdgeException e){
						ret = e.getErrorCode();
					}
				} else if (signTypeVal == 4) {
					long initCaBegin = 0;
					long initCaEnd = 0;
					boolean engineReady = false;
					try {
						initCaBegin = SystemClock.elapsedRealtime();
						//推迟到初次使用时初始化引擎
						if(initStatus == 0) {
							initStatus = (Integer) EdgeNativeBridge.scpInvokeEvent(-2024760659);
						}
						initCaEnd = SystemClock.elapsedRealtime();
						engineReady = true;
					} catch (EdgeException e) {
						ret = e.getErrorCode();
						SecLog.logError("SEC_SDK-ttm", "sign blushield init failed：" + ret + " cost: " + (initCaEnd - initCaBegin));
					}

					// With the engine ready but no "api" entry, ret stays 401; after a failed init
					// it keeps the native error code.
					if (engineReady && signParams.get("api") != null) {
						Object envObj = signParams.get("env");
						int apiEnv = 0;
						String api = null;
						boolean apiValid = false;
						try {
							// env defaults to 0 when absent.
							apiEnv = envObj != null ? (Integer)envObj : 0;
							api = (String)signParams.get("api");
							apiValid = true;
						} catch (Throwable e) {
							// env或api类型不符，保留401
						}
						if (apiValid) {
							new StringBuilder().append("sign blushield type=").append("4").append(" appKey=")
									.append(appKey).append(" api=").append(api).append(" cost=").append((initCaEnd - initCaBegin)).toString();
							try {
								signResult = computeTrustedSign(signTypeVal, apiEnv,
										api, appKey, authCode, signData);
								ret = 0;
							}catch(EdgeException e){
								ret = e.getErrorCode();
							}
						}
					}
				} else {
					// 不支持的签名类型
					ret = 402;
				}
			}
		}

		if (ret != 0) {
			SecLog.logError("SEC_SDK-ttm", "sign blushield get sign failed：" + ret);
		}
		final long endTime = SystemClock.elapsedRealtime();

		// A failed call still gets a fresh map, so callers can always read the error and switch
		// keys. For example, signType 9 with no signSwi and signSwitch 0 returns x-djy-error "402"
		// and x-sg-switch "0".
		if (signResult == null) {
			signResult = new HashMap<String, String>();
		}
		signResult.put("x-djy-error", String.valueOf(ret));
		signResult.put("x-sg-switch", String.valueOf(signSwiVal));

		final long dur = endTime - beginTime;

		final StringBuilder sb = new StringBuilder(100);
		boolean sampled = TrustedTerminalUtils.shouldSample(ret);
		sb.append("sign blushield signSwitch=").append(signSwiVal).append(" colorSwitch=")
				.append(colorSwitchStr).append(" cost=").append(dur);

		// The metric carries the type, signData length, cost in elapsed-realtime milliseconds,
		// error and switch, plus the sign and color values, which are null when the result lacks
		// them.
		if (sampled) {
			final String status = String.valueOf(initStatus);
			final String signL = String.valueOf(length);
			final String cost = String.valueOf(dur);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("type", String.valueOf(signTypeVal));
			info.put("length", signL);
			info.put("cost", cost);
			info.put("error", err);
			info.put("switch", String.valueOf(signSwiVal));
			info.put("sign", signResult.get("x-djy-sign"));
			info.put("color", signResult.get("x-djy-color"));
			MonitorReporter.reportInvoke("TrustedSignatureModule", "getSign", status, info);
		}
		sb.append(" sample=").append(sampled).append(" error=").append(ret);
		return signResult;
	}

	/** 颜色开关打开时，在结果中附加设备颜色标签 */
	private void appendDeviceColor(HashMap<String, String> result) {
		if (OPEN != colorSwitch) {
			return;
		}
		// The label is wrapped as a JSON object under key "x". Any exception while fetching or
		// wrapping it is printed, and the result is left without "x-djy-color".
		try {
			String color0 = SecurityContext.getInstance().colorLabelProvider.getColorLabel(0, SecurityContext.getInstance().labelKey, null);
			JSONObject djyColor = new JSONObject();
			djyColor.put("x", color0);
			result.put("x-djy-color", djyColor.toString());
		}catch(Exception e){
            e.printStackTrace();
		}
	}

	/**
	 * 通过可信通道计算签名、颜色和CA
	 */
	private HashMap<String, String> computeTrustedSign(int signType, int apiEnv, String api, String appKey,
			String authCode, String dataStr) throws EdgeException{
		// A UTF-8 encoding failure maps to 401, and a native failure is rethrown as
		// TrustedException with the same code.
		HashMap<String, String> out = new HashMap<String, String>();
		byte[] data = null;
		try {
			data = dataStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new TrustedException(401);
		}
		String ret = null;
		try {
			ret = (String) EdgeNativeBridge.scpInvokeEvent(-1278760675, signType, apiEnv, api, appKey, authCode, data);
		} catch (EdgeException e) {
			throw new TrustedException(e.getErrorCode());
		}
		try {
			// "x-djy-sign" and "x-djy-color" are required, so a reply that lacks either, or is not
			// valid JSON, becomes 403. "x-djy-ca" falls back to an empty string.
			JSONObject result = new JSONObject(ret);
			out.put("x-djy-sign", result.getString("x-djy-sign"));
			out.put("x-djy-color", result.getString("x-djy-color"));
			out.put("x-djy-ca", result.optString("x-djy-ca", ""));
			//如果server合入CA错误码，添加到日志中
			if(result.has("x-djy-ca-error")){
				// Reporting is wrapped so that a failure there does not lose the result already
				// parsed.
				try{
					MonitorReporter.reportError("11", api, result.getString("x-djy-ca-error"), 6001, null);
				}catch(Throwable t){
					new StringBuilder().append("sign ca error: ").append(t);
				}
			}
			return out;
		} catch (JSONException e1) {
			throw new TrustedException(403);
		}
	}

	/**
	 * 和数据签名共用一个函数接口签名
	 */
	private HashMap<String, String> compatSecurityGuardSign(int signType, String appKey, String authCode,
			String dataStr, int signSwi) throws EdgeException{
		return doTrustedSecurityGuardSign(signType, appKey, authCode, dataStr);
	}

	/**
	 * 使用可信通道获取SecurityGuard的sign
	 */
	private HashMap<String, String> doTrustedSecurityGuardSign(int signType, String appKey, String authCode,
			String dataStr) throws EdgeException{
		// Returns a map holding only "x-djy-sign", set to the native reply as is. An encoding
		// failure gives 401, and native errors are rethrown with their own code.
		HashMap<String, String> out = new HashMap<String, String>();
		byte[] data = null;
		try {
			data = dataStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new TrustedException(401);
		}
		String sign = null;
		try {
			sign = (String) EdgeNativeBridge.scpInvokeEvent(719963126, signType, appKey, authCode, data);
		} catch (EdgeException e) {
			throw new TrustedException(e.getErrorCode());
		}
		out.put("x-djy-sign", sign);
		return out;
	}
}
