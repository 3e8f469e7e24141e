// Stand-in for the maker's remote config SDK (com.taobao.orange): told that a namespace changed. Part
// of the app implements the same callback under the name a(String); both do nothing unless
// overridden.
package com.taobao.orange;

public interface OrangeConfigListener {

    default void onConfigUpdate(String namespace) {
    }

    default void a(String namespace) {
    }
}
