/*
 * Four filter kinds, named after the bucket fields cities, whiteList, user index range and
 * appVersions.
 */
package com.milavan.wireless.lynx.filter;

public enum LynxFilterType {
    CITY,
    WHITE_LIST,
    USERID_INDEX,
    APP_VERSION
}
