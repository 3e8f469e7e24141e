/* Stand-in for the mini-app kernel's extension point type: a page of a mini app is set up for its URL. */
package com.alibaba.ariver.app.api.point.page;

import android.os.Bundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageInitPoint extends Extension {
    void onPageInit(String url, Bundle startParams, Bundle sceneParams);
}
