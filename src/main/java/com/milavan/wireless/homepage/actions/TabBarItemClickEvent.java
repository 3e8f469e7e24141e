/*
 * Turns a DinamicX tab-bar event into a TabBarClickEvent on EventBus when the action is textClick,
 * passing the tab id and Home as the page source.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import de.greenrobot.event.EventBus;

import unnamed.TabBarClickEvent;

/**
 * tab栏点击事件
 */
public class TabBarItemClickEvent implements CNDxManager.DXEventListener {
    private final String TAG = "DXGgPostTabBarItemClickEvent";
    private final static String textClickAction = "textClick";


    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }
        try{
            // objects[0] is the action and objects[1] is the tab id. Fewer than two arguments or a
            // non-String value throws, and the exception is only logged, so nothing is posted.
            Object argObj_1= objects[0];
            Object argObj_2= objects[1];
            String action = (String) argObj_1;
            String id = (String) argObj_2;
            CNRecommendView.PageSource source = CNRecommendView.PageSource.Home; //首页
            // Any other action is ignored.
            if(textClickAction.equals(action)) {
                EventBus.getDefault().post(new TabBarClickEvent(id,source));
            }
        }catch (Exception e){
            MilavanLog.e(TAG , "DXGgPostTabBarItemClickEvent parse error, error msg ="+e.getMessage());
        }
    }
}
