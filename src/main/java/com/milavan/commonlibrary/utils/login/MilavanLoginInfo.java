package com.milavan.commonlibrary.utils.login;

import unnamed.LoginHelper;

/**
 * The login library's state under this package's name: isLogin() is LoginHelper's (a valid
 * session).
 */
public class MilavanLoginInfo extends LoginHelper {
}
