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

    /** The pages the app holds, bottom first. */
    default int getChildCount() {
        return getActivePage() != null ? 1 : 0;
    }

    /** The page at that index (0 is the first page opened); null when there is none. */
    default Page getPageByIndex(int index) {
        return index == getChildCount() - 1 ? getActivePage() : null;
    }

    default int getIndexOfChild(Page page) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPageByIndex(i) == page) {
                return i;
            }
        }
        return -1;
    }

    /** Takes the page out of the app's pages. */
    default void removeChild(Page page) {
    }

    /** Goes back (or forward, for a negative step count) that many pages; the callback may be null. */
    default void popTo(int step, boolean animated, com.alibaba.ariver.engine.api.bridge.model.GoBackCallback callback) {
    }

    /** A back press; true when the app went back a page. */
    default boolean backPressed() {
        return false;
    }

    /** Starts the app again from its server's latest version. */
    default void restartFromServer(Bundle startParams) {
    }

    /** Told when the app's first page is ready. */
    interface PageReadyListener {
        void onPageReady(Page page);
    }

    default void addPageReadyListener(PageReadyListener listener) {
    }

    /** Gives the app the context it runs in. */
    default void bindContext(AppContext appContext) {
    }

    /** Starts, resumes and pauses the app. */
    default void start() {
    }

    default void resume() {
    }

    default void pause() {
    }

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
