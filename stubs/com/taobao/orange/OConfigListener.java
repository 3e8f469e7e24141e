// Stand-in for the maker's remote config SDK (com.taobao.orange): told that a namespace changed, with
// the update's arguments.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {

    void onConfigUpdate(String namespace, Map<String, String> args);
}
