package com.taobao.milavan.logistic.entity;

/**
 * The data of a map trace template, under the app's entity package.
 */
public class MapTraceTemplateEntity extends com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity {
}
