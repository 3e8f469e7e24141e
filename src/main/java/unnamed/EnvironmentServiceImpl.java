/*
 * Maps the application's init stage onto the EnvironmentService stages and reports a fixed
 * container type.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.taobao.cainiao.service.EnvironmentService;

public class EnvironmentServiceImpl implements EnvironmentService {

    @Override
    public Stage getCurrentEnv() {
        com.milavan.wireless.components.init.Stage stage = MilavanApplication.getInstance().getStage();
        // TEST maps to DAILY, while PRE and ONLINE map to themselves. Any other stage, null
        // included, falls back to PRE.
        if (com.milavan.wireless.components.init.Stage.TEST == MilavanApplication.getInstance().getStage()) {
            return EnvironmentService.Stage.DAILY;
        } else if (com.milavan.wireless.components.init.Stage.PRE == stage) {
            return EnvironmentService.Stage.PRE;
        } else if (com.milavan.wireless.components.init.Stage.ONLINE == stage) {
            return EnvironmentService.Stage.ONLINE;
        } else {
            return EnvironmentService.Stage.PRE;
        }

    }

    @Override
    public CONTAINER_TYPE getContainerType() {
        // The result is constant and depends on no state.
        return CONTAINER_TYPE.GUOGUO;
    }

}
