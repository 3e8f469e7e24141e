/* Stand-in for the WeApp engine's activity life listener: a component hears its page's activity pass through its states. */
package com.taobao.weapp;

public interface ActivityStateListener {
    void onActivityCreate();

    void onActivityStart();

    void onActivityPause();

    void onActivityResume();

    void onActivityStop();

    void onActivityDestroy();

    boolean onActivityBack();
}
