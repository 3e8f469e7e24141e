// Stand-in for the maker's long-connection push SDK (ACCS): its tracker of the app's foreground
// state; it keeps the application it is given.
package com.taobao.accs.utl;

import android.app.Application;

public class ForeBackManager {
    private static final ForeBackManager MANAGER = new ForeBackManager();
    private Application application;

    public static ForeBackManager getManager() {
        return MANAGER;
    }

    public synchronized void initialize(Application application) {
        this.application = application;
    }
}
