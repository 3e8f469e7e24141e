/* Stand-in for the mini-app kernel's authorization notice dialog type: its confirm (c) and cancel
 * (b) listeners, and the way to show or cancel it. */
package com.alibaba.ariver.permission.view;

import android.view.View;

public interface IOpenAuthNoticeDialog {
    void c(View.OnClickListener confirmListener);

    void b(View.OnClickListener cancelListener);

    void show();

    void cancel();
}
