/*
 * Turns a component data object into a live WeAppComponent. generateFromParent first gives a child
 * data object its parent's depth, a derived id and the foreach and list indexes, then hands it to
 * newInstance. newInstance resolves the final type through the engine, looks up the registered
 * class in WeAppComponentManager and calls that class's five-argument constructor reflectively. A
 * missing engine, activity, data object, class or constructor ends in a null return rather than an
 * exception.
 */
package com.taobao.weapp.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Creates components from their data objects.
 */
public class WeAppComponentFactory {

    /**
     * create component from parent
     */
    public static WeAppComponent generateFromParent(Activity weAppActivity, WeAppComponentDO componentWappDO, WeAppComponentDO parentComponentDO, View listView, WeAppEngine weAppEngine, Map<String, Object> exData, int index, boolean isHeaderView) {
        // Without a parent the child keeps its own level and id and goes straight to newInstance,
        // which rejects a null child itself.
        if (parentComponentDO != null && componentWappDO != null) {
            componentWappDO.level = parentComponentDO.level + 1;
            // The id is the parent id plus the position: parent "root_2" and index 0 give
            // "root_2_0". The ListView branch below may override it.
            componentWappDO.id = parentComponentDO.id + "_" + index;
            componentWappDO.isLoad = true;
            // A child that did not come from a foreach takes the parent's foreach position and
            // array size, so its bindings resolve against the enclosing iteration.
            // Foreach-generated children keep their own values.
            if (!componentWappDO.isFromForEach()) {
                componentWappDO.setForeachIndex(parentComponentDO.getForeachIndex());
                componentWappDO.foreachArraySize = parentComponentDO.foreachArraySize;
            }
            componentWappDO.setListIndex(parentComponentDO.getListIndex());
            componentWappDO.isListContainForeach = parentComponentDO.isListContainForeach;
            // Inside a ListView the id marks header or footer: parent "list", index 1 and a header
            // give "list_headrView_1", which keeps header and footer ids apart.
            if (listView != null && listView instanceof ListView) {
                if (isHeaderView) {
                    componentWappDO.id = parentComponentDO.id + "_headrView_" + index;
                } else {
                    componentWappDO.id = parentComponentDO.id + "_footerView_" + index;
                }
            }
        }
        return newInstance(weAppActivity, componentWappDO, listView, weAppEngine, exData);
    }

    /**
     * create one & only one class, dynamic create component
     *
     * @param weAppActivity
     * @param componentWappDO
     * @param listView
     */
    public static WeAppComponent newInstance(Activity weAppActivity, WeAppComponentDO componentWappDO, View listView, WeAppEngine weAppEngine, Map<String, Object> exData) {
        if (weAppEngine == null || weAppActivity == null) {
            return null;
        }

        if (componentWappDO == null) {
            return null;
        }

        //in native mode a native module type takes priority, otherwise the component is resolved from the library.
        if (WeAppConfig.isAndroidNative) {
            // A non-empty native type only overwrites the type on the same object. The library
            // lookup can instead return a different object or none, which is why the null check
            // follows.
            String componentType = weAppEngine.getNativeModuleType(componentWappDO);
            if (!TextUtils.isEmpty(componentType)) {
                componentWappDO.type = componentType;
            } else {
                componentWappDO = weAppEngine.getComponentFromLibrary(componentWappDO);
            }
        } else {
            componentWappDO = weAppEngine.getComponentFromLibrary(componentWappDO);
        }


        // getComponentFromLibrary may return null, and then no component is built.
        if (componentWappDO == null) {//not-null check
            return null;
        }

        // look up the registered class for this type
        Class<? extends WeAppComponent> componentCls = WeAppComponentManager.getComponentClass(componentWappDO.getType());
        // A type with no class in either the custom registry or the built-in table yields null.
        if (componentCls == null) {
            return null;
        } else {
            try {
                if (WeAppComponent.class.isAssignableFrom(componentCls)) {
                    // A component class must expose a public constructor with exactly these five
                    // parameter types in this order. Otherwise getConstructor throws, and the
                    // catch turns that into a null return.
                    Constructor<?> constructorComponent = componentCls.getConstructor(new Class[]{Activity.class, WeAppComponentDO.class, View.class, WeAppEngine.class, Map.class});
                    return (WeAppComponent) constructorComponent
                            .newInstance(weAppActivity, componentWappDO, listView, weAppEngine, exData);
                }
            } catch (Exception e) {
                // Construction failures are logged only in debuggable builds; release builds
                // return null silently.
                if (ConfigUtils.isApkDebugable()) {
                    LogUtils.print("init configurableComponent(" + componentCls + ") failed:" + e.getMessage());
                    LogUtils.printStackTrace(e);
                }
            }
        }
        return null;
    }

}
