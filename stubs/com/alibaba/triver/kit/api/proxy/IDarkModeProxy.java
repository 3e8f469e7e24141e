/* Stand-in for the mini-app kit's dark mode type, served through RVProxy: whether the device shows
 * dark mode, and the way to keep a view or dialog out of forced dark or let it follow. None is
 * registered here unless the app registers one. */
package com.alibaba.triver.kit.api.proxy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface IDarkModeProxy extends Proxiable {
    boolean isDarkModeEnable(Context context);

    void disableForceDark(View view);

    void enableAutoDark(Dialog dialog);
}
