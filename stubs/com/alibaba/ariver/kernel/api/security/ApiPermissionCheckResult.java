// Stand-in for the mini-app kernel's permission answer (com.alibaba.ariver.kernel.api.security): a
// check either lets the call through untouched (IGNORE) or refuses it (DENY).
package com.alibaba.ariver.kernel.api.security;

public enum ApiPermissionCheckResult {
    IGNORE, DENY
}
