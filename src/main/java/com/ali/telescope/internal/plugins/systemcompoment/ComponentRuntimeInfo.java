/*
 * Plain holder for a component's class name, numeric codes and JSON extras.
 */
package com.ali.telescope.internal.plugins.systemcompoment;

import org.json.JSONObject;

public class ComponentRuntimeInfo {
    public int what;
    public String className;
    public int type;
    public JSONObject extraInfo;
}
