// Stand-in for the account SDK's environments (com.taobao.login4android): which account server
// the app names; there is none here.
package com.taobao.login4android.constants;

public enum LoginEnvType {
    DEV, PRE, ONLINE
}
