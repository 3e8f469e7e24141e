package com.milavan.octans.persistence;

/**
 * Which stored trail points a query asks for: those of one user under one topic.
 */
public class TrailInfoOption {
    public long userId;
    public String topic;

    @Override
    public String toString() {
        return "TrailInfoOption{userId=" + userId + ", topic='" + topic + '\'' + '}';
    }
}
