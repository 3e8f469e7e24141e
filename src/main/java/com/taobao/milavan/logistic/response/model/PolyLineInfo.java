package com.taobao.milavan.logistic.response.model;

/**
 * One driving leg of a package's route, under the app's own response package.
 */
public class PolyLineInfo extends com.taobao.cainiao.logistic.response.model.PolyLineInfo {
}
