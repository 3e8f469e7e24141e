package com.milavan.wireless.cnb_resource.resource.upload

import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep

/**
 * Uploads one step of loading a page's config and resources, with the page, version and config
 * id it belongs to and any extra values, as a monitor event named after the step.
 */
object ConfigUploader {
    private const val MONITOR_POINT = "resource_center"

    @JvmStatic
    @JvmOverloads
    fun report(pageId: String, version: String, configId: String, step: ConfigLoadStep, extraInfoMap: Map<String, Any>? = null) {
        val args = HashMap<String, Any>()
        if (extraInfoMap != null) {
            args.putAll(extraInfoMap)
        }
        args["pageId"] = pageId
        args["version"] = version
        args["configId"] = configId
        MonitorManager.getInstance().recordNormalEvent(MONITOR_POINT, step.name, args)
    }
}
