/*
 * Adapts a platform JsPromptResult to the SDK's JsPromptHandler so a client can answer a
 * JavaScript prompt, forwarding each call directly.
 */
package unnamed;

import android.webkit.JsPromptResult;

final class JsPromptResultAdapter implements JsPromptHandler {
    private JsPromptResult promptResult;

    JsPromptResultAdapter(JsPromptResult jsPromptResult) {
        promptResult = jsPromptResult;
    }

    @Override
    public final void cancel() {
        promptResult.cancel();
    }

    @Override
    public final void confirm() {
        promptResult.confirm();
    }

    @Override
    public final void confirm(String str) {
        // Confirms with the given text, which the page receives as the prompt's return value.
        promptResult.confirm(str);
    }
}
