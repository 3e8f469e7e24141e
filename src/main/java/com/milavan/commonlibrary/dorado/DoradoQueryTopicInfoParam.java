package com.milavan.commonlibrary.dorado;

/**
 * Carries the name of the topic whose info is queried.
 */
public class DoradoQueryTopicInfoParam {
    /**
     * topic name 查询的topic名称
     */
    public String topic;
}
