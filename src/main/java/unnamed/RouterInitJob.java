/*
 * Initializes the router manager, obtained for the application instance, with a new
 * MilavanRouterProvider.
 */
package unnamed;

import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.MilavanApplication;

public class RouterInitJob implements InitJob {

    @Override
    public void run(String jobName) {
        RouterManager.getInstantse(MilavanApplication.getInstance()).init(new MilavanRouterProvider());
    }

}
