package com.milavan.wireless.shop.task.guide

import com.taobao.orange.OrangeConfig

/**
 * 果酱任务浮球的配置: the task page's address, and the pages and web addresses on which the
 * floating ball stays hidden. Read from the config center (group "task_guide") on each call.
 */
object GuideConfig {

    private const val GROUP = "task_guide"

    @JvmField
    val config: GuideConfig = this

    fun getTaskUrl(): String =
        OrangeConfig.getInstance().getConfig(GROUP, "task_url", "task_guojiang") ?: "task_guojiang"

    fun getIgnorePageNames(): String =
        OrangeConfig.getInstance().getConfig(GROUP, "ignore_page_names", "") ?: ""

    fun getIgnoreUrlKeyword(): String =
        OrangeConfig.getInstance().getConfig(GROUP, "ignore_url_keyword", "task_guojiang") ?: "task_guojiang"
}
