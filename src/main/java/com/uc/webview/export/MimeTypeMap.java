/*
 * Keeps one shared instance, created lazily with a null delegate; the synchronized getter makes
 * concurrent first calls receive the same object.
 */
package com.uc.webview.export;

import com.pnf.dex2jar2;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.IMimeTypeMap;

@Api
public class MimeTypeMap {
	private IMimeTypeMap delegate;

	private MimeTypeMap(IMimeTypeMap delegate) {
		this.delegate = delegate;
	}

	private static MimeTypeMap sSingleton;

	// No UC core runs here: the extension and type lookups go to Android's MimeTypeMap.
	public static String getFileExtensionFromUrl(String url) {
		return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
	}

	public static synchronized MimeTypeMap getSingleton() {
		if (sSingleton == null) {
			// The delegate is null, so toString prints "[null]" for this instance.
			sSingleton = new MimeTypeMap(null);
		}
		return sSingleton;
	}

	public String getMimeTypeFromExtension(String extension) {
		// Uses no instance state; the result comes from the platform's shared map.
		return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	@Override
	public String toString() {
	    dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
		return "MimeTypeMap@" + this.hashCode() + "[" + this.delegate + "]";
	}
}
