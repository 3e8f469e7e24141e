package unnamed

/**
 * These are compile-time constants, so their values are inlined into callers, and changing one
 * needs those callers recompiled.
 */
object DynamicConfigKeys {
    /**
     * bnn config name
     */
    const val BNN_CONFIG_NAME = "bnn_config"


    /**
     * DynamicConfig config name
     */
    const val DYNAMIC_CONFIG_NAME = "dynamic_config"

    const val CONFIG_VERSION = "configVersion"


    /**
     * version
     */
    const val VERSION = "version"

    /**
     * config load step
     */
    const val CONFIG_LOAD_STEP = "config_load_step"

    const val PAGE_MAPPING = "pageMapping"

    /**
     * configScene
     */
    const val CONFIG_SCENE = "configScene"

    /**
     * reason
     */
    const val REASON = "reason"

}
