/*
 * Wraps an IWebStorage delegate set by a private constructor; toString reports the hash code and
 * delegate. The nested Origin records an origin string with quota and usage counts.
 */
package com.uc.webview.export;

import com.pnf.dex2jar2;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.IWebStorage;

@Api
public class WebStorage {
   private IWebStorage delegate;

   private WebStorage(IWebStorage delegate) {
      this.delegate = delegate;
   }

   @Override
   public String toString() {
	   dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
      return "WebStorage@" + this.hashCode() + "[" + this.delegate + "]";
   }

   @Api
   public static class Origin {
	   private String origin = null;
	   private long quota = 0L;
	   private long usage = 0L;

	   /**
	    * Quota and usage stay at 0 unless passed to the longer constructors.
	    */
	   public Origin(String origin) {
		   this.origin = origin;
	   }

	   public Origin(String origin, long quota) {
		   this.origin = origin;
		   this.quota = quota;
	   }

	   public Origin(String origin, long quota, long usage) {
		   this.origin = origin;
		   this.quota = quota;
		   this.usage = usage;
	   }
   }
}
