package com.taobao.cainiao.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by OrangeConfigImpl; registered by name with the service managers.
 */
public interface OrangeService extends CommonService {
    String getConfig(String s, String s1, String s2);
}
