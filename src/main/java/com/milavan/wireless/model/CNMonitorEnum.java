/*
 * Kinds of monitor upload, stored in CNMonitorDataItem.type.
 */
package com.milavan.wireless.model;

public enum CNMonitorEnum {
    TypeNormal,
    TypeCatchException,
    TypeRealTime,
    TypeSuccessRate,
    TypePerformance,
    TypeLog
}
