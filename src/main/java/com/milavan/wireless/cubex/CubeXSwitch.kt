package com.milavan.wireless.cubex

import com.taobao.orange.OrangeConfig

/**
 * The CubeX tools switch (orange group "cubex_config", key "time_machine_enable"): off closes the
 * ad time machine.
 */
class CubeXSwitch private constructor() {

    fun isEnabled(): Boolean {
        return "true" == OrangeConfig.getInstance().getConfig("cubex_config", "time_machine_enable", "true")
    }

    companion object {
        @JvmField
        val instance = CubeXSwitch()
    }
}
