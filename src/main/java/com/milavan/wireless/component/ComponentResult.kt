package com.milavan.wireless.component

/**
 * The result a component sets for an action: success with its data, or an error with a message.
 */
class ComponentResult private constructor(
    val isSuccess: Boolean,
    val errorMessage: String?,
    val dataMap: MutableMap<String, Any?>?
) {
    /** The value a component gave with successWithNoKey. */
    val data: Any?
        get() = dataMap?.get(KEY_NO_KEY)

    fun getDataItemWithNoKey(): Any? = data

    /** The value a component set under the key, or the default when it set none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getDataItem(key: String, defaultValue: T): T {
        val value = dataMap?.get(key) ?: return defaultValue
        return value as T
    }

    override fun toString(): String {
        return "ComponentResult(success=$isSuccess, error=$errorMessage, data=$dataMap)"
    }

    companion object {
        const val KEY_NO_KEY = ""

        @JvmStatic
        fun success(key: String, value: Any?): ComponentResult {
            val map = HashMap<String, Any?>()
            map[key] = value
            return ComponentResult(true, null, map)
        }

        @JvmStatic
        fun successWithNoKey(value: Any?): ComponentResult {
            return success(KEY_NO_KEY, value)
        }

        @JvmStatic
        fun error(message: String?): ComponentResult {
            return ComponentResult(false, message, null)
        }

        @JvmStatic
        fun exception(tag: String?, e: Throwable): ComponentResult {
            return ComponentResult(false, tag + ": " + e.message, null)
        }
    }
}
