package com.milavan.wireless.components.hybrid.model;

/**
 * A toast a page asks for (its content): the logistic hybrid toast model.
 */
public class ToastModel extends com.taobao.cainiao.logistic.hybrid.model.ToastModel {
}
