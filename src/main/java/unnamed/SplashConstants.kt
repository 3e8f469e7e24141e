/*
 * Exposes the splash ad cache name through a read-only property.
 */
package unnamed

object SplashConstants {
    private const val SPLASH_CACHE_NAME = "splash_ads"
    val cacheName: String
        get() = SPLASH_CACHE_NAME
}
