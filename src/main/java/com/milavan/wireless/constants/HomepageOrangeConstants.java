/*
 * Declares home page configuration keys as interface fields, which are implicitly public static
 * final.
 */
package com.milavan.wireless.constants;

/**
 * 首页Orange的参数配置
 */
public interface HomepageOrangeConstants {

    String pickupPackageRnUrlKey = "tabbar_pickup_package_rn_url";
    String shortcutAllHintTextKey = "shortcut_all_hint_text";

    /**个人中心的配置信息**/
    String personalCenterItemsKey = "personal_center_items_580";

}
