/* Stand-in for the mini-app kernel's app: its id and start parameters, and the page it shows. */
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface App {
    String getAppId();

    Bundle getStartParams();

    Bundle getSceneParams();

    Page getActivePage();

    void exit();
}
