/*
 * Thread whose run calls SDKFactory.c.a() once, on the new thread.
 */
package unnamed;

import com.uc.webview.export.internal.SDKFactory;

public final class SdkInitThread extends Thread {
    @Override
    public final void run() {
        SDKFactory.c.a();
    }
}
