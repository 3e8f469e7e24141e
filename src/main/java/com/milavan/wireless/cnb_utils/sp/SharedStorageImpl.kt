/*
 * Keeps values in one private SharedPreferences file, opened by name from the application when the
 * instance is built. Primitive getters and savers pass straight through. Objects go through Java
 * serialization and Base64 so they can be stored as strings. Every write uses apply(), so the
 * in-memory copy changes at once and the disk write happens later.
 */
package com.milavan.wireless.cnb_utils.sp

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal open class SharedStorageImpl(
        var mFileName: String
) : ISharedStorage {

    private lateinit var mSP: SharedPreferences

    init {
        // Runs at construction, so mSP is set before any getter or saver can reach the lateinit
        // field.
        initStorage()
    }

    private fun initStorage() {
        mSP = ServiceLocator.env.application.getSharedPreferences(mFileName, Context.MODE_PRIVATE)
    }

    override fun getString(key: String, defValue: String?): String? {
        return mSP.getString(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return mSP.getLong(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return mSP.getInt(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSP.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return mSP.getFloat(key, defValue)
    }

    override fun <T> getObject(key: String): T? {
        try {
            // A missing key yields the empty default, which decodes to no bytes. The
            // ObjectInputStream constructor then throws EOFException, which is caught below, so
            // the method returns null.
            val stringValue = mSP.getString(key, "") ?: return null
            val bytes = stringValue.toByteArray()
            val decode = Base64.decode(bytes, Base64.DEFAULT)
            val byteArrayInputStream = ByteArrayInputStream(decode)
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            val readObject = objectInputStream.readObject()
            byteArrayInputStream.close()
            objectInputStream.close()
            // The cast is unchecked because T is erased, so a stored value of another type only
            // fails where the caller uses it.
            return readObject as T
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun saveString(key: String, value: String?) =
        mSP.edit().putString(key, value).apply()

    override fun saveLong(key: String, value: Long) =
        mSP.edit().putLong(key, value).apply()

    override fun saveInt(key: String, value: Int) =
        mSP.edit().putInt(key, value).apply()

    override fun saveBoolean(key: String, value: Boolean) =
        mSP.edit().putBoolean(key, value).apply()

    override fun saveFloat(key: String, value: Float) =
        mSP.edit().putFloat(key, value).apply()

    override fun <T> saveObject(key: String, myObject: T?) {
        // Saving null deletes the key, so a later getObject returns null for it.
        if (null == myObject) {
            mSP.edit().remove(key).apply()
            return
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null
        try {
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(myObject)
        } catch (e: IOException) {
            // Pre environments fail fast; elsewhere the error is only logged and the stored
            // value is kept.
            if (ServiceLocator.env.isPre) {
                throw RuntimeException(e)
            } else {
                e.printStackTrace()
                return
            }
        }
        // DEFAULT flags insert line breaks in the output, and getObject decodes with the same
        // flags, so the round trip holds.
        val encode = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        val encodeToString = String(encode)
        // A failure while closing is only logged, since the bytes are already encoded and the
        // value is still stored.
        try {
            byteArrayOutputStream.close()
            objectOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mSP.edit().putString(key, encodeToString).apply()
    }

    override fun remove(key: String) =
        mSP.edit().remove(key).apply()

    override fun contains(key: String): Boolean {
        return mSP.contains(key)
    }

}
