package com.taobao.weapp.data;

import android.text.TextUtils;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.adapter.WeAppImageQuality;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppDataBindingDO;

import java.util.Map;

/**
 * A component's view of its engine's data pool (stand-in for the engine's type): an operand that
 * names a pool path ("$...") is read from the pool, one that names a foreach item path ("&...") is
 * read from the component's item, any other value stands for itself. It also reads the component's
 * data binding (name to value or path).
 */
public class WeAppDataManager extends WeAppDataBindingManager {

    private final WeAppEngine mEngine;
    private final WeAppComponent mComponent;

    public WeAppDataManager(WeAppEngine engine) {
        this.mEngine = engine;
        this.mComponent = null;
    }

    public WeAppDataManager(WeAppComponent component) {
        this.mComponent = component;
        this.mEngine = component != null ? component.getEngine() : null;
    }

    @Override
    public Object getObjectFromDataPool(String key) {
        if (key == null) return null;
        if (key.startsWith("$")) {
            return mEngine != null ? mEngine.getFromDataPool(key) : null;
        }
        if (key.startsWith("&")) {
            Map<String, Object> item = mComponent != null ? mComponent.getExData() : null;
            return item == null ? null : WeAppDataParser.getObjectFromDataPool("$" + key.substring(1), item);
        }
        return key;
    }

    /** The data pool's value under the key (a plain key or a "$" path). */
    public Object getFromDataPool(String key) {
        return mEngine == null ? null : mEngine.getFromDataPool(key);
    }

    /** Whether a condition operand names a data pool path that holds a value now. */
    public boolean existKeyInCache(Object key, WeAppComponent component) {
        return key instanceof String && ((String) key).startsWith("$") && mEngine != null
                && mEngine.getFromDataPool((String) key) != null;
    }

    /** The value a data binding name gives: the bound value, read from the pool when it is a path. */
    public Object getFromDataBinding(String name) {
        WeAppDataBindingDO binding = getDataBinding();
        if (binding == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Object value = binding.get(name);
        return value instanceof String ? getObjectFromDataPool((String) value) : value;
    }

    public String getStringFromDataBinding(String name) {
        Object value = getFromDataBinding(name);
        return value == null ? null : value.toString();
    }

    private WeAppDataBindingDO getDataBinding() {
        return mComponent != null && mComponent.getConfigurableViewDO() != null
                ? mComponent.getConfigurableViewDO().dataBinding : null;
    }

    /** Whether the component's data comes from an API of its own (data binding "api"). */
    public boolean hasApi() {
        WeAppDataBindingDO binding = getDataBinding();
        return binding != null && !TextUtils.isEmpty(binding.getString("api"));
    }

    /**
     * Asks the component's API through the engine; the answer goes into the data pool under the
     * binding's "dataKey" (else the API name) and the component is drawn again.
     */
    public void sendRequest(boolean refresh, Map<String, Object> params) {
        if (!hasApi() || mEngine == null) {
            return;
        }
        mEngine.sendComponentRequest(mComponent, getDataBinding(), params);
    }

    /** Whether a carousel turns its pages by itself (data binding "autoScroll", on unless false). */
    public boolean isEnableAutoScroll() {
        Object value = getFromDataBinding("autoScroll");
        return value == null || !"false".equalsIgnoreCase(value.toString());
    }

    /** The image quality the data binding asks for ("imageQuality": high, normal or low); normal by default. */
    public WeAppImageQuality getImageQualityFromDataBinding() {
        Object value = getFromDataBinding("imageQuality");
        if (value != null) {
            for (WeAppImageQuality quality : WeAppImageQuality.values()) {
                if (quality.name().equalsIgnoreCase(value.toString())) {
                    return quality;
                }
            }
        }
        return WeAppImageQuality.NORMAL;
    }
}
