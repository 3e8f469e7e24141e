/* Stand-in for the mini-app kit's app: its id, name, logo and frame kind, and the way to its home page. */
package com.alibaba.triver.kit.api;

public interface TinyApp {
    String getAppId();

    String getAppName();

    String getAppLogo();

    /** What the app was started with. */
    android.os.Bundle getStartParams();

    /** The frame kind, e.g. "priArea" or "pubArea". */
    String getFrameType();

    /** Goes back to the app's home page. */
    void backToHomePage();

    /** Opens the app's home page anew. */
    void go();

    /** Sends an event (e.g. "titleClick") to the app's page. */
    void fireEvent(String event, com.alibaba.fastjson.JSONObject data);
}
