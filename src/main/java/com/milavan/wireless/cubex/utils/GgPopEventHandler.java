/*
 * Records a click through StatisticsTracker.ctrlClick from the event arguments, then closes the
 * current activity unless its class's simple name is HomePageActivity. args[0] is the page name,
 * args[1] the control name and args[2] optional extras. Tracking runs in its own try, so a bad
 * argument only skips the click record and the activity is still closed.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class GgPopEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static transient volatile IpChange $ipChange;
    public static final long SerialVersionId = 17748378016578L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, context}); return;}
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext context) {
       IpChange ipChange = $ipChange;
       if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, context});return;}
       try {
           // Tracking is optional; with null or empty args the current activity is still closed.
           if(args!=null && args.length>0){
               try {
                   // args[0] and args[1] are cast to String. A failed cast is caught by the inner
                   // try, so the pop below still runs.
                   String betaCtrlPageName  = (String)args[0];
                   String betaCtrlName      = "";
                   HashMap<String,String> betaExArgMap = null;
                   if(args.length>1) {
                       betaCtrlName = (String) args[1];
                   }
                   if(args.length>2){
                       Object  arg2 =  args[2];
                       // A HashMap third argument is used as the extras, and a String is wrapped
                       // as {"arg": value}. Any other type leaves the extras null.
                       if(arg2 instanceof HashMap) {
                           betaExArgMap = (HashMap<String, String>) arg2;
                       }else if(arg2 instanceof String){
                           betaExArgMap = new HashMap<String, String>();
                           betaExArgMap.put("arg",(String)arg2);
                       }
                   }
                   StatisticsTracker.ctrlClick(betaCtrlPageName,betaCtrlName,betaExArgMap);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }

           Activity activity =  CurrentActivityTracker.getInstance().getCurrentActivity();
           if(activity!=null){
               String simpleName = activity.getClass().getSimpleName();
               // The match is on the simple class name only, so HomePageActivity is never finished
               // here while any other current activity is.
               if(!simpleName.equals("HomePageActivity")){
                   activity.finish();
               }
           }
       }catch (Exception e){
           MilavanLog.e("DXGgPopEventHandler","handleEvent error:"+e.getMessage());
       }
    }

    // 按方法名分发到父类实现
    public static Object ipc$super(GgPopEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws, and the message carries
        // the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/av"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }

}
