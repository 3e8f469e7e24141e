/* Stand-in for the mini-app kit's title bar action type: a back button. */
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface IBackableAction {
    void setOnBackClickListener(View.OnClickListener listener);
}
