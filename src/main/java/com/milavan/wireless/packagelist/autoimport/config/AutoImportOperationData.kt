package com.milavan.wireless.packagelist.autoimport.config

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

/**
 * The auto import switch as the operations pit (1692) gives it: whether screenshots are imported,
 * how many packages at most, and the text that asks the user to upgrade.
 */
class AutoImportOperationData : BaseAdsBean() {
    var autoImportEnable: Boolean? = null
    var autoImportCount: Int? = null
    var autoImportUpgradeText: String? = null
    /** The words, comma separated, that mark a screenshot's OCR text as a package's. */
    var scanWords: String? = null
}
