package com.milavan.wireless.cnb_interface.cnb_utils

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * Reads text from the app's assets or from a file (null when it can't be read), and hashes text.
 */
interface ICNBUtilsService : ICNBService {

    fun getStringFromAssets(path: String): String?

    fun getStringFromFile(path: String): String?

    fun md5(content: String): String?
}
