/*
 * Wraps a platform HttpAuthHandler by storing it in the inherited handler field.
 */
package unnamed;

import android.webkit.HttpAuthHandler;

final class HttpAuthHandlerAdapter extends HttpAuthHandlerBase {
    HttpAuthHandlerAdapter(HttpAuthHandler authHandler) {
        handler = authHandler;
    }
}
