/*
 * Maps component type strings to WeAppComponent classes. A built-in table is filled once in the
 * static block, and a separate registry holds classes registered at runtime. Lookups go through
 * getFromKV from the base manager, which is given both maps. getType normalises raw type strings
 * by cutting off everything from the first underscore and by falling back to "view" when the
 * string is empty. As a result an id-like value such as "label_3" resolves to the "label" entry,
 * and "container" can defer to its parent's type.
 */
package com.taobao.weapp.component;

import android.text.TextUtils;

import com.taobao.weapp.component.defaults.WeAppBanner;
import com.taobao.weapp.component.defaults.WeAppButton;
import com.taobao.weapp.component.defaults.WeAppCountDownTimerView;
import com.taobao.weapp.component.defaults.WeAppDashedLineView;
import com.taobao.weapp.component.defaults.WeAppEditText;
import com.taobao.weapp.component.defaults.WeAppFrameLayout;
import com.taobao.weapp.component.defaults.WeAppGridView;
import com.taobao.weapp.component.defaults.WeAppImageView;
import com.taobao.weapp.component.defaults.WeAppLazyLinearLayout;
import com.taobao.weapp.component.defaults.WeAppLinearLayout;
import com.taobao.weapp.component.defaults.WeAppListView;
import com.taobao.weapp.component.defaults.WeAppRelativeLayout;
import com.taobao.weapp.component.defaults.WeAppScrollView;
import com.taobao.weapp.component.defaults.WeAppSimpleTabView;
import com.taobao.weapp.component.defaults.WeAppSliderView;
import com.taobao.weapp.component.defaults.WeAppTextView;
import com.taobao.weapp.component.defaults.WeAppWebView;
import com.taobao.weapp.register.WeAppRegisterManager;
import com.taobao.weapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * component registry
 *
 */
public class WeAppComponentManager extends WeAppRegisterManager {

    public static final String CONTAINER_TYPE = "container";
    public static final String ABSOLUTELAYOUT_TYPE = "absoluteLayout";
    public static final String FRAMELAYOUT_TYPE = "frameLayout";
    public static final String LINEARLAYOUT_TYPE = "linearLayout";
    public static final String SCROLLVIEW_TYPE = "scrollView";

    public static final String DEFAULT_COMPONENT_TYPE = "view";

    /**
     * Holds runtime registrations, filled by register and emptied by clearAllCustom. It is kept
     * apart from DEFAULT_COMPONENT_MAP, so clearing custom entries leaves the built-in types in
     * place.
     */
    protected static Map<String, Class<? extends WeAppComponent>> registry = new HashMap<String, Class<? extends WeAppComponent>>();

    /**
     * Built-in type table in which several types can share one class; for example "textField",
     * "textArea" and "password" all map to WeAppEditText.
     */
    protected static Map<String, Class<? extends WeAppComponent>> DEFAULT_COMPONENT_MAP = new HashMap<String, Class<? extends WeAppComponent>>();

    static {
        // Both "view" and "container" map to the base WeAppComponent class, and "absoluteLayout"
        // is served by WeAppRelativeLayout.
        DEFAULT_COMPONENT_MAP.put(DEFAULT_COMPONENT_TYPE, WeAppComponent.class);
        DEFAULT_COMPONENT_MAP.put(CONTAINER_TYPE, WeAppComponent.class);
        DEFAULT_COMPONENT_MAP.put(ABSOLUTELAYOUT_TYPE, WeAppRelativeLayout.class);
        DEFAULT_COMPONENT_MAP.put(FRAMELAYOUT_TYPE, WeAppFrameLayout.class);
        DEFAULT_COMPONENT_MAP.put(LINEARLAYOUT_TYPE, WeAppLinearLayout.class);
        DEFAULT_COMPONENT_MAP.put(SCROLLVIEW_TYPE, WeAppScrollView.class);
        DEFAULT_COMPONENT_MAP.put("label", WeAppTextView.class);
        DEFAULT_COMPONENT_MAP.put("image", WeAppImageView.class);
        DEFAULT_COMPONENT_MAP.put("button", WeAppButton.class);
        DEFAULT_COMPONENT_MAP.put("list", WeAppListView.class);
        DEFAULT_COMPONENT_MAP.put("webView", WeAppWebView.class);
        DEFAULT_COMPONENT_MAP.put("grid", WeAppGridView.class);
        DEFAULT_COMPONENT_MAP.put("sliderView", WeAppSliderView.class);
        DEFAULT_COMPONENT_MAP.put("dashedLine", WeAppDashedLineView.class);
        DEFAULT_COMPONENT_MAP.put("banner", WeAppBanner.class);
        DEFAULT_COMPONENT_MAP.put("simpleTabView", WeAppSimpleTabView.class);
        DEFAULT_COMPONENT_MAP.put("textField", WeAppEditText.class);
        DEFAULT_COMPONENT_MAP.put("textArea", WeAppEditText.class);
        DEFAULT_COMPONENT_MAP.put("password", WeAppEditText.class);
        DEFAULT_COMPONENT_MAP.put("countDown", WeAppCountDownTimerView.class);
        DEFAULT_COMPONENT_MAP.put("lazylinearLayout", WeAppLazyLinearLayout.class);
    }

    /**
     * Both maps are handed to the base-class lookup, which decides the order in which they are
     * consulted.
     */
    public static Class<? extends WeAppComponent> getComponentClass(String type) {
        return getFromKV(type, registry, DEFAULT_COMPONENT_MAP);
    }

    /**
     * register component, type is component's configurable component type
     *
     * @param type
     * @param componentType
     */
    public static boolean register(String type, Class<? extends WeAppComponent> componentType) {
        // Passes "component" as the kind label to the base register call, together with the
        // registry this manager owns.
        return register("component", registry, type, componentType, null);
    }

    /**
     * if is a sub component, may be different id, standardlize
     *
     * @param type
     * @param parentType
     */
    public static String getType(String type, String parentType) {

        // Example: "container_1" normalises to "container", so the parent's normalised type is
        // used instead, and a parentType of "linearLayout_2" gives "linearLayout". Any other type
        // is returned as normalised.
        type = getType(type);
        if (CONTAINER_TYPE.equals(type)) {
            type = getType(parentType);
        }
        return type;
    }

    public static String getType(String type) {
        // Null or empty maps to "view". Otherwise only the part before the first underscore is
        // kept, so "image_0_1" becomes "image".
        if (TextUtils.isEmpty(type)) {
            type = DEFAULT_COMPONENT_TYPE;
        } else if (type.indexOf("_") >= 0) {
            type = StringUtils.substring(type, 0, type.indexOf("_"));
        }
        return type;
    }

    public static void clearAllCustom() {
        // Only custom registrations are cleared; the built-in table is not touched.
        clearAllCustom(registry);
    }

}
