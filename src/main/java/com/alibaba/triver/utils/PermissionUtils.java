/*
 * Gathers the native API scope names an app may use. It merges the keys of the
 * nativeApiScopeConfig object from the app's own permission model, from each plugin listed in its
 * app info and from each dynamic plugin into one HashSet. Duplicate names collapse, and any null
 * model, plugin list, plugin or config is skipped, so the result is never null but may be empty.
 */
package com.alibaba.triver.utils;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class PermissionUtils {
    public static Set<String> collectNativeApiScopes(AppModel appModel, DynamicPluginInfo dynamicPluginModel) {

        Set<String> nativeApiScopes = new HashSet<>();
        // appModel is dereferenced without a check, so callers must pass a non-null model.
        PermissionModel appxPermissionModel = appModel.getPermissionModel();
        if (appxPermissionModel != null) {
            JSONObject appScope = appxPermissionModel.getNativeApiScopeConfig();
            if (appScope != null) {
                nativeApiScopes.addAll(appScope.keySet());
            }
        }
        if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null) {
            for (PluginModel plugin : appModel.getAppInfoModel().getPlugins()) {
                if (plugin != null) {
                    // Each plugin's permission JSON is parsed into a fresh model, and a null
                    // result adds nothing. For example, app keys {a} plus plugin keys {a, b} give
                    // {a, b}.
                    PermissionModel model = PermissionModel.generateFromJSON(plugin.getPermission());
                    if (model != null) {
                        JSONObject pluginScope = model.getNativeApiScopeConfig();
                        if (pluginScope != null) {
                            nativeApiScopes.addAll(pluginScope.keySet());
                        }
                    }
                }
            }
        }
        // dynamicPluginModel is optional; when it is null, this pass is skipped.
        if (dynamicPluginModel != null && dynamicPluginModel.getPluginModels() != null) {
            for (PluginModel plugin : dynamicPluginModel.getPluginModels()) {
                if (plugin != null) {
                    PermissionModel model = PermissionModel.generateFromJSON(plugin.getPermission());
                    if (model != null) {
                        JSONObject pluginScope = model.getNativeApiScopeConfig();
                        if (pluginScope != null) {
                            nativeApiScopes.addAll(pluginScope.keySet());
                        }
                    }
                }
            }
        }
        return nativeApiScopes;
    }
}
