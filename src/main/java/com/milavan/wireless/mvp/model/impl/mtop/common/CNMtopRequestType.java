/*
 * Seven request kinds. Each name also exists in ECNMtopRequestType, but constants of the two enums
 * never compare equal.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

public enum CNMtopRequestType {

    // login
    API_REPORT_USER_ONLINE_EVENT,
    API_DORADO_GRAY_STATE,
    API_QUERY_USER_INFO,

    //upgrade
    API_GET_APPVERSION_ByATLAS,
    // sgservice
    API_USER_VERIFY_SERVICE_STATUS,
    API_USER_VERIFY_SERVICE_TOKEN,

    API_NEW_DEVICE
}
