package com.milavan.wireless.packagelist.autoimport.config

/**
 * The sample package shown when auto import is explained: its mail number, carrier name and logo.
 */
data class FakeImportPackageInfo(
    var mailNo: String? = null,
    var cpName: String? = null,
    var cpLogoUrl: String? = null
)
