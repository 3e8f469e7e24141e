// Stand-in for the IM SDK (com.alibaba.mobileim): what the password of an IM login is.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    password,
    havana_token
}
