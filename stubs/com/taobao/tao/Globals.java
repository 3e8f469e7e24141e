// Stand-in for the maker's app globals (com.taobao.tao.Globals): the running application.
package com.taobao.tao;

import android.app.Application;

public class Globals {

    /** The application of this process, or null before it exists. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
