package com.taobao.weapp.render;

import android.view.ViewTreeObserver;

/**
 * Reports the first global layout of the root view to the engine as the end of hardware rendering.
 */
class HardwareRenderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WeAppHardwareRenderManager manager;

    HardwareRenderLayoutListener(WeAppHardwareRenderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGlobalLayout() {
        // The flag is set before calling the engine, and it lives on the manager. Later layout
        // passes, and extra listeners added through setRootView, therefore never report again.
        if (!this.manager.isFinish) {
            this.manager.isFinish = true;
            if (this.manager.mEngine != null) {
                this.manager.mEngine.onHardwareRenderFinish();
            }
        }
    }
}
