/*
 * Singleton front for EnvironmentService that falls back to fixed defaults when no implementation
 * is found: ONLINE for the stage and DEFAULT for the container type.
 */
package unnamed;

import com.taobao.cainiao.service.EnvironmentService;

public class EnvironmentServiceProxy extends LazyService<EnvironmentService> {

    private static EnvironmentServiceProxy instance;

    private EnvironmentServiceProxy() {
    }

    public static EnvironmentServiceProxy getInstance() {
        if (instance == null) {
            instance = new EnvironmentServiceProxy();
        }
        return instance;
    }

    public EnvironmentService.Stage getCurrentEnv() {
        // Each call repeats getService, which keeps retrying the lookup until an implementation
        // has been found.
        if (getService() != null) {
            return getService().getCurrentEnv();
        }
        return EnvironmentService.Stage.ONLINE;
    }

    public EnvironmentService.CONTAINER_TYPE getContainerType() {
        if (getService() != null) {
            return getService().getContainerType();
        }
        return EnvironmentService.CONTAINER_TYPE.DEFAULT;
    }

}
