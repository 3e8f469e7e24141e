package com.milavan.wireless.cnb_user_track.base

/**
 * Base of the generated tracking args: the fixed fields a subclass puts in toArgs, plus the
 * dynamic ones a caller adds with setDynamicArgs. Values are sent as strings; nulls are left out.
 */
abstract class CNBUserTrackArgs {
    private val dynamicArgs = HashMap<String, String>()

    fun setDynamicArgs(map: Map<String, *>?) {
        map?.forEach { (key, value) ->
            if (value != null) {
                dynamicArgs[key] = value.toString()
            }
        }
    }

    /**
     * The fixed fields first, then the dynamic ones, which win on a shared key.
     */
    fun toArgs(): HashMap<String, String> {
        val args = HashMap<String, String>()
        fixedArgs().forEach { (key, value) ->
            if (value != null) {
                args[key] = if (value is IEnumWithValue) value.getEnumValue().toString() else value.toString()
            }
        }
        args.putAll(dynamicArgs)
        return args
    }

    protected open fun fixedArgs(): Map<String, Any?> = emptyMap()
}
