/*
 * Declares four string constants for other code to reference: one module identifier and three
 * event identifiers.
 */
package com.milavan.wireless.components.appmonitor;

public interface MonitorDorado {

    String MODULE = "dorado";
    String doradoError = "dorado_error";
    String packageListFromDorado = "get_package_list_from_dorado";
    //无包裹用户上报
    String packageListUserRealNoPackage = "get_package_list_user_real_no_package";
}
