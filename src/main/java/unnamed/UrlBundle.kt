/*
 * Holds one nullable list of URL strings. Its getter and setter hand the call to `$ipChange` when
 * that field is set, and otherwise use the backing field, which starts as null.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange

class UrlBundle {
    var urls: List<String>? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("9c973b46", arrayOf(this)) as List<String>?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("80d70cde", arrayOf(this, value))
                return
            }
            // The reference is stored as given, without a copy.
            field = value
        }

    companion object {
        @Volatile
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
