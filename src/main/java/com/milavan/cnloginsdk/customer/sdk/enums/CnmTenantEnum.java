package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The app whose accounts the login serves.
 */
public enum CnmTenantEnum {
    MILAVAN_C
}
