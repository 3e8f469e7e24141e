/*
 * Produces one-time passwords through native bridge events and reports sampled cost and error
 * metrics for each call. initialize stores the native init status in initStatus, fetches a
 * CryptoEngine from CryptoManager and keeps the application context. The two OTP getters call the
 * same native event. They differ in whether the secret is the UTF-8 bytes of aid or a
 * caller-supplied byte array, and in a trailing 0 or 1 argument. Both getters report initStatus as
 * their status, so their metrics show the value left by the last initialize. Two private test
 * methods, gated by a feature switch, recompute an OTP with mEngine on a background executor and
 * report whether it matches a given one.
 */
package com.alipay.blueshield;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.modules.x.BackgroundExecutor;
import com.alipay.alipaysecuritysdk.modules.x.CryptoEngine;
import com.alipay.alipaysecuritysdk.modules.x.CryptoManager;
import com.alipay.alipaysecuritysdk.modules.x.EventReporter;
import com.alipay.alipaysecuritysdk.modules.x.FeatureSwitch;
import com.alipay.alipaysecuritysdk.modules.x.MonitorReporter;
import com.alipay.alipaysecuritysdk.modules.x.SecLog;
import com.alipay.alipaysecuritysdk.modules.x.SteeException;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SafeOtpModule implements ISafeOtpModule {

	// 可信端初始化状态
	private int initStatus = -1;
	// 可信引擎单例
	private volatile ITrustedEngineModule.ITrustedEngine mEngine = null;
	private static final Object LOCK = new Object();
	/**
	 * Application context saved by initialize and handed to testCreateSteeInstance inside the
	 * background test tasks.
	 */
	private Context mContext = null;
	/**
	 * When true, both test methods return before scheduling any work.
	 */
	private boolean createFailed = false;
	/**
	 * Set by initialize; a null value there makes initialize return -2.
	 */
	CryptoEngine cryptoInstance = null;

	@Override
	public int initialize(Context context) {
		int ret = -1;
		final long beginTime = System.currentTimeMillis();
		try {
			initStatus = (Integer) EdgeNativeBridge.scpInvokeEvent(-1904161268);
		} catch (EdgeException e) {
			ret = e.getErrorCode();
		}
		// ret is 0 only when the native event returned 0. A non-zero status without an exception
		// leaves ret at -1. An EdgeException leaves initStatus unchanged and ret at its code; for
		// example, code 7 on a first call gives initStatus -1 and ret 7.
		ret = initStatus == 0 ? 0 : ret;
		cryptoInstance = CryptoManager.getInstance().getCrypto();
		// A missing crypto engine replaces any earlier result with -2, even when native init
		// succeeded.
		if (cryptoInstance == null) {
			ret = -2;
		}
		if (ret != 0) {
			SecLog.logException("SEC_SDK-ttm", "安全OTP初始化失败：", new TrustedException(ret));
		}
		final long endTime = System.currentTimeMillis();
		// Metrics go out only when TrustedTerminalUtils.shouldSample accepts this result code;
		// status is the raw native status and error is the final ret.
		if (TrustedTerminalUtils.shouldSample(ret)) {
			final String status = String.valueOf(initStatus);
			final String cost = String.valueOf(endTime - beginTime);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("cost", cost);
			info.put("error", err);
			MonitorReporter.reportInvoke("SafeOtpModule", "initialize", status, info);
		}
		// Stored after reporting, whatever ret is; a null context throws NullPointerException
		// here, after the log and metric have already been sent.
		mContext = context.getApplicationContext();
		return ret;
	}

	@Override
	public int finitialize() {
		return 0;
	}

	/**
	 * Does nothing when the STEE_VM_OTP feature is off, createFailed is set or orgOtp is empty.
	 * Otherwise it queues a task that computes an OTP with mEngine from seed, aid, time and
	 * inticks, then reports an "otp_sm3_test" event comparing that OTP with orgOtp.
	 */
	private void testSteeOtpSm3(final String orgOtp, final String seed, final String aid, final long time,
			final int inticks) {
		if (!FeatureSwitch.isEnabled(FeatureSwitch.Feature.STEE_VM_OTP) || createFailed || TextUtils.isEmpty(orgOtp)) {
			return;
		}
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				testCreateSteeInstance(mContext);
				// With no engine there is no comparison and no event.
				if (mEngine == null) {
					return;
				}
				int rtv = 0;
				final long startTime = System.currentTimeMillis();
				String securtiyVmOtp = null;
				boolean result = false;
				Map<String, String> kvMap = null;
				try {
					securtiyVmOtp = (String) mEngine.invoke("stee_ta_c5b026a3c23ec27b120220713L", String.class, new Object[] { seed, aid, time, inticks });
					// Calling equals on orgOtp, which is known non-empty, gives false rather than
					// throwing when the engine returns null.
					result = orgOtp.equals(securtiyVmOtp);
				}catch(Throwable t){
					// Any failure ends here, including a failed String cast; a SteeException keeps
					// its own code and anything else becomes -100.
					rtv = (t instanceof SteeException) ? ((SteeException)t).errorCode : -100;
				}finally{
					// Both branches send the same keys. A non-zero rtv forces stee_otp_equal to 0
					// and may leave stee_otp_stee null, while rtv 0 sends 1 or 0 from the
					// comparison.
					if(rtv !=0){
						kvMap = new HashMap<String, String>();
						kvMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - startTime));
						kvMap.put("stee_rtv", String.valueOf(rtv));
						kvMap.put("stee_otp_org", orgOtp);
						kvMap.put("stee_otp_stee", securtiyVmOtp);
						kvMap.put("stee_otp_equal", String.valueOf(0));
						EventReporter.report("stee", "otp_sm3_test", kvMap);
					}else{
						kvMap = new HashMap<String, String>();
						kvMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - startTime));
						kvMap.put("stee_rtv", String.valueOf(rtv));
						kvMap.put("stee_otp_org", orgOtp);
						kvMap.put("stee_otp_stee", securtiyVmOtp);
						kvMap.put("stee_otp_equal", String.valueOf(result ? 1 : 0));
						EventReporter.report("stee", "otp_sm3_test", kvMap);
					}
				}
			}
		});
	}

	/**
	 * Same flow as testSteeOtpSm3, except the engine gets the raw key bytes and their length and
	 * the event is named "otp_sm3_sha1_test". A null keyData is rejected here, so keyData.length
	 * cannot throw inside the task.
	 */
	private void testSteeOtpSHA1(final String orgOtp, final byte[] keyData, final long time, final int inticks) {
		if (!FeatureSwitch.isEnabled(FeatureSwitch.Feature.STEE_VM_OTP) || createFailed || TextUtils.isEmpty(orgOtp)
				|| keyData == null) {
			return;
		}
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				testCreateSteeInstance(mContext);
				if (mEngine == null) {
					return;
				}
				int rtv = 0;
				final long startTime = System.currentTimeMillis();
				String securtiyVmOtp = null;
				boolean result = false;
				Map<String, String> kvMap = null;
				try {
					securtiyVmOtp = (String) mEngine.invoke("stee_ta_c5b026a3c23ec27b220220713L", String.class, new Object[] { keyData, keyData.length, time, inticks });
					result = orgOtp.equals(securtiyVmOtp);
				}catch(Throwable t){
					rtv = (t instanceof SteeException) ? ((SteeException)t).errorCode : -100;
				}finally{
					if(rtv !=0){
						kvMap = new HashMap<String, String>();
						kvMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - startTime));
						kvMap.put("stee_rtv", String.valueOf(rtv));
						kvMap.put("stee_otp_org", orgOtp);
						kvMap.put("stee_otp_stee", securtiyVmOtp);
						kvMap.put("stee_otp_equal", String.valueOf(0));
						EventReporter.report("stee", "otp_sm3_sha1_test", kvMap);
					}else{
						kvMap = new HashMap<String, String>();
						kvMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - startTime));
						kvMap.put("stee_rtv", String.valueOf(rtv));
						kvMap.put("stee_otp_org", orgOtp);
						kvMap.put("stee_otp_stee", securtiyVmOtp);
						kvMap.put("stee_otp_equal", String.valueOf(result ? 1 : 0));
						EventReporter.report("stee", "otp_sm3_sha1_test", kvMap);
					}
				}
			}
		});
	}

	/**
	 * Encodes aid as UTF-8 and passes it to the native OTP event as the secret, with pin as data
	 * and a trailing 0. On any caught failure it returns null, and the error code goes only to the
	 * log and the sampled metric.
	 */
	@Override
	public String getOtpCommon(int algoType, String aid, String pin, long time, int inticks, int reserved) {
		final long beginTime = System.currentTimeMillis();
		String otp = null;
		int ret = 0;
		try {
			// A null aid throws NullPointerException, which neither catch handles, so it escapes
			// the method.
			byte[] secret = aid.getBytes("UTF-8");
			otp = (String) EdgeNativeBridge.scpInvokeEvent(-1572659691, algoType, secret, pin, time, inticks, reserved, 0);
		} catch (EdgeException e) {
			SecLog.logException("SEC_SDK-ttm", "获取Common OTP失败：", new TrustedException(e.getErrorCode()));
			ret = e.getErrorCode();
		} catch (UnsupportedEncodingException e) {
			// -1 marks an encoding failure, separate from the native error codes.
			ret = -1;
		}
		final long endTime = System.currentTimeMillis();
		if (TrustedTerminalUtils.shouldSample(ret)) {
			final String status = String.valueOf(initStatus);
			final String cost = String.valueOf(endTime - beginTime);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("cost", cost);
			info.put("error", err);
			MonitorReporter.reportInvoke("SafeOtpModule", "getOtpCommon", status, info);
		}
		return otp;
	}

	/**
	 * Passes the caller's secret bytes unchanged to the same native event as getOtpCommon, with a
	 * trailing 1 instead of 0. There is no encoding step, so only EdgeException is caught.
	 */
	@Override
	public String getOtpCommonWithSecret(int algoType, byte[] secret, String data, long timeMoving, int codeDigits, int flags) {
		final long beginTime = System.currentTimeMillis();
		String otp = null;
		int ret = 0;
		try {
			otp = (String) EdgeNativeBridge.scpInvokeEvent(-1572659691, algoType, secret, data, timeMoving, codeDigits, flags, 1);
		} catch (EdgeException e) {
			SecLog.logException("SEC_SDK-ttm", "获取Common OTP失败：", new TrustedException(e.getErrorCode()));
			ret = e.getErrorCode();
		}
		final long endTime = System.currentTimeMillis();
		if (TrustedTerminalUtils.shouldSample(ret)) {
			final String status = String.valueOf(initStatus);
			final String cost = String.valueOf(endTime - beginTime);
			final String err = String.valueOf(ret);
			final HashMap<String, String> info = new HashMap<String, String>();
			info.put("cost", cost);
			info.put("error", err);
			// Reported under the "getOtpCommon" name, so metrics from both getters are grouped
			// together.
			MonitorReporter.reportInvoke("SafeOtpModule", "getOtpCommon", status, info);
		}
		return otp;
	}

	/**
	 * The body is empty, so in both test tasks the mEngine null check right after this call
	 * decides whether a test runs.
	 */
	private void testCreateSteeInstance(final Context context) {
	}
}
