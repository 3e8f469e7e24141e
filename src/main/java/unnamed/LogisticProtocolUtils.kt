package unnamed

import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.dynamic_logistic.ui.view.NewLogisticDetailNewRecycleView
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2
import com.taobao.milavan.util.ImmersionUtil

/**
 * Reads the logistic detail page protocol: whether its background holds a map group, whether the
 * map may be shown, whether the page is a CNBUY order, and how high the area above the list is
 * that the list leaves to the action bar (and the package tab when it shows).
 */
object LogisticProtocolUtils {

    private val MAP_GROUP_TAGS = arrayOf("GUOGUO_LD_GROUP_MAP", "GUOGUO_LOGISTIC_GROUP_MAP")

    private const val CNBUY_ORDER_SOURCE = "CNBUY"

    val instance: LogisticProtocolUtils
        get() = this

    fun hasMap(model: LogisticMtopUIPageProtocolModel?): Boolean {
        val background = model?.uiProtocolData?.background ?: return false
        for (group in background) {
            if (group != null && group.group != null && MAP_GROUP_TAGS.any { TextUtils.equals(it, group.tag) }) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun canShowMap(model: LogisticMtopUIPageProtocolModel?): Boolean {
        return !LogisticsPackageUtil2.isNoMapMode() && hasMap(model)
    }

    fun isCnbuyMode(model: LogisticMtopUIPageProtocolModel?): Boolean {
        val orderSource = model?.globalData?.formerModel?.extPackageAttr?.ORDER_SOURCE_SERVICE?.orderSource
        return CNBUY_ORDER_SOURCE.equals(orderSource, ignoreCase = true)
    }

    fun getNotTouchHeight(showPackageTab: Boolean): Int {
        val device = ServiceLocator.getInstance().getDevice2()
        val context = ApplicationServiceManager.getInstance().getApplicationContext()
        var height = device.dp2px(NewLogisticDetailNewRecycleView.TOOLBAR_HEIGHT.toFloat())
        if (ImmersionUtil.supportImmersion()) {
            height += DisplayUtil.getStatusBarHeight(context)
        }
        if (showPackageTab) {
            height += device.dp2px(NewLogisticDetailNewRecycleView.TOOLBAR_HEIGHT.toFloat())
        }
        return height
    }
}
