/*
 * Translates the app's own build stage into the stage enum the logistics service expects, and
 * names the host container.
 */
package com.taobao.cainiao.service.impl;

import com.milavan.wireless.MilavanApplication;
import com.taobao.cainiao.service.EnvironmentService;

public class EnvironmentServiceImpl implements EnvironmentService {

    @Override
    public Stage getCurrentEnv() {
        com.milavan.wireless.components.init.Stage stage = MilavanApplication.getInstance().getStage();
        // TEST maps to DAILY; a stage that matches none of the three branches, null included,
        // falls through to PRE.
        if (com.milavan.wireless.components.init.Stage.TEST == MilavanApplication.getInstance().getStage()) {
            return Stage.DAILY;
        } else if (com.milavan.wireless.components.init.Stage.PRE == stage) {
            return Stage.PRE;
        } else if (com.milavan.wireless.components.init.Stage.ONLINE == stage) {
            return Stage.ONLINE;
        }
        return Stage.PRE;
    }

    @Override
    public CONTAINER_TYPE getContainerType() {
        // Constant: this host always reports GUOGUO.
        return CONTAINER_TYPE.GUOGUO;
    }
}
