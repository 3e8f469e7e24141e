/*
 * Supplies the engine's feature switches: showing message read state is always on, and showing red
 * packets is decided by remote config read through OrangeConfig.
 */
package com.milavan.wireless.im.gg;

import com.milavan.wireless.im.module.monitor.ISwitchModule;
import com.milavan.wireless.im.module.monitor.SwitchModuleCreator;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class IMSwitchModule extends SwitchModuleCreator {
    @Override
    protected ISwitchModule create() {
        return new ISwitchModule() {
            @Override
            public boolean initialize(Map<String, Object> map) {
                return true;
            }

            @Override
            public void recycle() {

            }

            @Override
            public boolean isMessageReadShow(boolean defaultValue) {
                // defaultValue is ignored, so this switch is always true.
                return true;
            }

            @Override
            public boolean isRedPacketFeatureShow(boolean defaultValue) {
                // Reads key showRedbag in group IM and falls back to defaultValue; parseBoolean
                // yields true only for "true" in any letter case, so a value such as "yes" or "1"
                // turns the feature off.
                return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("IM", "showRedbag", Boolean.toString(defaultValue)));
            }
        };
    }
}
