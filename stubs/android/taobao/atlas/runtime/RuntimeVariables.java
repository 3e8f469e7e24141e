// Stand-in for the Atlas bundle runtime's RuntimeVariables: the running Application, as the host sets it at start.
package android.taobao.atlas.runtime;

import android.app.Application;

public class RuntimeVariables {

    /** The running application; read from the process on first use. */
    public static Application androidApplication = currentApplication();

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
