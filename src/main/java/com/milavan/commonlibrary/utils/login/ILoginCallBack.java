package com.milavan.commonlibrary.utils.login;

import unnamed.LoginCallback;

/**
 * The outcomes of one login attempt (onSuccess, onFailed, onCancel, onLogout, isInLogin), as the
 * app's LoginCallback declares them, so a callback given here also reaches the login receiver.
 */
public interface ILoginCallBack extends LoginCallback {
}
