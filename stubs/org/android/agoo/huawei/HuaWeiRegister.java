// Stand-in for the maker's push SDK (agoo) Huawei channel registration: no Huawei push service
// runs here, so the application it is given is kept and it never registers.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    private static Application application;

    /** register(Application) under its short name. */
    public static void b(Application app) {
        application = app;
    }
}
