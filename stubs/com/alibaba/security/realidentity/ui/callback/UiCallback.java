// Stand-in for the maker's real-identity SDK: the verification screen that its JS handlers and
// business steps report to (the screen that runs them hands itself in).
package com.alibaba.security.realidentity.ui.callback;

public interface UiCallback {
}
