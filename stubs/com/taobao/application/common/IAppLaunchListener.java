// Stand-in for the maker's APM launch listener: told the launch type and its stage.
package com.taobao.application.common;

public interface IAppLaunchListener {
    void onLaunchChanged(int launchType, int status);
}
