/*
 * Builds android Uri values through a chainable wrapper around one Uri.Builder. A chain starts
 * with scheme(...).host(...), or with host(...), which sets the scheme to http. Then path,
 * segment, param and fragment calls change the same builder and return the same instance. build()
 * produces the Uri and is visible only inside this package. Instances are mutable, so parts added
 * to one keep accumulating across builds.
 */
package com.milavan.commonlibrary.navigation.nav;

import android.net.Uri;

public class NavUri {

    /**
     * The returned Schemed step must be given a host before any other call can be chained. Its
     * host call sets the authority on the captured instance.
     */
    public static Schemed scheme(final String scheme) {
        final NavUri nav_uri = new NavUri();
        nav_uri.mBuilder.scheme(scheme);
        return new Schemed() {
            @Override
            public NavUri host(String host) {
                nav_uri.mBuilder.authority(host);
                return nav_uri;
            }
        };
    }

    public static NavUri host(String host) {
        final NavUri uri = new NavUri();
        uri.mBuilder.scheme("http").authority(host);
        return uri;
    }
    protected Uri.Builder mBuilder = new Uri.Builder();
    private NavUri() {
    }

    /**
     * path replaces any path set earlier, while segment appends to it.
     */
    public NavUri path(String path) {
        mBuilder.path(path);
        return this;
    }

    public NavUri segment(String new_segment) {
        // appendEncodedPath adds the text without encoding it, so reserved characters must already
        // be escaped. For example, path("a") then segment(5) gives a/5.
        mBuilder.appendEncodedPath(new_segment);
        return this;
    }

    public NavUri segment(long new_segment) {
        mBuilder.appendEncodedPath(String.valueOf(new_segment));
        return this;
    }

    public NavUri segment(int new_segment) {
        mBuilder.appendEncodedPath(String.valueOf(new_segment));
        return this;
    }

    public NavUri param(String key, String value) {
        // appendQueryParameter encodes the key and value, and a repeated key adds a second pair.
        // For example, param("id", 7) gives ?id=7.
        mBuilder.appendQueryParameter(key, value);
        return this;
    }

    public NavUri param(String key, long value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri param(String key, int value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public NavUri fragment(String fragment) {
        mBuilder.fragment(fragment);
        return this;
    }
    Uri build() {
        return mBuilder.build();
    }

    public interface Schemed {
        NavUri host(String host);
    }

}
