/*
 * Reads switches from the im_chat remote config group through BaseOrangeConfigAbility. The
 * fit-system-window flag and the error-code list are read once, when the object initialises. The
 * post-card URL expiry check is read again on every call.
 */
package unnamed

import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.BaseOrangeConfigAbility

object IMChatConfig : BaseOrangeConfigAbility() {
    private const val TAG = "IMChatConfig"

    override fun getGroupName(): String =
        "im_chat"

    private var fitSystemWindowEnabled = isConfigTrue("useFitSystemWindow", false)

    fun isPostCardImgUrlExpireCheckEnabled(): Boolean {
        return isConfigTrue("check_post_card_img_url_expire", true)
    }

    /**
     * A comma-separated list that defaults to "1004,1005,1006". An entry that fails to parse is
     * reported and becomes 0, so "1004,x" yields [1004, 0].
     */
    private var errorCodeList = getConfigList("error_code_list", ",", "1004,1005,1006").map {
        var intItem: Int = 0
        try {
            intItem = it.toInt()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/smart_im/biz/config/IMChatConfig", "", "<clinit>", 0)
        }
        intItem
    }

    fun getErrorCodeList(): List<Int> {
        return errorCodeList
    }

    fun isFitSystemWindowEnabled(): Boolean {
        return fitSystemWindowEnabled
    }
}
