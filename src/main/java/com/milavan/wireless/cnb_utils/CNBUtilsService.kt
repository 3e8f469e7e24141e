package com.milavan.wireless.cnb_utils

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService
import java.io.File
import java.security.MessageDigest

/**
 * Reads text from the app's assets or from a file (null when it can't be read), and hashes text.
 */
class CNBUtilsService : ICNBUtilsService {

    override fun getStringFromAssets(path: String): String? {
        return try {
            ServiceLocator.instance.env2.application.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }

    override fun getStringFromFile(path: String): String? {
        return try {
            File(path).readText()
        } catch (e: Exception) {
            null
        }
    }

    override fun md5(content: String): String? {
        return MessageDigest.getInstance("MD5").digest(content.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
