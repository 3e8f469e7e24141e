package com.milavan.wireless.adapter.ut;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The user-tracking service that the app's analytics adapter implements: events, page views and
 * their properties, business traces and their success, failure and count points.
 */
public interface IUserTrackAdapter {

    void init(Context application, HashMap<String, Object> params);

    void event(String eventId, UserTrackBehavior userTrackBehavior);

    void updatePageName(Object activity, String pageName);

    void commitKeyBizTrace(String pageName, String apiName, Map<String, String> dimMap,
                           Map<String, String> measureMap);

    void commitSuccess(String pageName, String apiName, String dugId, Map<String, String> extParam);

    void commitFail(String pageName, String apiName, String dugId, String errorCode, String errorMsg,
                    Map<String, String> extParam);

    void commitCount(String pageName, String apiName, String dugId, double value, Map<String, String> extParam);

    void updateUserAccount(String usernick, String userId);

    void pageAppear(Object activity);

    void pageDisAppear(Object activity);

    void updatePageProperties(Object activity, Map<String, String> properties);

    void updateNextPageProperties(Map<String, String> properties);
}
