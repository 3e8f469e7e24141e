/*
 * Module and method names that native code uses to call the JS bundle, shared by implementing this
 * interface.
 */
package com.taobao.cainiao.logistic.ui.js;

public interface LogisticDetailJsName {
	String DATA_SOURCE="dataSource";
	String UPDATE_LOGISTICS_DATA="updatelogisticsData";
	String GENERATE_LOGISTICS_DATA="generatelogisticsData";
	String MODEL_BUTTON_CLICK="modelButtonClick";
}
