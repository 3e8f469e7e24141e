/*
 * Forwards DinamicX widget events to a JS engine. handleEvent checks its inputs and that the
 * context is a live FragmentActivity. sendEvent then converts the first argument to an
 * OnChangeEntity, collects event values into a map, and calls fireOnChangeEvent on the engine
 * looked up by the runtime context's engine id. Values come either from event fields named in
 * needAttribute, read by reflection, or from oldGetAttributes, which picks keys by event type.
 * Problems surface through showTip, a debug-build-only toast. handleEvent, oldGetAttributes and
 * showTip first hand the call to $ipChange through ipc$dispatch when that field is set.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cubex.entity.OnChangeEntity;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.expression.event.DXRecyclerEvent;
import com.taobao.android.dinamicx.expression.event.DXRichTextLinkEvent;
import com.taobao.android.dinamicx.expression.event.DXRichTextPressEvent;
import com.taobao.android.dinamicx.expression.event.DXScrollEvent;
import com.taobao.android.dinamicx.expression.event.DXSwitchEvent;
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent;
import com.taobao.android.dinamicx.expression.event.DXViewEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

@Keep
public class DXGgOnChangeEventEventHandler extends com.taobao.android.dinamicx.a_2 {
    public static transient volatile IpChange $ipChange;

    public static final long DX_EVENT_GGONCHANGEEVENT = 2894984080257487586L;

    public static final String TAG = "DXGgOnChangeEventEventHandler";

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
            return;
        }
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);

    }

    private Object getAttribute(com.taobao.android.dinamicx.expression.event.a_2 event, String name) {
        Field TextField = null;
        try {
            TextField = event.getClass().getDeclaredField(name);
            TextField.setAccessible(true);
            return TextField.get(event);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/utils/DXGgOnChangeEventEventHandler", "", "getAttribute", 0);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        if (dxExpressionEvent == null) {
            return;
        }
        if (dxRuntimeContext == null) {
            return;
        }
        if (objects == null) {
            return;
        }
        if(objects.length == 0) {
            return;
        }

        // Only a FragmentActivity that is neither finishing nor destroyed is accepted. Any other
        // context type, such as an application context, stops here with a debug-only tip.
        Context activity = dxRuntimeContext.getContext();
        if (activity instanceof FragmentActivity) {
            FragmentActivity activity1 = (FragmentActivity) activity;
            if (activity1 == null || activity1.isFinishing() || activity1.isDestroyed()) {
                showTip(dxRuntimeContext, "activity is null");
                return;
            }
        } else {
            // 只支持 FragmentActivity 容器
            showTip(dxRuntimeContext, "暂不支持此容器");
            return;
        }
        sendEvent(objects, dxExpressionEvent, dxRuntimeContext);
    }

    private void sendEvent(Object[] objects, com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, DXRuntimeContext dxRuntimeContext) {
        // If no engine matches the engine id from the runtime context, the result is only logged
        // at debug level and the event is dropped.
        Object manager = CubeXJSEngines.getEngine(dxRuntimeContext.bnB().getEngineId());
        if (manager != null) {
            JSONObject object = null;
            try {
                // A first argument that is not a JSONObject throws ClassCastException, which the
                // outer catch turns into an "event error" tip.
                object = (JSONObject) objects[0];
                if (object == null) {
                    showTip(dxRuntimeContext, "attribute is null");
                    return;
                }
                OnChangeEntity onChangeEntity = object.toJavaObject(OnChangeEntity.class);
                // eventName is required; when it is null or empty, nothing is fired.
                if (StringUtil.isEmpty(onChangeEntity.eventName)) {
                    showTip(dxRuntimeContext, "js 定义需要接收eventName 为空");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                // The "args" key is always present and holds the event's own getArgs value,
                // whichever attribute path follows.
                map.put("args", dxExpressionEvent.getArgs());
                // A null or empty needAttribute list skips reflection and uses oldGetAttributes
                // alone. For example, a DXSwitchEvent then yields a map with args and isOn.
                if (onChangeEntity.needAttribute != null && onChangeEntity.needAttribute.size() != 0) {
                    try {
                        Class expressEventClass = dxExpressionEvent.getClass();
                        // getDeclaredField only sees fields declared on the event's exact runtime
                        // class. A name that is inherited from a superclass therefore raises
                        // NoSuchFieldException and sends the map to the fallback.
                        for (String filed : onChangeEntity.needAttribute) {
                            Field TextField = expressEventClass.getDeclaredField(filed);
                            TextField.setAccessible(true);
                            Object val = TextField.get(dxExpressionEvent);
                            // For text input, the "text" key takes getText().toString() instead of
                            // the raw field value, so the script receives a String whatever type
                            // the field holds.
                            if (dxExpressionEvent instanceof DXTextInputEvent && TextUtils.equals(filed, "text")) {
                                map.put(filed, ((DXTextInputEvent) dxExpressionEvent).getText().toString());
                            } else {
                                map.put(filed, val);
                            }
                        }
                    } catch (NoSuchFieldException |
                            SecurityException | IllegalAccessException | IllegalArgumentException e) {
                        // Values read before the failing name stay in the map, and
                        // oldGetAttributes then adds its type-based keys and may overwrite them.
                        // For example, needAttribute ["text", "missing"] on a DXTextInputEvent
                        // that declares text stores text, fails on missing, and the fallback sets
                        // text again.
                        TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/utils/DXGgOnChangeEventEventHandler", "", "sendEvent", 0);
                        MilavanLog.i(TAG, "反射获取失败 尝试老方式获取");
                        oldGetAttributes(dxExpressionEvent, map);
                    }
                } else {
                    oldGetAttributes(dxExpressionEvent, map);
                }

                // A CubeXJSManager is called directly. Any other engine object must declare
                // fireOnChangeEvent(Object, String, DXRuntimeContext) on its own class, where
                // reflection finds it.
                if (manager instanceof CubeXJSManager) {
                    ((CubeXJSManager) manager).fireOnChangeEvent(map, onChangeEntity.eventName, dxRuntimeContext);
                } else {
                    try {
                        Class<?>[] cls = {Object.class, String.class, DXRuntimeContext.class};
                        Method descMethod = manager.getClass().getDeclaredMethod("fireOnChangeEvent", cls);
                        descMethod.invoke(manager, map, onChangeEntity.eventName, dxRuntimeContext);
                    } catch (
                            NoSuchMethodException |
                                    SecurityException |
                                    IllegalAccessException |
                                    IllegalArgumentException |
                                    InvocationTargetException e) {
                        TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/utils/DXGgOnChangeEventEventHandler", "", "sendEvent", 0);
                        // Reflection failures here are only logged, so the script misses the event
                        // and no tip is shown.
                        MilavanLog.e(TAG, "invoke method failed :" + e.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any other failure while building or sending, such as a bad cast or a failed
                // conversion to OnChangeEntity, ends here and shows its message as a debug tip.
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/utils/DXGgOnChangeEventEventHandler", "", "sendEvent", 0);
                e.printStackTrace();
                showTip(dxRuntimeContext, "event error :" + e.getMessage());
            }

        } else {
            MilavanLog.d(TAG, "js manager is null");
        }
    }

    /**
     * 按事件类型获取参数，反射获取失败时使用
     */
    private void oldGetAttributes(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, HashMap<String, Object> map) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e5894a5f", new Object[]{this, dxExpressionEvent, map});
            return;
        }
        // Each instanceof check is independent, so an event matching several types gets every
        // matching key. offsetX and offsetY are written by both the recycler and the scroll
        // checks, and the later scroll values win for an event that is both.
        if (dxExpressionEvent instanceof DXTextInputEvent) {
            String text = ((DXTextInputEvent) dxExpressionEvent).getText().toString();
            map.put("text", text);
        }
        if (dxExpressionEvent instanceof DXCheckBoxEvent) {
            Object isChecked = ((DXCheckBoxEvent) dxExpressionEvent).isChecked();
            map.put("isChecked", isChecked);
        }

        if (dxExpressionEvent instanceof DXPageChangeEvent) {
            map.put(
                    "pageIndex", ((DXPageChangeEvent) dxExpressionEvent).pageIndex);
        }
        if (dxExpressionEvent instanceof DXRecyclerEvent) {
            DXRecyclerEvent event = (DXRecyclerEvent) dxExpressionEvent;
            map.put("deltaY", event.getDeltaY());
            map.put("deltaX", event.getDeltaX());
            map.put("offsetY", event.getOffsetY());
            map.put("offsetX", event.getOffsetX());
        }
        if (dxExpressionEvent instanceof DXRichTextLinkEvent) {
            Object target = ((DXRichTextLinkEvent) dxExpressionEvent).getLink();
            map.put("link", target);
        }
        if (dxExpressionEvent instanceof DXRichTextPressEvent) {
            Object target = ((DXRichTextPressEvent) dxExpressionEvent).getData();
            map.put("data", target);
        }

        if (dxExpressionEvent instanceof DXScrollEvent) {
            DXScrollEvent event = (DXScrollEvent) dxExpressionEvent;
            map.put("offsetX", event.getOffsetX());
            map.put("offsetY", event.getOffsetY());
        }
        if (dxExpressionEvent instanceof DXViewEvent) {
            int itemIndex = ((DXViewEvent) dxExpressionEvent).getItemIndex();
            map.put("itemIndex", itemIndex);
        }

        if (dxExpressionEvent instanceof DXSwitchEvent) {
            boolean isOn = ((DXSwitchEvent) dxExpressionEvent).isOn();
            map.put("isOn", isOn);
        }
    }

    private void showTip(DXRuntimeContext dxRuntimeContext, String tip) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("132f1ce0", new Object[]{this, dxRuntimeContext, tip});
            return;
        }
        // In release builds tips are dropped, so a rejected event leaves no visible trace beyond
        // the early return.
        if (AppUtils.isDebug()) {
            ToastUtil.showDebugToast(dxRuntimeContext.getContext(), tip);
        }
    }

}
