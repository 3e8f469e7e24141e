// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): the phone makers
// whose own push service can carry the app's messages.
package org.android.agoo.assist.filter;

public enum Operator {
    FLYME,
    VIVO,
    OPPO,
    XIAOMI,
    HUAWEI,
    UNKNOWN
}
