/* Stand-in for the mini-app kernel's scope authorization dialog type: what it asks (a: the app's name
 * and icon, the page, the scopes and their descriptions, the agreements and the agent's note), its
 * close and grant (a) listeners, and the way to show or cancel it. */
package com.alibaba.ariver.permission.view;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.permission.model.AuthProtocol;

import java.util.List;

public interface IOpenAuthDialog {
    void a(String appName, String appIconUrl, Page page, List<String> scopeNicks, List<String> descriptions,
           List<AuthProtocol> protocols, String isvAgentDesc);

    void setOnCloseClickListener(View.OnClickListener listener);

    void a(View.OnClickListener grantListener);

    void show();

    void cancel();
}
