/*
 * Ties each stored-topic constant to a fixed topic string and finds constants by that string.
 */
package com.milavan.wireless.cdss.comon;

public enum DbStoreTopicEnum {
    PACKAGE_LIST("package_list_v2"),
    PACKAGE_LIST_NEW("package_list_v4"),
    ORDER_LIST("guoguo_order_list"),
    STATION_SENDORDER_LIST("station_sendorder_list"),
    ORDER_CARD("order_card"),
    GUOGUO_ADDRESS("guoguo_address");

    private String topic;

    DbStoreTopicEnum(String topic) {
        this.topic = topic;
    }

    /**
     * Scans the constants with equals, so matching is exact and case-sensitive:
     * value("order_card") gives ORDER_CARD, while value("ORDER_CARD"), null or an unknown string
     * gives null instead of throwing.
     */
    public static DbStoreTopicEnum value(String topic) {
        if (topic != null) {
            for (DbStoreTopicEnum topicEnum : DbStoreTopicEnum.values()) {
                if (topicEnum.getTopic().equals(topic)) {
                    return topicEnum;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public String getTopic() {
        return topic;
    }
}
