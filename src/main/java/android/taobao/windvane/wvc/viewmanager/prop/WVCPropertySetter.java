/*
 * Base for setters that parse a raw string property and apply it to a view by reflectively
 * invoking a WVCViewManager method. Subclasses supply only extractProp. updateView passes either
 * (view, value) or (view, groupIndex, value), depending on whether a group index was given. After
 * the call it clears the argument array.
 */
package android.taobao.windvane.wvc.viewmanager.prop;

import android.taobao.windvane.wvc.viewmanager.WVCViewManager;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述：处理属性的setter
 */
public abstract class WVCPropertySetter {
    /**
     * Marks a setter whose method takes only the view and the value, with no index argument.
     */
    public static final int NO_GROUP = -1;
    private int index;
    private Method setter;

    /**
     * Static arrays shared by every instance and call; updateView nulls their slots after invoking
     * so the view and value are not kept reachable.
     */
    private static final Object[] VIEW_MGR_ARGS = new Object[2];
    private static final Object[] VIEW_MGR_GROUP_ARGS = new Object[3];

    public WVCPropertySetter(int groupIndex, Method setter) {
        this.index = groupIndex;
        this.setter = setter;
    }

    public void updateView(WVCViewManager wvcViewManager, View view, String value) {
        try {
            if( index == NO_GROUP ) {
                VIEW_MGR_ARGS[0] = view;
                VIEW_MGR_ARGS[1] = extractProp(value);
                setter.invoke(wvcViewManager, VIEW_MGR_ARGS);
                VIEW_MGR_ARGS[0] = null;
                VIEW_MGR_ARGS[1] = null;
            } else {
                VIEW_MGR_GROUP_ARGS[0] = view;
                // The int index is autoboxed to Integer for the middle parameter.
                VIEW_MGR_GROUP_ARGS[1] = index;
                VIEW_MGR_GROUP_ARGS[2] = extractProp(value);
                setter.invoke(wvcViewManager, VIEW_MGR_GROUP_ARGS);
                VIEW_MGR_GROUP_ARGS[0] = null;
                VIEW_MGR_GROUP_ARGS[1] = null;
                VIEW_MGR_GROUP_ARGS[2] = null;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    protected abstract Object extractProp(String rawValue);
}
