package unnamed;

import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.MilavanApplication;

public class RouterInitTask implements InitTask {

    @Override
    public void run(String processName) {
        // Passes the application instance and a new MilavanRouterProvider on every run.
        RouterManager.getInstantse(MilavanApplication.getInstance()).init(new MilavanRouterProvider());
    }

}
