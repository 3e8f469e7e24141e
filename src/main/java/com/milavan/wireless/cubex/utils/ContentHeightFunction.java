/*
 * Expression function returning the height of the activity's content view in density-independent
 * units, rounded to the nearest whole number. Only an Activity context yields a value; any other
 * context gives null.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class ContentHeightFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 1542645863532266675L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (runtimeContext.getContext() instanceof Activity) {
                // The pixel height is divided by the display density and 0.5 is added before
                // truncating. At density 3.0, 1051 px gives (int)(350.33+0.5)=350 and 1052 px
                // gives (int)(350.67+0.5)=351. A content view not yet laid out reports 0.
                return Integer.valueOf((int) ((((FrameLayout) ((Activity) runtimeContext.getContext()).getWindow().getDecorView()).findViewById(android.R.id.content).getHeight() / runtimeContext.getContext().getResources().getDisplayMetrics().density) + 0.5f));
            }
            return null;
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    public static Object ipc$super(ContentHeightFunction contentHeightFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ab"));
    }
}
