// Stand-in for the maker's privacy-permission SDK: init keeps the application context it is given
// and changes nothing else.
package com.alibaba.wireless.aliprivacyext;

import android.content.Context;

public class AliPrivacy {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
