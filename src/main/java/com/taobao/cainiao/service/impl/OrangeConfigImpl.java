/*
 * Passes its three string arguments, in the same order, to the shared OrangeConfig instance and
 * returns its result.
 */
package com.taobao.cainiao.service.impl;

import com.taobao.cainiao.service.OrangeService;
import com.taobao.orange.OrangeConfig;

public class OrangeConfigImpl implements OrangeService {
    @Override
    public String getConfig(String s, String s1, String s2) {
        return OrangeConfig.getInstance().getConfig(s, s1, s2);
    }
}
