package com.milavan.wireless.components.hybrid.model;

public class DoradoTopicModel extends HybridBaseModel {

    public String topic;
    public String version;
    /**
     * Defaults to true, so login is required unless the caller clears it.
     */
    public boolean needLogin = true;
    /** Whether the topic is set up before its listener is added. */
    public boolean needInitTopic;
}
