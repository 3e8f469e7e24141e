package com.taobao.milavan.logistic.entity;

/**
 * A row of the list of a trade's packages, under the app's entity package.
 */
public class LogisticItem extends com.taobao.cainiao.logistic.entity.LogisticItem {
}
