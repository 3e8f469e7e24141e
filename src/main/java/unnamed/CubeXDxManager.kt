/*
 * Lazily creates one shared CubeXDxManager, which reports its module name as "homepage". On first
 * creation it asks the CubeXExtensionComponent component to run registerExtension, passing that
 * manager as dxManager.
 */
package unnamed

import com.milavan.log.MilavanLog
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.component.ComponentAction

/**
 * 组件api注册
 */
open class CubeXDxManager : CNDxManager() {
    public override fun getModuleName(): String {
        return "homepage"
    }

    companion object {
        const val TAG = "GGCubeXJSDxManager"

        private var mCNDxManager: CNDxManager? = null

        fun getDxManager(): CNDxManager {
            // Creation and registration happen only on the first call. If the component is
            // missing, the error is logged, but the unregistered manager is still kept and
            // returned. Registration is never attempted again.
            if (mCNDxManager == null) {
                mCNDxManager =CubeXDxManager()
                val action: ComponentAction? = ComponentAction.obtainBuilder("CubeXExtensionComponent")
                        .setActionName("registerExtension")
                        .addParam("dxManager", mCNDxManager)
                        .build()
                if (action != null) {
                    action.doAction()
                } else {
                    MilavanLog.e(TAG, "register Plugins error component not found!!")
                }
            }
            return mCNDxManager!!
        }
    }
}
