/*
 * Adapts a platform JsResult to the SDK's JsResultHandler; WebChromeClientAdapter uses it for
 * alert, confirm and beforeunload dialogs.
 */
package unnamed;

import android.webkit.JsResult;

final class JsResultAdapter implements JsResultHandler {
    private JsResult jsResult;

    JsResultAdapter(JsResult jsResult2) {
        jsResult = jsResult2;
    }

    @Override
    public final void cancel() {
        jsResult.cancel();
    }

    @Override
    public final void confirm() {
        jsResult.confirm();
    }
}
