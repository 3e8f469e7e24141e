/* Stand-in for the mini-app kit's authorization UI proxy type, served through RVProxy: the host's
 * background for the grant button; none is registered unless the app registers one. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface IAuthUIProxy extends Proxiable {
    Drawable getAuthGrantBgDrawable(Context context);
}
