/*
 * Wraps an IGeolocationPermissions delegate set by a private constructor and itself declares that
 * interface; toString shows the hash code and delegate. The nested Callback receives an origin, an
 * allow flag and a retain flag.
 */
package com.uc.webview.export;

import com.pnf.dex2jar2;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.IGeolocationPermissions;

@Api
public class GeolocationPermissions implements IGeolocationPermissions {
	private IGeolocationPermissions delegate;

	private GeolocationPermissions(IGeolocationPermissions delegate) {
		this.delegate = delegate;
	}

	@Override
	public String toString() {
		dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
		return "GeolocationPermissions@" + this.hashCode() + "[" + this.delegate + "]";
	}

	@Api
	public interface Callback {

		void onResult(String origin, boolean allow, boolean retain);
	}
}
