package unnamed

import android.app.Activity
import com.milavan.wireless.ads.view.float_view.red_package.AdRedPackFloatingBallMgr
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean

/**
 * Keeps the red-packet ball data last received and, per scene code ("600" home, "800" logistics
 * detail ...), the page and ball manager that show it.
 */
object AdFloatingBallRegistry {

    @JvmStatic
    val instance: AdFloatingBallRegistry
        get() = this

    private var currentBean: AdRPBallBean? = null

    private val managers = LinkedHashMap<String, Pair<Activity, AdRedPackFloatingBallMgr>>()

    fun register(scene: String, activity: Activity, mgr: AdRedPackFloatingBallMgr) {
        managers[scene] = Pair(activity, mgr)
    }

    fun getActivityAndManager(scene: String): Pair<Activity, AdRedPackFloatingBallMgr>? = managers[scene]

    /**
     * Queries the ball again for every registered scene.
     */
    fun refresh() {
        managers.forEach { (scene, pair) -> pair.second.queryFloatBallWithRefresh(scene, null) }
    }

    /**
     * Drops the pages that are finishing or gone.
     */
    fun release() {
        managers.entries.removeAll { it.value.first.isFinishing || it.value.first.isDestroyed }
    }

    fun saveBallBean(bean: AdRPBallBean?) {
        currentBean = bean
    }

    fun addBall(bean: AdRPBallBean?) {
        currentBean = bean
    }

    fun setCurrentBean(bean: AdRPBallBean?) {
        currentBean = bean
    }

    fun currentBean(): AdRPBallBean? = currentBean

    fun getRpBallBean(): AdRPBallBean? = currentBean

    fun getCurrentRpBallData(): AdRPBallBean? = currentBean

    /**
     * One ball stands for the user's reward on every scene, so each scene gets the current data.
     */
    fun getBallBean(scene: String): AdRPBallBean? = currentBean

    fun getRpBallData(scene: String): AdRPBallBean? = currentBean
}
