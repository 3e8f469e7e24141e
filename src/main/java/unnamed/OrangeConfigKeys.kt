package unnamed

class OrangeConfigKeys {

    /**
     * The setters are private, so outside code can read these keys but never reassign them.
     */
    companion object {
        /**
         * Cache key of the orange config
         */
        var ORANGE_CACHED_CONFIG_KEY: String = "orange_cached_config_key"
            private set

        /**
         * Cache key of the custom orange config
         */
        var CUSTOM_ORANGE_CACHED_CONFIG_KEY: String = "custom_orange_cached_config_key"
            private set

        /** ORANGE_CACHED_CONFIG_KEY under the name the config cache reads. */
        val groupConfigCacheKey: String
            get() = ORANGE_CACHED_CONFIG_KEY

        /** CUSTOM_ORANGE_CACHED_CONFIG_KEY under the name the config cache reads. */
        val customConfigCacheKey: String
            get() = CUSTOM_ORANGE_CACHED_CONFIG_KEY

    }

}
