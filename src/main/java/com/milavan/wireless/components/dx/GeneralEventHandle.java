package com.milavan.wireless.components.dx;

import com.taobao.orange.OrangeConfig;

/**
 * Shared handling of the home operation cards' general events.
 */
public class GeneralEventHandle {

    /**
     * Whether clicks and exposures of home operation cards (guide balls, banners) are recorded
     * with their batch ids under "Page_CNHomeOperations". On unless the "home" config turns
     * "operations_monitor_enable" off.
     */
    public static class MonitorActionHandler {
        public static final MonitorActionHandler INSTANCE = new MonitorActionHandler();

        public boolean isMonitorEnabled() {
            return !"false".equals(OrangeConfig.getInstance().getConfig("home", "operations_monitor_enable", "true"));
        }
    }
}
