/* Stand-in for the mini-app kernel's authorization dialog proxy type, served through RVProxy (the
 * app registers its own): the dialogs that ask the user to grant an app a scope or a device
 * permission, and the error tip. */
package com.alibaba.ariver.permission.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.permission.view.IOpenAuthDialog;
import com.alibaba.ariver.permission.view.IOpenAuthNoticeDialog;
import com.alibaba.ariver.permission.view.LocalPermissionDialog;

public interface AuthDialogProxy extends Proxiable {
    IOpenAuthDialog getOpenAuthDialog(Context context);

    LocalPermissionDialog getLocalPermissionDialog(Context context);

    IOpenAuthNoticeDialog getAuthNoticeDialog(Context context);

    void showErrorTipDialog(Context context, String titleToDisplay, String msgToDisplay);
}
