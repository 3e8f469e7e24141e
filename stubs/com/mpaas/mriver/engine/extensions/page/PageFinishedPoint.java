/* Stand-in for the mPaaS mini-app kernel's extension point type: a page finished loading. */
package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageFinishedPoint extends Extension {
    void onPageFinish(PageFinishedContext context);
}
