package com.milavan.wireless.homepage.view.util;

//配置变更事件
public class ConfigurationChangedEvent {
    // 目前事件内不包含任何有效信息量
}
