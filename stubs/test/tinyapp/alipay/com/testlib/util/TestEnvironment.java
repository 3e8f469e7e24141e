/* Stand-in for the tiny-app test library's environment: keeps the application context it was set up with. */
package test.tinyapp.alipay.com.testlib.util;

import android.content.Context;

public class TestEnvironment {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
