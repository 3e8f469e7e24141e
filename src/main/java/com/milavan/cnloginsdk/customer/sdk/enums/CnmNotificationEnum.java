package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * The login state events of the customer-app login. Each constant's name is the action of the
 * local broadcast that carries it.
 */
public enum CnmNotificationEnum {
    CNM_NOTIFY_LOGIN_SUCCESS,
    CNM_NOTIFY_AUTO_LOGIN_SUCCESS,
    CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS,
    CNM_NOTIFY_LOGIN_FAILED,
    CNM_NOTIFY_LOGIN_CANCEL,
    CNM_NOTIFY_LOGOUT,
    CNM_NOTIFY_ACCOUNT_DELETE,
    CNM_NOTIFY_REFRESH_COOKIE,
    CNM_OPEN_LOGIN_PAGE,
    CNM_NOTIFY_MOBILE_MODIFY_SUCCESS,
    CNM_NOTIFY_AVATAR_MODIFY_SUCCESS,
    CNM_NOTIFY_MODIFY_LANGUAGE
}
