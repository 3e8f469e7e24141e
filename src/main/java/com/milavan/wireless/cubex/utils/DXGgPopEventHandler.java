/*
 * Handles a DinamicX event that optionally logs a click and then closes the current activity
 * unless it is the home page. The arguments are read by position: the page name, then an optional
 * control key, then optional extra data given either as a map or as a single string.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

public class DXGgPopEventHandler extends DXAbsEventHandler {

    public static final long DX_EVENT_GGPOP = 17748378016578L;

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            if (objects != null && objects.length > 0) {
                //需要打点
                try {
                    String page = (String) objects[0];
                    String key = "";
                    HashMap<String, String> args = null;
                    if (objects.length > 1) {
                        key = (String) objects[1];
                    }
                    if (objects.length > 2) {
                        // A string argument is wrapped under the key "arg"; any other type leaves
                        // args null.
                        if(objects[2] instanceof HashMap){
                            args = (HashMap) objects[2];
                        }else if(objects[2] instanceof String){
                            args = new HashMap<>();
                            args.put("arg",(String) objects[2]);
                        }
                    }
                    MilavanStatistics.ctrlClick(page,key,args);


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
            // The check compares simple class names, so HomePageActivity is never finished; any
            // failure here goes to the outer catch and is logged.
            if (activity != null && !activity.getClass().getSimpleName().equals("HomePageActivity")) {
                activity.finish();
            }
        } catch (Exception e) {
            MilavanLog.e("DXGgPopEventHandler", "handleEvent error:" + e.getMessage());
        }
    }
}
