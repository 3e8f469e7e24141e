/*
 * Handles taps on the recommend header bar of a DX template. Four String arguments arrive in
 * order: the action name, a value that goes into posted events and navigationType, a category name
 * for tracking, and the page name used for tracking. Search routes to the package query screen.
 * Picture and text clicks report a category click and post a category event on the default
 * EventBus. A title-text click reports the navigation type and posts a navigation event. Unknown
 * actions do nothing.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.AppEnvironment;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarAdsBean;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.NavigationItemClickEvent;
import unnamed.PictureCategoryClickEvent;
import unnamed.StatisticsTracker;
import unnamed.TextCategoryClickEvent;

public class TitleBarItemClickEvent implements CNDxManager.DXEventListener {
    /**
     * These are the action names expected in the first argument; matching is exact and
     * case-sensitive.
     */
    private static final String ACTION_SEARCH = "search";
    private static final String PIC_CLICK = "picClick";
    private static final String TEXT_CLICK = "textClick";
    private static final String TITLE_TEXT_CLICK = "titleTextClick";
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGgFeedsTitleBarItemClickEvent";

    public TitleBarItemClickEvent() {
    }

    public TitleBarItemClickEvent(Context context) {
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fewer than four arguments are ignored; a non-String element or a null action throws
            // in the cast or the switch and is only logged.
            if (objArr != null && objArr.length > 3) {
                try {
                    Object obj = objArr[0];
                    Object obj2 = objArr[1];
                    Object obj3 = objArr[2];
                    Object obj4 = objArr[3];
                    String str = (String) obj;
                    String str2 = (String) obj2;
                    String str3 = (String) obj3;
                    String str4 = (String) obj4;
                    // Home is the default source; only the page name Page_CNMailDetail switches it
                    // to LD_NEW, which is passed into the posted events.
                    CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.Home;
                    if (TextUtils.equals(str4, "Page_CNMailDetail")) {
                        pageSource = CNRecommendView.PageSource.LD_NEW;
                    }
                    int c;
                    // The action string is first mapped to a code, e.g. "picClick" to 1, and the
                    // if chain below acts on that code; -1 matches no branch.
                    switch (str) {
                        case TEXT_CLICK:
                            c = 2;
                            break;
                        case ACTION_SEARCH:
                            c = 0;
                            break;
                        case PIC_CLICK:
                            c = 1;
                            break;
                        case TITLE_TEXT_CLICK:
                            c = 3;
                            break;
                        default:
                            c = -1;
                            break;
                    }
                    if (c == 0) {
                        StatisticsTracker.ctrlClickOn(str4, "recommend_header_assistant_search_click");
                        Bundle bundle = new Bundle();
                        // querySourceId "14" goes with the route to the query screen; a null
                        // runtime context falls back to the application object.
                        bundle.putString("querySourceId", "14");
                        if (dXRuntimeContext != null) {
                            Router.from(dXRuntimeContext.getContext()).withExtras(bundle).toUri("guoguo://go/querypackage");
                        } else {
                            Router.from(AppEnvironment.instance.getEnv2().getApplication()).withExtras(bundle).toUri("guoguo://go/querypackage");
                        }
                    } else if (c == 1) {
                        // The third argument is tracked as the category name, while the second
                        // goes into the posted event, so the two may differ.
                        reportPictureCategoryClick(dXRuntimeContext, str3, str4);
                        EventBus.getDefault().post(new PictureCategoryClickEvent(str2, pageSource));
                    } else if (c == 2) {
                        reportTextCategoryClick(dXRuntimeContext, str3, str4);
                        EventBus.getDefault().post(new TextCategoryClickEvent(str2, pageSource));
                    } else if (c == 3) {
                        // The navigation type is tracked here, but the posted event carries only
                        // the page source.
                        HashMap hashMap = new HashMap();
                        hashMap.put("navigationType", str2);
                        StatisticsTracker.ctrlClick(str4, "recommend_header_navigation_item_click", hashMap);
                        EventBus.getDefault().post(new NavigationItemClickEvent(pageSource));
                    }
                } catch (Exception e) {
                    MilavanLog.e(this.TAG, "DXGgFeedsTitleBarItemClickEvent parse error, error msg =" + e.getMessage());
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
        }
    }

    /**
     * Reports a picture category click for page str2 with category name str. tabBarsType is added
     * only when the bound data converts to a bean that has a feature; e.g. empty data gives a map
     * with name only. Exactly one ctrlClick is sent on every path.
     */
    private void reportPictureCategoryClick(DXRuntimeContext dXRuntimeContext, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", str);
            if (dXRuntimeContext == null || dXRuntimeContext.getData() == null || dXRuntimeContext.getData().isEmpty()) {
                StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_picture_category_item_click", hashMap);
                return;
            }
            CNRecommendTitleBarAdsBean cNRecommendTitleBarAdsBean = null;
            JSONObject data = dXRuntimeContext.getData();
            try {
                // A conversion failure is logged and leaves the bean null, which falls through to
                // the name-only report below instead of ending the click.
                cNRecommendTitleBarAdsBean = data.toJavaObject(CNRecommendTitleBarAdsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e(this.TAG, "CNRecommendTitleAdsBean parse error，error msg：" + e.getMessage());
            }
            if (cNRecommendTitleBarAdsBean == null || cNRecommendTitleBarAdsBean.feature == null) {
                StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_picture_category_item_click", hashMap);
                return;
            }
            // Once feature is present the tabBarsType key is always set, as an empty string when
            // the value is blank.
            if (!TextUtils.isEmpty(cNRecommendTitleBarAdsBean.feature.tabBarsType)) {
                hashMap.put("tabBarsType", cNRecommendTitleBarAdsBean.feature.tabBarsType);
            } else {
                hashMap.put("tabBarsType", "");
            }
            StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_picture_category_item_click", hashMap);
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXRuntimeContext, str, str2});
        }
    }

    /**
     * Reports a text-category click the same way reportPictureCategoryClick does, under the
     * text-category control name. It sends a second click when feature.abId.picture_or_text equals
     * "TEST".
     */
    private void reportTextCategoryClick(DXRuntimeContext dXRuntimeContext, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", str);
            if (dXRuntimeContext == null || dXRuntimeContext.getData() == null || dXRuntimeContext.getData().isEmpty()) {
                StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_text_category_item_click", hashMap);
                return;
            }
            CNRecommendTitleBarAdsBean cNRecommendTitleBarAdsBean = null;
            JSONObject data = dXRuntimeContext.getData();
            try {
                cNRecommendTitleBarAdsBean = data.toJavaObject(CNRecommendTitleBarAdsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e(this.TAG, "CNRecommendTitleAdsBean parse error，error msg：" + e.getMessage());
            }
            if (cNRecommendTitleBarAdsBean == null || cNRecommendTitleBarAdsBean.feature == null) {
                StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_text_category_item_click", hashMap);
                return;
            }
            if (!TextUtils.isEmpty(cNRecommendTitleBarAdsBean.feature.tabBarsType)) {
                hashMap.put("tabBarsType", cNRecommendTitleBarAdsBean.feature.tabBarsType);
            } else {
                hashMap.put("tabBarsType", "");
            }
            StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_text_category_item_click", hashMap);
            // The extra report reuses the same map, so it carries name and tabBarsType; a null
            // abId or any other value skips it.
            if (cNRecommendTitleBarAdsBean.feature.abId != null && TextUtils.equals(cNRecommendTitleBarAdsBean.feature.abId.picture_or_text, "TEST")) {
                StatisticsTracker.ctrlClick(str2, "recommend_header_assistant_hit_text_ab_text_category_item_click", hashMap);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXRuntimeContext, str, str2});
        }
    }
}
