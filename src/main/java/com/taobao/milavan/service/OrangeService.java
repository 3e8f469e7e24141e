package com.taobao.milavan.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Reads a config value (name space, key, default); implemented by OrangeServiceImpl and found by
 * its interface name in the service registry.
 */
public interface OrangeService extends CommonService {
    String getConfig(String nameSpace, String key, String defaultValue);
}
