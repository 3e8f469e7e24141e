/* Stand-in for the Pissarro statistics adapter the app supplies: clicks, events and page views. */
package com.taobao.android.pissarro.adaptive.stat;

import java.util.Map;

public interface Statistic {
    void buttonClicked(String trackId, String controlName, String... keyValues);

    void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... keyValues);

    void pageAppear(Object page);

    void pageDisAppear(Object page);

    void updatePageName(Object page, String name);

    void updatePageProperties(Object page, Map<String, String> properties);
}
