/* Stand-in for the mini-app kit's title bar action type: one that follows the bar's background. */
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface IBackgroundAction {
    void setTitleBarBgDrawable(Drawable drawable);
}
