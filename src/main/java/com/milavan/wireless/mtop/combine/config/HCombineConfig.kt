/*
 * Combine config for the higher_mtop_opt_group group. Unlike CombineConfig, getApiList adds no
 * debug test apis: every branch returns getLoadedApiList() unchanged, so debug and release builds
 * see the same list.
 */
package com.milavan.wireless.mtop.combine.config

import com.milavan.wireless.utils.AppUtils

object HCombineConfig : BaseCombineConfig() {
    private const val GROUP_NAME = "higher_mtop_opt_group"
    private const val TAG = "combine2.HCombineConfig"

    override fun getLogTag(): String {
        return TAG
    }

    override fun getGroupName(): String {
        return GROUP_NAME
    }

    override fun getApiList(): MutableList<String?> {
        if (!AppUtils.isDebug()) {
            return getLoadedApiList()
        }
        // if combine api list has been loaded, just return.
        if (getLoadedApiList().isNotEmpty()) {
            return getLoadedApiList()
        }
        // higher_mtop_opt_group 暂时不需要test 配置
        return getLoadedApiList()
    }
}
