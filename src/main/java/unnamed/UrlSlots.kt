/*
 * Groups four optional UrlBundle slots, named first to fourth, and each one is null until it is
 * set. Every accessor checks the shared `$ipChange` first; when that field is set, the accessor
 * calls its ipc$dispatch with a key for that accessor and skips the backing field. Otherwise the
 * accessor reads or writes the field directly. The slots are independent: setting one does not
 * touch the others, and nothing here orders them or checks their contents.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange

class UrlSlots {
    var first: UrlBundle? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // If the dispatcher returns an object of another type, the cast fails with
                // ClassCastException; a null result passes through.
                return ipChangeValue.`ipc$dispatch`("65d972b4", arrayOf(this)) as UrlBundle?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // On the dispatch path the slot is not written, so a later local read still
                // returns the earlier value.
                ipChangeValue.`ipc$dispatch`("a4812308", arrayOf(this, value))
                return
            }
            field = value
        }

    var second: UrlBundle? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("cdba9f93", arrayOf(this)) as UrlBundle?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("38c59209", arrayOf(this, value))
                return
            }
            field = value
        }

    var third: UrlBundle? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("359bcc72", arrayOf(this)) as UrlBundle?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("cd0a010a", arrayOf(this, value))
                return
            }
            field = value
        }

    var fourth: UrlBundle? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("9d7cf951", arrayOf(this)) as UrlBundle?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("614e700b", arrayOf(this, value))
                return
            }
            field = value
        }

    /**
     * The class has one static field, shared by all UrlSlots instances.
     */
    companion object {
        @Volatile
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
