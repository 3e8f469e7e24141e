package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The account service environment the customer-app login talks to.
 */
public enum CnmcEnvEnum {
    ONLINE,
    PRE,
    DEV
}
