/*
 * Key-value cache over a private SharedPreferences file, with the same save and get shape as
 * DBCache but no exception handling.
 */
package com.milavan.wireless.mtop.combine.cache

import android.content.Context
import android.content.SharedPreferences
import com.milavan.wireless.MilavanApplication

class SpCache : KvCache() {

    private var prefs: SharedPreferences? = null

    private val SP_NAME = "spCache_for_mtop_combine"

    override fun syncSave(key: String, value: String): Boolean {
        if (isValidKey(key)) {
            ensureInit()
            // commit writes synchronously and returns whether it succeeded; a null prefs gives
            // false.
            return prefs?.edit()
                ?.putString(key, value)
                ?.commit() ?: false
        }
        return false
    }

    override fun syncGet(key: String): String? {
        if (isValidKey(key)) {
            ensureInit()
            // A missing key reads as "", the same as an invalid key, so callers cannot tell them
            // apart; only a null prefs gives null.
            return prefs?.getString(key, "")
        }
        return ""
    }


    public override fun onInit() {
        prefs = MilavanApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

}
