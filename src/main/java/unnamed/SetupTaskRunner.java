/*
 * Drains setup work on the calling thread: it polls SDKFactory.d.b() and runs each Runnable until
 * poll returns null.
 */
package unnamed;

import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.setup.UCSetupException;

public final class SetupTaskRunner implements Runnable {
    @Override
    public final void run() {
        try {
            while (true) {
                Runnable runnable = (Runnable) SDKFactory.d.b().poll();
                if (runnable != null) {
                    runnable.run();
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // A failing task clears all remaining entries, then reports a UCSetupException with
            // code 4008.
            SDKFactory.d.b().clear();
            SDKFactory.d.a(new UCSetupException(4008, e));
        }
    }
}
