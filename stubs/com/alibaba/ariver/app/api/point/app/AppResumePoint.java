/* Stand-in for the mini-app kernel's extension point type: a mini app came to the front. */
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppResumePoint extends Extension {
    void onAppResume(App app);
}
