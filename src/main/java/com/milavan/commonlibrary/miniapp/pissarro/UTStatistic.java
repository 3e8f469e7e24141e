/*
 * Routes Pissarro's tracking calls to Taobao analytics. Button clicks and custom events go through
 * the static TBS helpers, while page appear, disappear, rename and property updates go to
 * UTAnalytics' default tracker. Each method forwards its arguments unchanged.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import com.taobao.android.pissarro.adaptive.stat.Statistic;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.Map;

public class UTStatistic implements Statistic {

    @Override
    public void buttonClicked(String trackId, String s1, String... strings) {
        // Clicks are always reported with the CT.Button control type, whatever element the caller
        // tracked.
        TBS.Adv.ctrlClicked(trackId, CT.Button, s1, strings);
    }

    @Override
    public void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... keyValueList) {
        TBS.Ext.commitEvent(page, eventId, arg1, arg2, arg3, keyValueList);
    }

    @Override
    public void pageAppear(Object o) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(o);
    }

    @Override
    public void pageDisAppear(Object o) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(o);
    }

    @Override
    public void updatePageName(Object o, String s) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(o, s);
    }

    @Override
    public void updatePageProperties(Object o, Map<String, String> map) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(o, map);
    }
}
