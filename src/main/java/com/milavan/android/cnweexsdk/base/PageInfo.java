package com.milavan.android.cnweexsdk.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * One entry of PageStackManager's stack: the page's name and its activity, held weakly.
 */
public class PageInfo {
    public String pageName;
    public WeakReference<Activity> activityWeakReference;
}
