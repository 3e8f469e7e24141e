package com.milavan.wireless.monitor.global.model;

/**
 * Kind of a CNMonitorDataItem, held in its type field.
 */
public enum CNMonitorEnum {
    TypeNormal,//普通的计数
    TypeSuccessRate,//成功与失败的比率
    TypePerformance//性能相关的数据
}
