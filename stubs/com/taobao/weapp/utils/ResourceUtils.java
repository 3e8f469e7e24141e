/* Stand-in for the WeApp engine's resource helper: a resource id of the running app by its type and
 * name (0 when it has none). */
package com.taobao.weapp.utils;

import android.app.Application;

public class ResourceUtils {

    public static int getResourceIdByName(String type, String name) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) return 0;
            return app.getResources().getIdentifier(name, type, app.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }
}
