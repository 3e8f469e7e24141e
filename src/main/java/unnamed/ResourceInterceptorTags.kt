/*
 * Provides the one log tag used by the resource interceptor chain.
 */
package unnamed

object ResourceInterceptorTags {
    const val TAG = "CNBResourceServiceInterceptor"
}
