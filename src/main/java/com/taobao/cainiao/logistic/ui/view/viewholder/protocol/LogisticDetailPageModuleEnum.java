/*
 * Links module tag strings to enum constants and then to the list adapter's item types. create
 * compares the given string with each constant's tag in declaration order and falls back to
 * UNKNOW. toLogisticListItemType switches on that result, so every string that does not match a
 * tag ends at the adapter's UNKNOWN type.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.protocol;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;

public enum LogisticDetailPageModuleEnum {
    //牛皮藓
    NOTICE_CARD_MODULE_TYPE("notice_card_module_type"),
    //商品卡片
    GOODS_CARD_MODULE_TYPE("goods_card_module_type"),
    //版式
    SERVICE_CARD_MODULE_TYPE("service_card_module_type"),
    //服务基础信息组件
    SERVICE_BASE_INFO_TYPE("service_base_info_type"),
    //服务重要说明组件
    SERVICE_IMPORTANT_INFO_TYPE("service_important_info_type"),
    //服务问题反馈组件
    SERVICE_FEEDBACK_TYPE("service_feedback_type"),
    //服务运营活动组件
    SERVICE_OPERATION_TYPE("service_operation_type"),
    //第三方业务组件
    SERVICE_THIRD_BUSINESS_TYPE("service_third_business_type"),
    //配送信息组件
    SERVICE_DELIVERY_TYPE("service_delivery_type"),
    //网点信息
    SERVICE_OFFICE_POPUP_TYPE("service_office_popup_type"),
    //feeds版式
    FEEDS_CARD_MODULE_TYPE("feeds_card_module_type"),
    //授权模块
    AUTHORIZATION_CARD_MODULE_TYPE("authorization_card_module_type"),
    //banner
    BANNER_CARD_MODULE_TYPE("banner_card_module_type"),
    UNKNOW("unknow");

    /**
     * Public and not final, so changing a tag at runtime changes what create matches and what the
     * assembler's component models carry.
     */
    public String tag;

    LogisticDetailPageModuleEnum(String tag) {
        this.tag = tag;
    }

    /**
     * The match is exact and case-sensitive. "banner_card_module_type" gives
     * BANNER_CARD_MODULE_TYPE, while "Banner_card_module_type", null or any other unmatched string
     * gives UNKNOW, since no constant has a null tag.
     */
    public static LogisticDetailPageModuleEnum create(String type) {
        LogisticDetailPageModuleEnum[] enums = LogisticDetailPageModuleEnum.values();
        for (LogisticDetailPageModuleEnum enumItem : enums) {
            if (TextUtils.equals(type, enumItem.tag)) {
                return enumItem;
            }
        }
        return UNKNOW;
    }

    /**
     * For example, "feeds_card_module_type" gives FEEDS_CARD_MODULE_TYPE and then FEEDS_COMPONENT,
     * and "authorization_card_module_type" gives ACCOUNT_AUTHORIZATION_COMPONENT.
     */
    public static LogisticDetailRecycleAdapter.LogisticListItemType toLogisticListItemType(String type) {
        LogisticDetailPageModuleEnum logisticDetailPageModuleEnum = create(type);
        switch (logisticDetailPageModuleEnum) {
            case NOTICE_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.NOTICE_CARD_TEMPLATE;
            case GOODS_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.GOODS_CARD_TEMPLATE;
            case SERVICE_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_CARD_TEMPLATE;
            case SERVICE_BASE_INFO_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_BASE_INFO_TEMPLATE;
            case SERVICE_IMPORTANT_INFO_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_IMPORTANT_INFO_TEMPLATE;
            case SERVICE_FEEDBACK_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_FEEDBACK_TEMPLATE;
            case SERVICE_OPERATION_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_OPERATION_TEMPLATE;
            case SERVICE_THIRD_BUSINESS_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_THIRD_BUSINESS_TEMPLATE;
            case SERVICE_DELIVERY_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_DELIVERY_TEMPLATE;
            case SERVICE_OFFICE_POPUP_TYPE:
              return LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_OFFICE_POPUP_TEMPLATE;
            case FEEDS_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.FEEDS_COMPONENT;
            case AUTHORIZATION_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.ACCOUNT_AUTHORIZATION_COMPONENT;
            case BANNER_CARD_MODULE_TYPE:
                return LogisticDetailRecycleAdapter.LogisticListItemType.BANNER_COMPONENT;
            // Catches UNKNOW; a constant added later without its own case also falls through to
            // UNKNOWN here.
            default:
                return LogisticDetailRecycleAdapter.LogisticListItemType.UNKNOWN;
        }
    }
}
