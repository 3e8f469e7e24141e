package com.taobao.cainiao.service;

/**
 * Implemented by OrangeConfigImpl; registered by name with the service managers.
 */
public interface OrangeService {
    String getConfig(String s, String s1, String s2);
}
