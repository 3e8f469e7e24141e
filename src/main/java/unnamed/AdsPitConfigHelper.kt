/*
 * Fixes the config group name to ads_pit_config and reads the pitList key through the base class's
 * cached parsing.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.utils.AppUtils

object AdsPitConfigHelper : BaseConfigContentHelper() {
    private const val GROUP_NAME = "ads_pit_config"
    private const val PIT_LIST_KEY = "pitList"

    override fun fetchConfigContent(): String {
        if (AppUtils.isDebug()) {
            // 调试包同样不覆盖配置内容
        }
        // An empty result makes getConfigContent fall back to getConfigString for the requested
        // key.
        return ""
    }

    override fun getGroupName(): String = GROUP_NAME

    /**
     * 获取坑位列表配置
     */
    fun getPitList(): JSONObject {
        return getConfigContent(PIT_LIST_KEY)
    }
}
