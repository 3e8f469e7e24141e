/*
 * Wraps Uri.Builder in a chain of calls that builds route URIs: a factory sets scheme and
 * authority, then calls add path, segments, query parameters and fragment, and build makes the
 * Uri. The private constructor means instances come only from host or scheme(...).host(...), so
 * each one has a scheme and authority set.
 */
package com.milavan.commonlibrary.router;

import android.net.Uri;

/**
 * URI构造者
 */
public class RouterUri {
    protected Uri.Builder  mBuilder = new Uri.Builder();

    private RouterUri(){
    }

    /**
     * 创建一个以http为scheme,host为authority的RouterUri
     */
    public static RouterUri host(String host){
        RouterUri uri = new RouterUri();
        uri.mBuilder.scheme("http").authority(host);
        return uri;
    }

    /**
     * 以指定的scheme创建一个RouterUri
     */
    public static Schemed scheme(String scheme){
        final RouterUri nav_uri = new RouterUri();
                         nav_uri.mBuilder.scheme(scheme);

        // The anonymous Schemed holds the same instance, so scheme must be followed by host before
        // the RouterUri can be reached.
        return new Schemed() {
            public RouterUri host(String host) {
                nav_uri.mBuilder.authority(host);
                return nav_uri;
            }
        };
    }

    public interface Schemed{
        RouterUri host(String host);
    }

    /**
     * uri添加一个路由path, 覆盖式
     */
    public RouterUri path(String path){
        // Replaces any path and segments added before, while later segment calls append to it.
        mBuilder.path(path);
        return this;
    }

    public RouterUri segment(String new_segment){
    	// appendEncodedPath does not encode its input, so the caller must pass an already encoded
    	// segment.
    	mBuilder.appendEncodedPath(new_segment);
        return this;
    }

    public RouterUri segment(long new_segment) {
    	return segment(String.valueOf(new_segment));
    }
    
    public RouterUri segment(int new_segment) {
    	return segment(String.valueOf(new_segment));
    }
    /**
     * uri添加一个参数键值对
     */
    public RouterUri param(String key, String value){
        // A key that is repeated adds another pair instead of replacing the first; for example,
        // param("id", 5) adds id=5.
        mBuilder.appendQueryParameter(key, value);
        return this;
    }

    public RouterUri param(String key, long value) {
    	return param(key, String.valueOf(value));
    }
    
    public RouterUri param(String key, int value) {
    	return param(key, String.valueOf(value));
    }
    
    /**
     * uri设置一个fragment
     */
    public RouterUri fragment(String fragment){
        mBuilder.fragment(fragment);
        return this;
    }
    /**
     * 构造Uri
     */
    Uri build(){
        return mBuilder.build();
    }
}
