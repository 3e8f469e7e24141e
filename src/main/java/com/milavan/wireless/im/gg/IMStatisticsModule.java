/*
 * Supplies the engine's statistics module. Each create call builds a fresh anonymous module that
 * keeps no state, and each click method maps one to one onto the MilavanStatistics overload with
 * the same parameters.
 */
package com.milavan.wireless.im.gg;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.im.module.monitor.IStatisticsModule;
import com.milavan.wireless.im.module.monitor.StatisticsModuleCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards every click event unchanged to MilavanStatistics.
 */
public class IMStatisticsModule extends StatisticsModuleCreator {
    @Override
    protected IStatisticsModule create() {
        return new IStatisticsModule() {
            @Override
            public void ctrlClick(String label) {
                MilavanStatistics.ctrlClick(label);
            }

            @Override
            public void ctrlClick(String label, String value) {
                MilavanStatistics.ctrlClick(label, value);
            }

            @Override
            public void ctrlClick(String PageName, String controlName, String logKey) {
                MilavanStatistics.ctrlClick(PageName, controlName, logKey);
            }

            @Override
            public void ctrlClick(String PageName, String controlName, String logKey, String logValue) {
                MilavanStatistics.ctrlClick(PageName, controlName, logKey, logValue);
            }

            @Override
            public void ctrlClick(String label, HashMap<String, String> params) {
                MilavanStatistics.ctrlClick(label, params);
            }

            @Override
            public void ctrlClick(String pageName, String controlName, HashMap<String, String> params) {
                MilavanStatistics.ctrlClick(pageName, controlName, params);
            }

            @Override
            public boolean initialize(Map<String, Object> map) {
                return true;
            }

            @Override
            public void recycle() {

            }
        };
    }
}
