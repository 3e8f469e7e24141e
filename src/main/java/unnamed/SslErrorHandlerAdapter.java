/*
 * Wraps a platform SslErrorHandler by storing it in the inherited handler field.
 */
package unnamed;

import android.webkit.SslErrorHandler;

import com.uc.webview.export.annotations.Interface;

@Interface
final class SslErrorHandlerAdapter extends SslErrorHandlerBase {
    SslErrorHandlerAdapter(SslErrorHandler sslErrorHandler) {
        handler = sslErrorHandler;
    }
}
