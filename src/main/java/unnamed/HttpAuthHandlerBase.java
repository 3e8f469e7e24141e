package unnamed;

import android.webkit.HttpAuthHandler;

/**
 * Base of the auth handler wrappers: holds the platform handler that an adapter puts in.
 */
abstract class HttpAuthHandlerBase {
    HttpAuthHandler handler;
}
