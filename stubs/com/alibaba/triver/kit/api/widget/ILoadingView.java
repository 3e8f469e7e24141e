/* Stand-in for the mini-app kit's loading view type: the view shown while a page loads, and its text. */
package com.alibaba.triver.kit.api.widget;

import android.view.View;

public interface ILoadingView {

    void setLoadingText(String text);

    View getContentView();
}
