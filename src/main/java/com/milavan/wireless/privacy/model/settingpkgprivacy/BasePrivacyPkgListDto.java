package com.milavan.wireless.privacy.model.settingpkgprivacy;

/**
 * 隐私设置列表 - 条目数据基类
 */
public class BasePrivacyPkgListDto {
}
