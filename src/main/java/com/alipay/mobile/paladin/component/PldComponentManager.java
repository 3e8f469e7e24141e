package com.alipay.mobile.paladin.component;

import android.support.annotation.Nullable;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the rich components by their id: one component per id, the latest made replacing an
 * earlier one.
 */
public final class PldComponentManager {

    private static final PldComponentManager INSTANCE = new PldComponentManager();

    private static final Map<String, PldComponent> components = new LinkedHashMap<>();

    public static PldComponentManager getInstance() {
        return INSTANCE;
    }

    /** The component of that id; null when there is none. */
    public static PldComponent getComponent(String componentId) {
        synchronized (INSTANCE) {
            return components.get(componentId);
        }
    }

    public synchronized PldComponent create(BaseFragmentActivity activity, String componentId, ComponentConfig config,
                                            @Nullable PldComponentLayout layout) {
        PldComponent component = PldComponent.create(activity, componentId, config, layout);
        components.put(componentId, component);
        return component;
    }

    public PldComponent create(BaseFragmentActivity activity, String componentId, ComponentConfig config) {
        return create(activity, componentId, config, null);
    }

    /** The components of the node the config names. */
    public synchronized List<PldComponent> getComponents(ComponentConfig config) {
        List<PldComponent> result = new ArrayList<>();
        for (PldComponent component : components.values()) {
            if (component.getConfig() != null && component.getConfig().matches(config)) {
                result.add(component);
            }
        }
        return result;
    }
}
