/* Stand-in for the mini-app kernel's splash view type: what shows while an app loads, and the way to
 * take it away. */
package com.alibaba.ariver.app.api.ui.loading;

public interface SplashView {
    /** Takes the splash away; the callback (may be null) runs after. */
    void exit(Runnable callback);
}
