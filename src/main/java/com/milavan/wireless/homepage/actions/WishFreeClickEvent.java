/*
 * Maps the action in the first argument of a DinamicX event to an EventBus post. close posts
 * CloseEvent, selectReward posts RewardItemSelectEvent and jumpActivityPage posts
 * JumpActivityEvent; the last two carry the second argument.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import de.greenrobot.event.EventBus;

import unnamed.CloseEvent;
import unnamed.JumpActivityEvent;
import unnamed.RewardItemSelectEvent;

/**
 * 领取权益 点击事件
 */
public class WishFreeClickEvent implements CNDxManager.DXEventListener {
    private final static String TAG = "DXGgWishFreeClickEvent";
    private final static String closeAction = "close";
    private final static String selectRewardAction = "selectReward";
    private final static String jumpActivityAction = "jumpActivityPage";


    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }
        try{
            String action = (String) objects[0];
            // With only the action present, param stays empty and is still posted with
            // selectReward or jumpActivityPage.
            String param = "";
            if(objects.length > 1) {
                param = (String) objects[1];
            }
            // Unknown actions post nothing, and close passes on no parameter.
            if(closeAction.equals(action)) {
                EventBus.getDefault().post(new CloseEvent());
            }else if(selectRewardAction.equals(action)) {
                EventBus.getDefault().post(new RewardItemSelectEvent(param));
            }else if(jumpActivityAction.equals(action)) {
                EventBus.getDefault().post(new JumpActivityEvent(param));
            }
        }catch (Exception e){
            // A non-String argument throws a ClassCastException that ends up here, where it is
            // only logged.
            MilavanLog.e(TAG , "DXGgWishFreeClickEvent parse error, error msg ="+e.getMessage());
        }
    }
}
