package com.taobao.milavan.logistic.constant;

/**
 * The logistic SDK's constants (pit ids, click limits) under the app's package.
 */
public class LogisticConstants extends com.taobao.cainiao.logistic.constant.LogisticConstants {
}
