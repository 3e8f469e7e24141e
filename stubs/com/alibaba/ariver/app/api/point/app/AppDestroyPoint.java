/* Stand-in for the mini-app kernel's extension point type: a mini app was closed. */
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppDestroyPoint extends Extension {
    void onAppDestroy(App app);
}
