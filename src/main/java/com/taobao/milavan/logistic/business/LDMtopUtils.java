package com.taobao.milavan.logistic.business;

/**
 * The logistic detail's gateway calls (the SDK's LDMtopUtils) under the app's package.
 */
public class LDMtopUtils extends com.taobao.cainiao.logistic.business.LDMtopUtils {
}
