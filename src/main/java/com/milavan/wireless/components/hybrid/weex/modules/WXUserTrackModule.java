/*
 * Routes tracking calls from Weex scripts to the shared UtTracker singleton. commit and commitut
 * dispatch on a type string to click, expose, enter or custom. commitEvent and customAdvance build
 * their events directly. Each path either updates the tracker's page state or builds an event
 * object and sends it through getTracker().send.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

import unnamed.PageEvent;
import unnamed.UtEventBuilder;
import unnamed.UtTracker;

public class WXUserTrackModule extends WXModule {

    /**
     * These values are compared against the type argument in commitut, where "other" selects the
     * custom path.
     */
    public static final String CUSTOM = "other";
    public static final String CLICK = "click";
    public static final String ENTER = "enter";
    public static final String EXPOSE = "expose";

    @WXModuleAnno
    public void commit(String type, String pageName, String spmCNT, Map<String,String> args) {
        // Because eventId is fixed at -1, an "expose" type arriving through here always falls back
        // to the default ID in expose, and arg1 to arg3 are all empty.
        commitut(type, -1, pageName, spmCNT,"","","", args);
    }

    @WXModuleAnno
    public void commitut(String type, int eventId, String pageName, String spmCNT, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Without a host context nothing is sent. click and enter read
        // mWXSDKInstance.getContext(), so reaching them through this check ensures it is present.
        // A type matching none of the four constants also sends nothing.
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null) {
            return;
        }
        if (CLICK.equals(type)) {
            this.click(pageName, spmCNT, args);
        } else if (EXPOSE.equals(type)) {
            this.expose(pageName, eventId, arg1, arg2, arg3, args);
        } else if (ENTER.equals(type)) {
            this.enter(pageName, spmCNT, args);
        } else if (CUSTOM.equals(type)) {
            this.custom(pageName, arg1, args);
        }
    }

    @WXModuleAnno
    public void commitEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String,String> args) {
        this.custom(pageName, arg1, args);
    }

    @WXModuleAnno
    public void customAdvance(String pageName,int eventid,String arg1,String arg2,String arg3,Map<String,String> numsMap) {
        // Unlike expose, this path passes a negative eventid on unchanged.
        PageEvent eventBuilder=new PageEvent(pageName,eventid,arg1,arg2,arg3,numsMap);
        UtTracker.getInstance().getTracker().send(eventBuilder.build());
    }

    public void click(String pageName, String spmCNT ,Map<String,String> args) {

        // A null or empty spmCNT drops the click before any tracker call, so the page name is not
        // updated either.
        if(TextUtils.isEmpty(spmCNT)){
            return;
        }

        if(!TextUtils.isEmpty(pageName)){
            UtTracker.getInstance().getTracker().updatePageName(mWXSDKInstance.getContext(), pageName);
        }

        UtEventBuilder.UtEventBuilderFactory eventBuilder=new UtEventBuilder.UtEventBuilderFactory(spmCNT);
        eventBuilder.setParams(args);
        UtTracker.getInstance().getTracker().send(eventBuilder.build());
    }

    public void enter(String pageName, String spmProperties,Map<String,String> args) {
        // Page name and properties are set on every call. The spm string is parsed as a Uri only
        // when it is non-empty.
        UtTracker.getInstance().getTracker().updatePageName(mWXSDKInstance.getContext(), pageName);
        UtTracker.getInstance().getTracker().updatePageProperties(mWXSDKInstance.getContext(), args);
        if (!TextUtils.isEmpty(spmProperties)) {
            UtTracker.getInstance().getTracker().bindSpmUrl(mWXSDKInstance.getContext(), Uri.parse(spmProperties));
        }
    }

    public void expose(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String ,String> args) {
        if (eventId < 0) {
            // 未指定时使用默认曝光事件 ID
            eventId = 2201;
        }
        PageEvent eventBuilder=new PageEvent(pageName,eventId,arg1,arg2,arg3,args);
        UtTracker.getInstance().getTracker().send(eventBuilder.build());
    }

    public void custom(String pageName,String eventName,Map<String ,String> args) {
        // The arg1 passed to commitut or commitEvent arrives here as the event name.
        UtEventBuilder.UtCustomEventBuilder eventBuilder=new UtEventBuilder.UtCustomEventBuilder(eventName);
        eventBuilder.setPageName(pageName);
        eventBuilder.setParams(args);
        UtTracker.getInstance().getTracker().send(eventBuilder.build());
    }

}
