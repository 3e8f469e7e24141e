/* Stand-in for the mini-app kernel's extension point type: a mini app went to the back. */
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppPausePoint extends Extension {
    void onAppPause(App app);
}
