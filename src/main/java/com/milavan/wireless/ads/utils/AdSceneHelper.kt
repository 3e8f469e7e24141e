package com.milavan.wireless.ads.utils

/**
 * The readable name of an ad scene code, for the ad logs; DynamicServerConfig knows the names.
 */
class AdSceneHelper {
    companion object {
        fun getSceneName(scene: String): String = DynamicServerConfig.getSceneName(scene)
    }
}
