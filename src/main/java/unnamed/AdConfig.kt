/*
 * Holds the settings of one ad as mutable properties: vendor name, identifier, two titles, a MIME
 * string, a template id, a duration, an untyped extra, a list of OpenTarget items, an rsUrl string
 * and an ad type. Every getter and setter first reads the shared companion field `$ipChange`. When
 * that field holds an IpChange, the call goes to its ipc$dispatch with a fixed string key and the
 * receiver, plus the new value for setters, and the backing field is neither read nor written.
 * Only while `$ipChange` is null do the accessors use their backing fields, so the defaults below
 * are seen only on that path.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange

class AdConfig {
    var vendorName: String? = ""
        get() {
            // The volatile field is read once into a local, so the type check and the dispatch use
            // the same value even if another thread changes the field between them.
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // The dispatched result is cast to String?; null passes through, but a result of
                // any other type throws ClassCastException here instead of being returned.
                return ipChangeValue.`ipc$dispatch`("e17802b0", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // The dispatcher's return value is ignored and field keeps its earlier value, so a
                // later local read still returns what was stored before this call.
                ipChangeValue.`ipc$dispatch`("c471dac6", arrayOf(this, value))
                return
            }
            field = value
        }

    var identifier: String? = ""
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("9b1733ba", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("3eb8cafc", arrayOf(this, value))
                return
            }
            field = value
        }

    var mainTitle: String? = ""
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("9138f11a", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("6bd19454", arrayOf(this, value))
                return
            }
            field = value
        }

    var subTitle: String? = ""
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("17beabb9", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("b6032d95", arrayOf(this, value))
                return
            }
            field = value
        }

    var splashMime: String? = ""
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("9e446658", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("34c6d6", arrayOf(this, value))
                return
            }
            field = value
        }

    /**
     * This is a nullable Int with a default of 0, so a setter call with null stores null, unlike
     * duration and adType, which cannot hold null.
     */
    var templateId: Int? = 0
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("5c3a44f6", arrayOf(this)) as Int?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("38f30662", arrayOf(this, value))
                return
            }
            field = value
        }

    /**
     * This is a non-null Int with a default of 3; the setter has no range check, so zero or
     * negative values are stored as given.
     */
    var duration: Int = 3
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // The dispatched result is cast to Number and then converted with toInt(), so any
                // boxed numeric type is accepted, with a Long or Double narrowed; a null result
                // fails the cast.
                return (ipChangeValue.`ipc$dispatch`("ed837a84", arrayOf(this)) as Number).toInt()
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("55c2b106", arrayOf(this, value))
                return
            }
            field = value
        }

    var extra: Any? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // The value is untyped, so the dispatched result is returned as it is, with no
                // cast.
                return ipChangeValue.`ipc$dispatch`("3e40b622", arrayOf(this))
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("1510086", arrayOf(this, value))
                return
            }
            field = value
        }

    /**
     * The setter stores the list reference it is given without copying it, so later changes to a
     * mutable list passed in show through the getter.
     */
    var items: List<OpenTarget>? = null
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                // The element type is erased, so this cast checks only that the result is a List;
                // a list holding other objects fails only when an element is used as OpenTarget.
                return ipChangeValue.`ipc$dispatch`("9eac4396", arrayOf(this)) as List<OpenTarget>?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("e9fb11c4", arrayOf(this, value))
                return
            }
            field = value
        }

    var rsUrl: String? = ""
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return ipChangeValue.`ipc$dispatch`("3e0f08ce", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("4a666017", arrayOf(this, value))
                return
            }
            field = value
        }

    /**
     * This is a non-null Int with a default of 0; nothing in this class checks its value against
     * MODE_ENABLED or MODE_DISABLED.
     */
    var adType: Int = 0
        get() {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                return (ipChangeValue.`ipc$dispatch`("9bc12986", arrayOf(this)) as Number).toInt()
            }
            return field
        }
        set(value) {
            val ipChangeValue = `$ipChange`
            if (ipChangeValue is IpChange) {
                ipChangeValue.`ipc$dispatch`("f0c36ac2", arrayOf(this, value))
                return
            }
            field = value
        }

    companion object {
        const val MODE_ENABLED = 1
        const val MODE_DISABLED = 0

        @Volatile
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
