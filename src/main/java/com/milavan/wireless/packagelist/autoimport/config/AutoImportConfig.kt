/*
 * Supplies auto-import settings from two sources: remote config values under the "package"
 * namespace, read once lazily and then fixed for the process, and an operation data object from
 * OperationGetterHelper whose cached copy is reread on every access. The flag, count and upgrade
 * text getters depend on the shared operationConfig.
 */
package com.milavan.wireless.packagelist.autoimport.config

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.packagelist.luckydraw.utils.OperationGetterHelper

object AutoImportConfig {

    private const val screenshotAppNamesKey = "autoImportScreenshotAppNames"
    /**
     * A null or empty config string, or any parse failure, gives an empty list; a failure also
     * logs a warning.
     */
    val screenshotAppNames: List<String> by lazy {
        val arrayStr = OrangeConfigManager.getInstance().getConfig("package", screenshotAppNamesKey, "")
        return@lazy if (arrayStr.isNullOrEmpty()) {
            emptyList()
        } else {
            try {
                JSON.parseArray(arrayStr, String::class.java)
            } catch (e: Throwable) {
                MilavanLog.w(TAG, "parse screenshot app names error!")
                emptyList<String>()
            }
        }
    }

    private const val autoImportConfigPageKey = "autoImportConfigPage"
    private const val defaultAutoImportConfigPageUrl =
        "https://page.vendor.example/mcn/setting-up/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26showStateBar%3DYES#/picture-auto-identify"
    /**
     * If the config lookup returns null, the built-in default URL is used.
     */
    val autoImportConfigPage: String  by lazy {
        OrangeConfigManager.getInstance().getConfig("package", autoImportConfigPageKey, defaultAutoImportConfigPageUrl)
                ?: defaultAutoImportConfigPageUrl
    }

    /**
     * False when nothing is cached or the cached flag is null.
     */
    val autoImportEnable get() = operationConfig.loadCachedAd()?.autoImportEnable == true

    /**
     * 获取自动导入订单数量，最多9个，如果未配置则默认导入2个
     */
    val autoImportCount: Int
        get() = (operationConfig.loadCachedAd()?.autoImportCount
                ?: 2).let { if (it > 9) 9 else it }

    /**
     * 获取提示升级的提示语
     */
    val autoImportUpgradeText get() = operationConfig.loadCachedAd()?.autoImportUpgradeText

    /**
     * Built on first use by any of the getters that read the operation data.
     */
    val operationConfig by lazy { OperationGetterHelper(1692, AutoImportOperationData::class.java) }

    private const val fakeImportPackageInfoKey = "fakeImportPackageInfo"
    /**
     * If no object is configured, a fixed sample record is used.
     */
    val fakeImportPackageInfo by lazy {
        ServiceLocator.config.getObjectFromJson("package", fakeImportPackageInfoKey, FakeImportPackageInfo::class.java)
                ?: FakeImportPackageInfo(
                        "78390875153181", "示例物流",
                        "https://gw.cdn.example/imgextra/i2/O1CN01xQoLlA1uo4GA8BAlX_!!6000000006083-0-tps-200-200.jpg"
                )
    }

    private const val TAG = "AutoImportConfig"
}
