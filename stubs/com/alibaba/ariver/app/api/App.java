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

    /** The app's version, from the model the kernel keeps for it (null when none is kept). */
    default String getAppVersion() {
        com.alibaba.ariver.resource.api.models.AppModel model = getData(com.alibaba.ariver.resource.api.models.AppModel.class);
        return model != null ? model.getAppVersion() : null;
    }
}
