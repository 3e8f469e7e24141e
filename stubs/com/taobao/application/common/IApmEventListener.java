// Stand-in for the maker's APM event listener (front/background and similar app events).
package com.taobao.application.common;

public interface IApmEventListener {
    void onEvent(int event);
}
