/*
 * Sends requests to the receiving app after two gates. The installed package's signature must
 * match one fixed certificate string unless checking is off, and the request must pass checkArgs.
 * A passed signature check is cached in signatureVerified, so later sendReq calls skip the package
 * lookup. The request is then flattened into a Bundle and handed to MessageChannel with appKey as
 * the source. isAppVersionSupported is a separate check that sendReq does not call.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.mobileim.sdk.channel.MessageChannel;

public class WWAPIImpl implements IWWAPI, IWWAPI.ErroCode {
	private static final String logTag = WWAPIImpl.class.getSimpleName();
	private Context context;
	private boolean checkSignature;
	/**
	 * Set only on success and never reset, so one verification lasts for this instance's lifetime.
	 */
	private boolean signatureVerified;
	private String appKey;

	protected WWAPIImpl(Context context, String appKey) {
		// Signature checking defaults to on.
		this(context, appKey, true);
	}

	protected WWAPIImpl(Context context, String appKey,
			boolean checkSignature) {
		this.context = context;
		this.appKey = appKey;
		this.checkSignature = checkSignature;
	}

	// checkSignature 为 false 时跳过签名比对
	private boolean verifySignatures(android.content.pm.Signature[] signatures) {
		// With checking off, verification still counts as passed and is cached.
		if (!this.checkSignature) {
			Log.d(logTag, "ignore signature");
			signatureVerified = true;
			return true;
		}

		if (signatures != null) {
			// Any one matching signature is enough; null entries are skipped.
			for (android.content.pm.Signature sig : signatures) {
				if (sig != null) {
					String hexString = sig.toCharsString();
					if ("3082022b30820194a00302010202044c7232f2300d06092a864886f70d010105050030593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c6977773020170d3130303832333038333630325a180f32313130303733303038333630325a30593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c69777730819f300d06092a864886f70d010101050003818d0030818902818100abd42ebef34927a6c58535563fbd06debadaef61b2f2100cc145c456ef2cb6875e82b278e3d7d57686a91d713e572df4652938868a9d12ce41bee1b072bc5fc2f8a6937df00bb93a5e89d4e65a03b6892ca9d9c829fdff00f94067d9948f8b19170aaa7e8a7dcf4a1714d5636f2ba8a6d9ac7379e324207f8e5a1c15291d8ae70203010001300d06092a864886f70d010105050003818100a6c4cdc7508b96c6a59a0f6c3d6e9437cac4ab1c7802c5484f708519b19f79dafb681283c4789ab8d6cf06329e8e165641ffcb7f28f1260c7226c1fc1c0c3d84c6d526e95d39c49f63d0a5190c1cae483a43f280285d27019013e48a4ee10cf7a8ab79218b1390bced96d4637ba65245a0a6424e496f9b1aeaf68c64d2bfa9ec".equals(
							hexString)) {
						signatureVerified = true;
						return true;
					}
				}
			}
		}

		// No match leaves signatureVerified untouched, so the next sendReq checks again.
		return false;
	}

	@Override
	public boolean checkAppSignature() {
		boolean verified = false;
		try {
			// GET_SIGNATURES is what makes packageInfo.signatures populated. A missing package
			// yields false instead of an exception.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.alibaba.mobileim",
							PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				Signature[] signatures = packageInfo.signatures;
				verified = verifySignatures(signatures);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(logTag, "com.alibaba.mobileim NameNotFoundException");
		}

		return verified;
	}

	@Override
	public boolean isAppVersionSupported() {
		boolean supported = false;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.alibaba.mobileim", 0);
			if (packageInfo != null
					&& 299 <= packageInfo.versionCode) {
				supported = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i(logTag, "com.alibaba.mobileim NameNotFoundException");
		}

		return supported;
	}

	@Override
	public int sendReq(BaseReq req) {
		// Return codes are 0 for sent, -1 for a failed signature check, -2 for invalid arguments
		// and -3 for a failed launch.
		if (!signatureVerified) {
			if (!checkAppSignature()) {
				Log.w(logTag,
						"sendReq failed for wx app signature check failed");
				return -1;
			}
		}
		// Runs before writeToBundle, which throws for a SendMessageReq with a null message;
		// checkArgs returns false for that case first.
		if (!req.checkArgs()) {
			Log.w(logTag, "sendReq failed for checkArgs failed");
			return -2;
		}

		Bundle reqBundle = new Bundle();
		req.writeToBundle(reqBundle);
		// appKey becomes the from value that MessageChannel requires to be non-empty, so an empty
		// appKey makes this return -3. The value 299 is sent as the SDK version, the same number
		// isAppVersionSupported uses as its minimum.
		boolean sent = MessageChannel.sendToWwApp(context, appKey, reqBundle,
				299); 
		if (!sent) {
			return -3;  
		} 
		return 0;
	}

}
