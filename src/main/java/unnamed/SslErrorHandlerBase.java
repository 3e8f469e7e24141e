package unnamed;

import android.webkit.SslErrorHandler;

/**
 * Base of the SSL error handler wrappers: holds the platform handler that an adapter puts in.
 */
abstract class SslErrorHandlerBase {
    SslErrorHandler handler;
}
