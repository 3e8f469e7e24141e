package com.milavan.wireless.abtest.experiment.entity;

/**
 * One group of an experiment, as parsed from the experiment config; groupId is what the group
 * registry reports (code$groupId).
 */
public class Group {
    public long groupId;
}
