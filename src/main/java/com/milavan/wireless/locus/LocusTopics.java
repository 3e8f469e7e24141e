package com.milavan.wireless.locus;

/**
 * 统辖Locus中用到的CDSS topic
 */
public class LocusTopics {
    /* CDSS同步配置用的topic */
    public static final String TOPIC_TRAIL_CONFIG = "trail_sdk_config";
}
