package com.milavan.wireless.cdss;

public class Topic {
    public String name;
    public String version; // 业务版本号

    public Topic(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
