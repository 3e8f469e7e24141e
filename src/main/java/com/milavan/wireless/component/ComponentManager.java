/*
 * Keeps one static registry of IComponent instances keyed by their names and runs ComponentAction
 * requests. The static block fills the registry once, when the class loads, and registerComponent
 * can add more later. doAction wraps each action in a ComponentCallable and either submits it to
 * ThreadExecutor.TQ or runs it on the caller's thread. Each public method first checks the static
 * $ipChange and, when it holds an IpChange, hands the call to ipc$dispatch instead of running its
 * own body.
 */
package com.milavan.wireless.component;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.RouterComponent;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.flutter.register.FlutterComponent;
import com.milavan.wireless.components.hybrid.flutter.register.MiniAppRouterComponent;
import com.milavan.wireless.components.hybrid.windvane.component.WVComponent;
import com.milavan.wireless.components.prefetch.PrefetchComponent;
import com.milavan.wireless.concurrent.ThreadExecutor;
import com.milavan.wireless.cubex.component.CubeXDXHelperComponent;
import com.milavan.wireless.cubex.component.CubeXDxManagerComponent;
import com.milavan.wireless.cubex.component.CubexBottomSheetComponent;
import com.milavan.wireless.homepage.HomePageComponent;
import com.milavan.wireless.homepage.util.ClientInfoToSLSComponent;
import com.milavan.wireless.homepage.view.register.MMAdDataHolderComponent;
import com.milavan.wireless.homepage.view.register.ViewInflatePreLoadComponent;
import com.milavan.wireless.internal.msg.InternalMsgComponent;
import com.milavan.wireless.mvp.component.PersonalComponent;
import com.milavan.wireless.packagelist.register.PackageListJsManagerComponent;
import com.milavan.wireless.pickup.PickUpComponent;
import com.milavan.wireless.utils.abtest.ABTestComponent;
import com.milavan.wireless.widget.dx.DXComponent;

import java.util.concurrent.ConcurrentHashMap;

public class ComponentManager {
    /**
     * Null by default, so the instanceof checks fail and each method runs its local code.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = ComponentManager.class.getSimpleName();

    /**
     * Holds one entry per name. ConcurrentHashMap allows registration and lookup from different
     * threads without extra locking.
     */
    private static final ConcurrentHashMap<String, IComponent> COMPONENTS
            = new ConcurrentHashMap<String, IComponent>();

    static {
        // Without $ipChange, a null argument does nothing, since the body runs only when component
        // is not null.
        registerComponent(null);
        // If two components report the same getName(), the later line wins and the replacement is
        // logged as an error.
        registerComponent(new PersonalComponent());
        registerComponent(new RouterComponent());
        registerComponent(new FlutterComponent());
        registerComponent(new MiniAppRouterComponent());
        registerComponent(new WVComponent());
        registerComponent(new PrefetchComponent());
        registerComponent(new ABTestComponent());
        registerComponent(new DXComponent());
        registerComponent(new InternalMsgComponent());
        registerComponent(new HomePageComponent());
        registerComponent(new ClientInfoToSLSComponent());
        registerComponent(new MMAdDataHolderComponent());
        registerComponent(new ViewInflatePreLoadComponent());
        registerComponent(new PackageListJsManagerComponent());
        registerComponent(new PickUpComponent());
        registerComponent(new CubeXDXHelperComponent());
        registerComponent(new CubeXDxManagerComponent());
        registerComponent(new CubexBottomSheetComponent());
    }

    public static void registerComponent(IComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerComponent.(Lcom/milavan/wireless/component/IComponent;)V", new Object[]{component});
        } else if (component != null) {
            // Exceptions from getName() or the map are caught and logged, so one failing component
            // does not stop the remaining registrations in the static block.
            try {
                String name = component.getName();
                // Rejects both null and empty names, which also keeps null keys out of the map.
                if (TextUtils.isEmpty(name)) {
                    MilavanLog.e(TAG, "component " + component.getClass().getName() + " register with an empty name. abort this component.");
                    return;
                }
                // put returns the previous holder of the name, so a non-null value means a
                // replacement has already happened.
                IComponent oldComponet = COMPONENTS.put(name, component);
                if (oldComponet != null) {
                    MilavanLog.e(TAG, "component (" + component.getClass().getName() + ") with name:" + name + " has already exists, replaced:" + oldComponet.getClass().getName());
                } else if (ComponentAction.Companion.getDEBUG_LOG()) {
                    MilavanLog.d(TAG, "register component suactioness! component name = '" + name + "', class = " + component.getClass().getName());
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "registerComponent error=" + e.getMessage());
            }
        }
    }

    public static ComponentResult doAction(ComponentAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ComponentResult) ipChange.ipc$dispatch("doAction.(Lcom/milavan/wireless/component/ComponentAction;)Lcom/milavan/wireless/component/ComponentResult;", new Object[]{action});
        }
        // Read before the action runs so the debug log can name it.
        String id = action.getActionId();
        ComponentResult res;
        ComponentCallable callable = new ComponentCallable(action);
        // An async action returns null right after submission, without waiting for the callable or
        // reporting its outcome to this caller.
        if (action.getAsync()) {
            ThreadExecutor.TQ.submit(callable);
            return null;
        } else {
            // Any Exception from the call becomes ComponentResult.exception(TAG, e), so
            // synchronous callers get a result object instead of the exception. Errors still
            // propagate.
            try {
                res = callable.call();
            } catch (Exception e) {
                res = ComponentResult.exception(TAG, e);
            }
            if (ComponentAction.Companion.getDEBUG_LOG()) {
                MilavanLog.d(TAG, "action:" + id + " finished result:" + res);
            }
            return res;
        }
    }

    public static boolean hasComponent(String componentName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasComponent.(Ljava/lang/String;)Z", new Object[]{componentName})).booleanValue();
        }
        // True only when a component is registered under exactly that name.
        return getComponentByName(componentName) != null;
    }

    public static IComponent getComponentByName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IComponent) ipChange.ipc$dispatch("getComponentByName.(Ljava/lang/String;)Lcom/milavan/wireless/component/IComponent;", new Object[]{name});
        }
        // A null name makes ConcurrentHashMap.get throw NullPointerException rather than return
        // null.
        return COMPONENTS.get(name);
    }

    // 调用时触发类加载，完成静态注册
    public static void init() {
        // The local path does nothing further. Static initialization runs once per class loader,
        // so repeated calls register nothing again.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
        }
    }
}
