/*
 * A lazily created, process-wide registry that maps node names and view classes to their view
 * managers. The constructor fills it with nine built-in managers. It also caches, for each manager
 * class, a map from property name to setter. That map is built by reflection from WVCProperty and
 * WVCPropertyGroup annotations. The managers call getInstance during tree building to find a
 * manager for each child node's name.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.taobao.windvane.wvc.view.WVCFrameLayout;
import android.taobao.windvane.wvc.view.WVCImageView;
import android.taobao.windvane.wvc.view.WVCTextView;
import android.taobao.windvane.wvc.view.framework.WVCRootView;
import android.taobao.windvane.wvc.view.sideBar.WVCSideBar;
import android.taobao.windvane.wvc.view.slider.WVCSliderView;
import android.taobao.windvane.wvc.view.slider.WVStatusView;
import android.taobao.windvane.wvc.view.tablebar.WVCTableBar;
import android.taobao.windvane.wvc.view.tableview.WVCListView;
import android.taobao.windvane.wvc.viewmanager.prop.WVCProperty;
import android.taobao.windvane.wvc.viewmanager.prop.WVCPropertyGroup;
import android.taobao.windvane.wvc.viewmanager.prop.WVCPropertySetter;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WVCInstanceManager {

    private static WVCInstanceManager instance = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance. Every later call
     * also takes the lock.
     */
    public static synchronized WVCInstanceManager getInstance() {
        if (instance == null) {
            instance = new WVCInstanceManager();
        }
        return instance;
    }

    private final Map<String, WVCViewManager> nameToViewManager =
            new HashMap<String, WVCViewManager>();
    private final Map<Class<? extends View>, WVCViewManager> viewToViewManager =
            new HashMap<Class<? extends View>, WVCViewManager>();
    /**
     * Filled lazily by getOrCreatePropSetter, one entry per manager class, and never cleared.
     */
    private final Map<Class<? extends WVCViewManager>, Map<String, WVCPropertySetter>> classToMap =
            new HashMap<Class<? extends WVCViewManager>, Map<String, WVCPropertySetter>>();

    private WVCInstanceManager() {
        registryDefaultViewManagers();
    }

    private static WVCPropertySetter createPropSetter(Class<? extends WVCPropertySetter> clazz, Method method, int index) {
        WVCPropertySetter setter = null;
        try {
            // The setter class must declare an (int, Method) constructor. Any reflection failure
            // prints a stack trace and returns null, and the caller still stores that null under
            // the property name.
            setter = clazz.getDeclaredConstructor(new Class[] {int.class, Method.class}).newInstance(index, method);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return setter;
    }

    private static WVCPropertySetter createPropSetter(Class<? extends WVCPropertySetter> clazz, Method method) {
        // Single properties get index -1, while group members get 0 to n-1.
        return createPropSetter(clazz, method, -1);
    }

    private void registryDefaultViewManagers() {
        registry(new WVCRootViewManager(), WVCRootView.class);
        registry(new WVCFrameLayoutManager(), WVCFrameLayout.class);
        registry(new WVCImageViewManager(), WVCImageView.class);
        registry(new WVCTextViewManager(), WVCTextView.class);
        registry(new WVCListViewManager(), WVCListView.class);
        registry(new WVCSliderViewManager(), WVCSliderView.class);
        registry(new WVStatusViewManager(), WVStatusView.class);
        registry(new WVCTableBarManager(), WVCTableBar.class);
        registry(new WVCSideBarManager(), WVCSideBar.class);
    }

    public final void registry(WVCViewManager manager,
                               Class<? extends View> viewClass) {
        // put replaces any earlier entry, so a later registration with the same name or view class
        // takes over. "Root" and "View" stay distinct even though WVCRootViewManager extends
        // WVCFrameLayoutManager.
        nameToViewManager.put(manager.getName(), manager);
        viewToViewManager.put(viewClass, manager);
    }

    public WVCViewManager getViewManagerByName(String name) {
        return nameToViewManager.get(name);
    }

    public WVCViewManager getViewManagerByViewClass(Class<? extends View> clazz) {
        return viewToViewManager.get(clazz);
    }

    public WVCRootViewManager getWCVRootViewManager() {
        // The cast depends on "Root" being mapped to a WVCRootViewManager. If registry replaces it
        // with another manager type, this throws ClassCastException.
        return (WVCRootViewManager) getViewManagerByName("Root");
    }

    public Map<String, WVCPropertySetter> getOrCreatePropSetter(Class<? extends WVCViewManager> clazz) {
        Map<String, WVCPropertySetter> map = classToMap.get(clazz);
        if (map == null) {
            map = new HashMap<String, WVCPropertySetter>();
            // getMethods returns public methods, inherited ones included, so annotated setters in
            // superclasses are picked up. If two methods claim the same name, the one that wins
            // depends on the unspecified order of getMethods.
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                WVCProperty property = method.getAnnotation(WVCProperty.class);
                WVCPropertyGroup group = method.getAnnotation(WVCPropertyGroup.class);
                WVCPropertySetter setter;
                // When a method carries both annotations, WVCProperty wins and the group is
                // ignored.
                if (property != null) {
                    setter = createPropSetter(property.type(), method);
                    map.put(property.name(), setter);
                } else if (group != null) {
                    // A group named {"a", "b"} yields two setters on the same method, with index 0
                    // under "a" and index 1 under "b".
                    for (int i = 0; i < group.name().length; ++i) {
                        setter = createPropSetter(group.type(), method, i);
                        map.put(group.name()[i], setter);
                    }
                }
            }
            classToMap.put(clazz, map);
        }
        return map;
    }
}
