// Stand-in for the IM SDK (com.alibaba.mobileim): the state of an IM login.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle,
    logining,
    success,
    fail,
    disconnect
}
