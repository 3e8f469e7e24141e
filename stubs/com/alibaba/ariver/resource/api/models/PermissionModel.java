/* Stand-in for the mini-app kernel's permission settings of an app or plug-in: the native API scopes
 * it declares, by scope name. */
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

public class PermissionModel {

    private JSONObject nativeApiScopeConfig;

    /** The model of a permission object ({"nativeApiScopeConfig": {...}}); null for none. */
    public static PermissionModel generateFromJSON(JSONObject permission) {
        if (permission == null) return null;
        PermissionModel model = new PermissionModel();
        model.nativeApiScopeConfig = permission.getJSONObject("nativeApiScopeConfig");
        return model;
    }

    public JSONObject getNativeApiScopeConfig() {
        return nativeApiScopeConfig;
    }

    public void setNativeApiScopeConfig(JSONObject nativeApiScopeConfig) {
        this.nativeApiScopeConfig = nativeApiScopeConfig;
    }
}
