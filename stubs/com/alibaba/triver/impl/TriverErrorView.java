/* Stand-in for the mini-app container's error view type: shows a page's error of a given kind (its
 * code, message, key message and logo). */
package com.alibaba.triver.impl;

import com.alibaba.ariver.app.api.Page;

public interface TriverErrorView {
    void showErrorWithType(Page page, int errorType, String errorCode, String errorMsg, String keyMsg, String errorLogo);
}
