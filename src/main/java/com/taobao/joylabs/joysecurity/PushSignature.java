/*
 * Signs a request parameter list: setSignature draws a random 64-bit nonce and a seconds
 * timestamp, calcSignature builds a normalized string from the method, the encoded path and the
 * sorted, encoded parameters, and a native method signs its bytes with a key decoded from 32 hex
 * characters. On success the nonce, timestamp and signature are appended to the caller's list. One
 * eagerly created instance is shared.
 */
package com.taobao.joylabs.joysecurity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pnf.dex2jar2;
import com.taobao.joylabs.joysecurity.utils.NdkHelper;
import com.taobao.speech.utils.Config;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 该类是计算 Push 签名的类。
 */
public class PushSignature {

	private static String NONECE_KEY = "nonce";
	private static String TS_KEY = "timestamp";
	private static String SIGNATURE_KEY = "signature";
	private static SecureRandom sRandom = new SecureRandom();
	/**
	 * Key length in hex characters; 32 characters decode to a 16-byte key.
	 */
	private static int SECKEY_LENGTH = 32;
	// 单例对象
	private static PushSignature sPushSignature = new PushSignature();

	/**
	 * Native registration happens only when Config.useNative is set, and exceptions from it are
	 * swallowed so creating the shared instance does not fail on them.
	 */
	private PushSignature() {
		if (Config.useNative) {
			try {
				NdkHelper.getInstance().registerJNI(this, 0);
			} catch (Exception e) {
			}
		}
	}

	public static PushSignature getInstance() {
		return sPushSignature;
	}

	/**
	 * Returns null unless exactly 32 characters; each pair becomes one byte, e.g. "a3" gives (10
	 * << 4) + 3 = 163, stored as -93.
	 */
	private static byte[] hexStringToByteArray(String hexString) {
		if (TextUtils.isEmpty(hexString) || hexString.length() != SECKEY_LENGTH) {
			return null;
		}
		int len = hexString.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(
					hexString.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * 将 push 签名相关的参数都添加到请求参数列表中。
	 * 
	 * @param params
	 *            请求参数列表
	 * @param isPost
	 *            是 POST 还是 GET 请求
	 * @param reqPath
	 *            待请求的url
	 * @param secKey
	 *            密钥
	 * 
	 * @return true 代表签名成功
	 */
	public boolean setSignature(List<NameValuePair> params, boolean isPost, String reqPath, String secKey) {
		// A null list fails at once; the nonce is below 2^64 and printed without leading zeros, so
		// it has up to 16 hex digits, and 12345678 ms becomes timestamp "12345".
		dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
		if (params == null) {
			return false;
		}
		// 产生随机 nonce 和 timestamp, 目前 nonce 使用的大小为 8 字节
		String nonce = new BigInteger(64, sRandom).toString(16);
		String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
		String method = isPost ? "POST" : "GET";
		// 签名请求
		String signature = getInstance().calcSignature(method, timestamp, nonce, reqPath, params, secKey);
		if (signature == null) {
			return false;
		}
		// The list is changed only after a signature exists, in the order nonce, timestamp,
		// signature.
		params.add(new BasicNameValuePair(NONECE_KEY, nonce));
		params.add(new BasicNameValuePair(TS_KEY, timestamp));
		params.add(new BasicNameValuePair(SIGNATURE_KEY, signature));

		return true;
	}

	/**
	 * 计算签名。 结果为 null 时, 表示计算失败, 反之,表示计算成功。
	 * 
	 * @param method
	 *            GET 还是 POST
	 */
	public String calcSignature(String method, String timestamp, String nonce, String reqPath,
			List<NameValuePair> parameterList, String secKey) {
		dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
		// 拼接标准形式
		String normalizedStr = getNormalizedStr(method, timestamp, nonce, reqPath, parameterList);
		String sigStr = null;
		// Normalization runs before this check, so its exceptions reach the caller, while an
		// exception from the native call only leaves null.
		if (secKey == null || secKey.length() != SECKEY_LENGTH){
			return null;
		}
		byte[] secKeyBytes = hexStringToByteArray(secKey);
		try {
			sigStr = calcSigWithInitedSecKey(normalizedStr.getBytes(), secKeyBytes);
		} catch (Exception e) {
		}
		return sigStr;
	}

	/**
	 * 计算签名, 获取可能的签名字符串标准形式 按照算法约定，key 升序排序，value 具体升序排序
	 */
	@SuppressLint("DefaultLocale")
	private String getNormalizedStr(final String method, final String timestamp, String nonce, String reqPath,
			final List<NameValuePair> parameterList) {
		dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
		StringBuilder normalizedStr = new StringBuilder();
		// 把参数放到一个包含2+parameterList.size个成员的列表里面
		List<NameValuePair> normalizedList = new ArrayList<NameValuePair>(parameterList.size() + 2);
		for (NameValuePair parameter : parameterList) {
			normalizedList.add(parameter);
		}
		normalizedList.add(new BasicNameValuePair(NONECE_KEY, nonce));
		normalizedList.add(new BasicNameValuePair(TS_KEY, timestamp));

		// Shape is METHOD&enc(path)&enc(sorted pairs): POST, "/p", b=2, a=1, nonce n and timestamp
		// t give POST&%2Fp&a%3D1%26b%3D2%26nonce%3Dn%26timestamp%3Dt.
		normalizedStr.append(method.toUpperCase(Locale.ENGLISH)).append("&").append(encode(reqPath));
		// Orders by name, then by value, using case-sensitive String.compareTo.
		Collections.sort(normalizedList, new Comparator<Object>() {
			public int compare(Object arg0, Object arg1) {
				dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
				NameValuePair o1 = (NameValuePair) arg0;
				NameValuePair o2 = (NameValuePair) arg1;
				int key = o1.getName().compareTo(o2.getName());
				if (key == 0) {
					return o1.getValue().compareTo(o2.getValue());
				}
				return key;
			}
		});

		StringBuilder param = new StringBuilder();
		for (NameValuePair pair : normalizedList) {
			param.append(pair.getName()).append("=").append(pair.getValue()).append("&");
		}
		// Drops the trailing "&"; the list always holds at least nonce and timestamp, so it is
		// never empty.
		param.deleteCharAt(param.length() - 1);
		normalizedStr.append("&").append(encode(param.toString()));

		return normalizedStr.toString();
	}

	private String encode(String value) {
		dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
		String encoded = null;
		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException ignore) {
		}
		return encoded;
	}
	/**
	 * Computes the signature in native code from the normalized bytes, taken in the platform
	 * default charset, and the 16 key bytes.
	 */
	private native String calcSigWithInitedSecKey(byte[] source, byte[] bs);

	private native String calcSig(byte[] source);
}
