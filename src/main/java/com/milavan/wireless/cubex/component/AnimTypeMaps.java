package com.milavan.wireless.cubex.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The class names of the app's IComponentDxManager implementations, whose DX event handlers
 * CubeXDxRegister registers by reflection. The app declares none, so the list is empty.
 */
public class AnimTypeMaps {
    private final List<String> classNames = new ArrayList<>();

    public List<String> getClassNames() {
        return classNames;
    }
}
