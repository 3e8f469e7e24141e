/*
 * Declares an empty final class visible only inside the location package.
 */
package com.milavan.wireless.location;

final class NetworkUtils {
}
