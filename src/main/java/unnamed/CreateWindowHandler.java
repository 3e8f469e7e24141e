/*
 * Main-looper Handler that WebChromeClientAdapter uses as the target of the new-window message it
 * gives its client; handleMessage has an empty body.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CreateWindowHandler extends Handler {
    final WebChromeClientAdapter owner;

    CreateWindowHandler(WebChromeClientAdapter webChromeClientAdapter, Looper looper) {
        super(looper);
        owner = webChromeClientAdapter;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
