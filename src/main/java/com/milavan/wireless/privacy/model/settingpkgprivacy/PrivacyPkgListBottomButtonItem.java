package com.milavan.wireless.privacy.model.settingpkgprivacy;

/**
 * 隐私设置列表 - 底部按钮条目
 */
public class PrivacyPkgListBottomButtonItem extends BasePrivacyPkgListDto {
}
