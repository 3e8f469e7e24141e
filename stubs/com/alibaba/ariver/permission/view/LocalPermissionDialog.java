/* Stand-in for the mini-app kernel's device permission dialog type: its text (k: title, subtitle,
 * content), its grant (b) and cancel (c) buttons, and the way to show it. */
package com.alibaba.ariver.permission.view;

import android.view.View;

public interface LocalPermissionDialog {
    void k(String title, String subtitle, String content);

    void b(View.OnClickListener grantListener);

    void c(View.OnClickListener cancelListener);

    void show();
}
