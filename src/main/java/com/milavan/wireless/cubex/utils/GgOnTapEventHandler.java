/*
 * Routes DinamicX tap events to a JS engine and plays animation actions natively first.
 * handleEvent removes each JSONObject argument or JSONArray entry whose actionType is "ANIMATE",
 * runs it through CNBDXAnimator from its actionParams string, and keeps the other arguments in
 * order. The first remaining argument goes to fireTemplateEvent on the JS manager registered for
 * the context's engine id. BaseDXJSManager is called directly; any other manager is called by
 * reflection. Two remote switches read through getConfig3() control the animation stripping and
 * the lone-null check.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.anim.CNBDXAnimator;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.cubex.js.base.BaseDXJSManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * 通过DinamicX调用js的事件
 */
public class GgOnTapEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static transient volatile IpChange $ipChange;

    public static final String TAG = "DXGgOnTapEventHandler";

    public static final long SerialVersionId = 4878106719499717431L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, context}); return;}
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext context) {
        // A null result means every argument was an animation. The check below then ends the
        // event, so JS is not called.
        args = stripAnimateActions(args, context);
        if (args == null || args.length == 0 || context == null) {
            return;
        }
        // 默认开关默认true
        boolean isOpen = ServiceLocator.instance.getConfig3().isTrue("milavan_live_video",
            "gg_on_tap_first_item_check_null", true);
        // With the switch off, a single null argument survives stripping as [null] and reaches
        // fireTemplateEvent as null.
        if (isOpen && args.length == 1 && args[0] == null) {
            // 只有一个空参数时不处理
            return;
        }
        // Only args[0] is handed to the JS manager; later arguments are not forwarded.
        Object jsManager = CubeXJSEngines.getJSManager(context.bnC().bnB().getEngineId());
        if (jsManager != null) {
            Class<?> aClass;
            // A manager of any other type must declare fireTemplateEvent(Object, DXRuntimeContext)
            // on its own class, because getDeclaredMethod does not search superclasses.
            if (jsManager instanceof BaseDXJSManager) {
                ((BaseDXJSManager) jsManager).fireTemplateEvent(args[0], context);
            }else {
                aClass = jsManager.getClass();
                try {
                    Method fireTemplateEvent = aClass.getDeclaredMethod("fireTemplateEvent", Object.class,
                            DXRuntimeContext.class);
                    fireTemplateEvent.setAccessible(true);
                    fireTemplateEvent.invoke(jsManager, args[0], context);
                } catch (Exception e) {
                    // This catches lookup failures, access failures and exceptions thrown by the
                    // invoked method. The event is then dropped after logging.
                    MilavanLog.e(TAG, e.getMessage());
                    showTip(context, "非CubeXJSManager 无法找到处理dx事件方法");
                }
            }

        } else {
            MilavanLog.i(TAG, "js manager is null");
        }
    }

    /**
     * Shows msg as a toast only when AppUtils.isDebug() is true; in other builds it does nothing.
     */
    private void showTip(DXRuntimeContext context, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("132f1ce0", new Object[]{this, context, msg});return;}
        if (AppUtils.isDebug()) {
            ToastUtil.showDebugToast(context.getContext(), msg);
        }
    }

    /**
     * 将ANIMATE类型的事件抽离出来自己处理，如果只有ANIMATE事件返回null
     *
     * @param args    事件参数
     * @param context 上下文
     * @return 返回不包含动画事件的数组
     */
    private Object[] stripAnimateActions(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (Object[]) ipChange.ipc$dispatch("dbefc03a", new Object[]{this, args, context});
        // Input with nothing to strip is returned unchanged, and the caller's own null or empty
        // check then decides.
        if (args == null || args.length == 0 || context == null) {
            return args;
        }
        // With the common/ggOnTap_animation_event_hook switch off, ANIMATE actions are not
        // intercepted and reach JS like any other argument.
        if (!ServiceLocator.instance.getConfig3().isTrue("common",
                "ggOnTap_animation_event_hook", true)) {
            return args;
        }
        // Arguments keep their order. For example, [{actionType:"ANIMATE"}, "x"] plays one
        // animation and becomes ["x"].
        ArrayList<Object> result = new ArrayList<>();
        for (Object arg : args) {
            if (arg instanceof JSONArray) {
                hookAnimationArray(arg, context, result);
            } else if (arg instanceof JSONObject) {
                hookAnimationObject(arg, context, result);
            } else {
                result.add(arg);
            }
        }
        // An empty list becomes null rather than an empty array.
        if (!result.isEmpty()) {
            return result.toArray();
        }
        return null;
    }

    /**
     * 仅拦截字符串形式的动效事件
     */
    private void hookAnimationString(Object arg, DXRuntimeContext context, ArrayList<Object> result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("77a83215", new Object[]{this, arg, context, result});return;}
        if (!(arg instanceof String)) {
            result.add(arg);
            return;
        }
        String str = arg.toString();
        if (!(str.contains("actionType") && str.contains("ANIMATE") &&
                str.contains("animations") && str.contains("group"))) {
            result.add(arg);
            return;
        }
        JSONObject animationData = null;
        try {
            animationData = JSONObject.parseObject(str);
        } catch (Exception e) {
            MilavanLog.e(TAG, "hookAnimationByString error", e);
        }
        if (animationData == null || animationData.isEmpty()) {
            result.add(arg);
            return;
        }
        if (!TextUtils.equals(animationData.getString("actionType"), "ANIMATE")) {
            result.add(arg);
            return;
        }
        CNBDXAnimator.Companion.runAnimJson(animationData.getString("actionParams"), context);
    }

    /**
     * 1.拦截动效对象事件
     * 2.其他事件加入结果交给js处理
     */
    private void hookAnimationObject(Object arg, DXRuntimeContext context, ArrayList<Object> result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("af990d34", new Object[]{this, arg, context, result});return;}
        if (!(arg instanceof JSONObject)) {
            result.add(arg);
            return;
        }
        JSONObject jsonObject = (JSONObject) arg;
        // An empty object is passed on to JS and is not treated as an animation.
        if (jsonObject.isEmpty()) {
            result.add(arg);
            return;
        }
        // Only an exact "ANIMATE" is consumed. A missing actionType reads as null, so the object
        // goes to JS.
        if (!TextUtils.equals(jsonObject.getString("actionType"), "ANIMATE")) {
            result.add(arg);
            return;
        }
        // The object is not added to result, so JS never sees it; only its actionParams string
        // drives the animation.
        CNBDXAnimator.Companion.runAnimJson(jsonObject.getString("actionParams"), context);
    }

    /**
     * 1.拦截动效数组事件或者其他普通事件
     * 2.不包含动效事件的数组加入结果交给js处理,如果只包含动效事件，则不加入
     */
    private void hookAnimationArray(Object arg, DXRuntimeContext context, ArrayList<Object> result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("e789e853", new Object[]{this, arg, context, result});return;}
        if (!(arg instanceof JSONArray)) {
            result.add(arg);
            return;
        }
        JSONArray jsonArray = (JSONArray) arg;
        if (jsonArray.isEmpty()) {
            result.add(arg);
            return;
        }
        // The array is rebuilt, so JS receives a new JSONArray even when nothing was removed.
        JSONArray jsonArrayWithoutAnimation = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            Object item = jsonArray.get(i);
            if (!(item instanceof Map)) {
                // Null entries and non-object values are kept so JS still receives them.
                jsonArrayWithoutAnimation.add(item);
                continue;
            }
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (!TextUtils.equals(jsonObject.getString("actionType"), "ANIMATE")) {
                jsonArrayWithoutAnimation.add(jsonObject);
                continue;
            }
            // ANIMATE entries play in array order as they are met and are left out of the rebuilt
            // array.
            CNBDXAnimator.Companion.runAnimJson(jsonObject.getString("actionParams"), context);
        }
        // An array made only of ANIMATE entries adds nothing. For example, two ANIMATE items play
        // two animations and leave result unchanged.
        if (!jsonArrayWithoutAnimation.isEmpty()) {
            result.add(jsonArrayWithoutAnimation);
        }
    }

    // 按方法名分发到父类实现
    public static Object ipc$super(GgOnTapEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/at"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }
}
