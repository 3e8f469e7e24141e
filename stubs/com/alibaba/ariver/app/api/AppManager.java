/* Stand-in for the mini-app kernel (a host program): the stack of mini apps it runs; no renderer here, so it holds the apps something pushed. */
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Stack;

@DefaultImpl("com.alibaba.ariver.app.api.AppManager$Default")
public interface AppManager extends Proxiable {

    Stack<App> getAppStack();

    /** Starts the app of that id with its start and scene parameters and puts it on the stack. */
    App startApp(String appId, android.os.Bundle startParams, android.os.Bundle sceneParams);

    class Default implements AppManager {
        private final Stack<App> stack = new Stack<>();

        @Override
        public Stack<App> getAppStack() {
            return stack;
        }

        @Override
        public App startApp(String appId, android.os.Bundle startParams, android.os.Bundle sceneParams) {
            StartedApp app = new StartedApp(this, appId, startParams, sceneParams);
            stack.push(app);
            return app;
        }
    }

    /** An app this manager started: its id, parameters and bound context; it has no pages (no
     * renderer here), so page-ready listeners are kept but never told. */
    class StartedApp implements App {
        private final Default manager;
        private final String appId;
        private final android.os.Bundle startParams;
        private final android.os.Bundle sceneParams;
        private final java.util.List<PageReadyListener> pageReadyListeners = new java.util.ArrayList<>();
        private AppContext appContext;
        private String state = "created";

        StartedApp(Default manager, String appId, android.os.Bundle startParams, android.os.Bundle sceneParams) {
            this.manager = manager;
            this.appId = appId;
            this.startParams = startParams != null ? startParams : new android.os.Bundle();
            this.sceneParams = sceneParams != null ? sceneParams : new android.os.Bundle();
        }

        public String getState() {
            return state;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public android.os.Bundle getStartParams() {
            return startParams;
        }

        @Override
        public android.os.Bundle getSceneParams() {
            return sceneParams;
        }

        @Override
        public Page getActivePage() {
            return null;
        }

        @Override
        public void exit() {
            state = "exited";
            manager.stack.remove(this);
        }

        @Override
        public <T> T getData(Class<T> type) {
            return null;
        }

        @Override
        public com.alibaba.ariver.engine.api.RVEngine getEngineProxy() {
            return null;
        }

        @Override
        public AppContext getAppContext() {
            return appContext;
        }

        @Override
        public boolean isFirstPage() {
            return true;
        }

        @Override
        public void bindContext(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void addPageReadyListener(PageReadyListener listener) {
            if (listener != null) {
                pageReadyListeners.add(listener);
            }
        }

        @Override
        public void start() {
            state = "started";
        }

        @Override
        public void resume() {
            state = "resumed";
        }

        @Override
        public void pause() {
            state = "paused";
        }
    }
}
