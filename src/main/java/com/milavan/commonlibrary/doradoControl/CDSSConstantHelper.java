/*
 * Holds the fixed names and version strings of the message topics and services, and picks the
 * package list topic: V4 is the default, and the two "other" methods answer with the opposite
 * V3/V4 topic or its version. Callers read the topic values through static getters, since the
 * Topic interface holding them is private.
 */
package com.milavan.commonlibrary.doradoControl;

import android.text.TextUtils;

public class CDSSConstantHelper {

    /**
     * accs服务
     */
    public interface AccsService {
        /**
         * These service names are public constants, read directly as AccsService.PBS_SERVICE and
         * AccsService.DORADO_SERVICE rather than through a getter.
         */
        String PBS_SERVICE = "pbs";
        String DORADO_SERVICE = "dorado";
    }

    /**
     * Private, so code outside this class reaches these constants only through the static getters
     * below; each topic name sits next to its version string.
     */
    private interface Topic {
        /**
         * 包裹列表消息V4主题
         */
        public static final String PACKAGE_LIST_V4_TOPIC = "package_list_v4";

        public static final String PACKAGE_LIST_V4_VERSION = "1.3";

        /**
         * 包裹列表消息主题
         */
        public static final String PACKAGE_LIST_V3_TOPIC = "package_list_v3";
        public static final String PACKAGE_LIST_V3_VERSION = "1.1";
        /**
         * 关系用户消息
         */
        public static final String USER_RELATION_TOPIC = "user_relation_v2";
        public static final String USER_RELATION_VERSION = "1.1";
        public static final String ADDRESS_TOPIC = "guoguo_address";
        public static final String ADDRESS_VERSION = "2.1";
        public static final String CONVERSATION_TOPIC = "pa_conversation";
        public static final String CONVERSATION_VERSION = "1.0";
        public static final String ORDER_CARD_TOPIC = "order_card";
        public static final String ORDER_CARD_VERSION = "1.2";
        /**
         * 设备信息主题
         */
        public static final String DEVICE_INFO_UPLOAD_TOPIC = "guoguo_device_info_upload";
        public static final String DEVICE_INFO_UPLOAD_VERSION = "1.0";
    }

    /**
     * 获取另一个版本主题的消息版本号
     */
    public static String getPackageListVersion() {
        // Returns the version of the topic that is not the default: with the default
        // "package_list_v4" this yields the V3 version "1.1", and a V3 default would yield "1.3".
        if (TextUtils.equals(getDefaultPackageListTopic(), Topic.PACKAGE_LIST_V4_TOPIC)) {
            return Topic.PACKAGE_LIST_V3_VERSION;
        } else if (TextUtils.equals(getDefaultPackageListTopic(), Topic.PACKAGE_LIST_V3_TOPIC)) {
            return Topic.PACKAGE_LIST_V4_VERSION;
        } else {
            // Only reached if the default topic is neither the V3 nor the V4 name; callers then
            // get an empty string, not null.
            return "";
        }
    }

    /**
     * 设备信息主题
     */
    public static String getDeviceInfoUploadTopic(){
        return Topic.DEVICE_INFO_UPLOAD_TOPIC;
    }

    /**
     * 获取默认的主题
     */
    public static String getDefaultPackageListTopic() {
        // Both "other" methods compare against this value, so changing it here flips
        // getOtherPackageListTopic and getPackageListVersion together.
        return Topic.PACKAGE_LIST_V4_TOPIC;
    }

    /**
     * 获取另一个版本的主题
     */
    public static String getOtherPackageListTopic() {
        // With the V4 default this returns "package_list_v3", so the pair from this method and
        // getPackageListVersion is topic package_list_v3 with version 1.1.
        if (TextUtils.equals(getDefaultPackageListTopic(), Topic.PACKAGE_LIST_V4_TOPIC)) {
            return Topic.PACKAGE_LIST_V3_TOPIC;
        } else if (TextUtils.equals(getDefaultPackageListTopic(), Topic.PACKAGE_LIST_V3_TOPIC)) {
            return Topic.PACKAGE_LIST_V4_TOPIC;
        } else {
            return "";
        }
    }

    public static String getPackageListV3Version() {
        return Topic.PACKAGE_LIST_V3_VERSION;
    }

    public static String getPackageListV4Version() {
        return Topic.PACKAGE_LIST_V4_VERSION;
    }

    public static String getUserRelationTopic() {
        return Topic.USER_RELATION_TOPIC;
    }

    public static String getPackageListV3Topic() {
        return Topic.PACKAGE_LIST_V3_TOPIC;
    }

    public static String getPackageListV4Topic() {
        return Topic.PACKAGE_LIST_V4_TOPIC;
    }

    public static String getAddressTopic() {
        return Topic.ADDRESS_TOPIC;
    }

    public static String getConversationTopic() {
        return Topic.CONVERSATION_TOPIC;
    }

    public static String getOrderCardTopic() {
        return Topic.ORDER_CARD_TOPIC;
    }
}
