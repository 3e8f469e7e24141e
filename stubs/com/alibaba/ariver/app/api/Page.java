/* Stand-in for the mini-app kernel's page: its app, URL and start parameters. */
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface Page {
    App getApp();

    Bundle getStartParams();

    Bundle getSceneParams();

    String getPageURI();

    String getOriginalURI();
}
