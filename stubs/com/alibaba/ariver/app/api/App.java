/* Stand-in for the mini-app kernel's app: its id and start parameters, and the page it shows. */
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface App extends com.alibaba.ariver.kernel.api.node.Node {
    String getAppId();

    Bundle getStartParams();

    Bundle getSceneParams();

    Page getActivePage();

    void exit();

    /** What the kernel keeps for the app by type (its model, plug-ins...); null when none is kept. */
    <T> T getData(Class<T> type);

    /** The engine running the app. */
    com.alibaba.ariver.engine.api.RVEngine getEngineProxy();

    /** Where the app runs: its hosting context. */
    AppContext getAppContext();

    /** Whether the app still shows the first page it opened (no other page was pushed). */
    boolean isFirstPage();

    /** The kernel's extensions, where the app's own extensions are registered. */
    default com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager() {
        return com.alibaba.ariver.kernel.api.extension.ExtensionManager.getInstance();
    }

    /** The model the kernel keeps for the app (null when none is kept). */
    default com.alibaba.ariver.resource.api.models.AppModel getAppModel() {
        return getData(com.alibaba.ariver.resource.api.models.AppModel.class);
    }

    /** The app's name, from its model (null when none is kept). */
    default String getAppName() {
        com.alibaba.ariver.resource.api.models.AppModel model = getAppModel();
        return model != null && model.getAppInfoModel() != null ? model.getAppInfoModel().getName() : null;
    }

    /** The app's version, from the model the kernel keeps for it (null when none is kept). */
    default String getAppVersion() {
        com.alibaba.ariver.resource.api.models.AppModel model = getData(com.alibaba.ariver.resource.api.models.AppModel.class);
        return model != null ? model.getAppVersion() : null;
    }
}
