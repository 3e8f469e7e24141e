/* Stand-in for the mini-app kernel's extension point type: a page started loading its URL. */
package com.alibaba.ariver.app.api.point.page;


import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageStartedPoint extends Extension {
    void onStarted(String url);
}
