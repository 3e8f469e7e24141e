/* Stand-in for the mini-app kit's title bar action type: the follow (favour) button of the app. */
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface IFavorAction {
    void setFavorState(boolean followed);

    void setOnClickListener(View.OnClickListener listener);
}
