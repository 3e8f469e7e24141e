package com.milavan.wireless.abtest.experiment.entity;

/**
 * The kinds of id that an experiment routes a user by (a key of RoutingIdHolder); the code names none yet.
 */
public enum RoutingIdTypeEnum {
}
