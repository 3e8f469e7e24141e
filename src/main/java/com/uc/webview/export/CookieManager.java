/*
 * Wraps an ICookieManager delegate passed to a private constructor, so only code inside this class
 * can create instances. The shown members refuse cloning and print the class name, hash code and
 * delegate.
 */
package com.uc.webview.export;

import com.pnf.dex2jar2;
import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.ICookieManager;

@Api
public class CookieManager {
   private ICookieManager delegate;

   private CookieManager(ICookieManager delegate) {
      this.delegate = delegate;
   }

   @Override
   protected Object clone() throws CloneNotSupportedException {
	  dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
      // Always throws, so copies cannot be made through clone.
      throw new CloneNotSupportedException("doesn't implement Cloneable");
   }

   @Override
   public String toString() {
	  dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
      return "CookieManager@" + this.hashCode() + "[" + this.delegate + "]";
   }
}
