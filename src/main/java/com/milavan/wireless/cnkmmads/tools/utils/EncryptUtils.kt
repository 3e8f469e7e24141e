package com.milavan.wireless.cnkmmads.tools.utils

import com.taobao.milavan.util.MD5Util

/**
 * The shared ads code's hashing: on Android the app's own MD5Util (hex MD5 of the text).
 */
object EncryptUtils {

    interface Encryptor {
        fun md5(content: String): String
    }

    private val encryptor = object : Encryptor {
        override fun md5(content: String): String = MD5Util.getMD5Value(content) ?: ""
    }

    @JvmStatic
    fun getEncryptor(): Encryptor = encryptor
}
