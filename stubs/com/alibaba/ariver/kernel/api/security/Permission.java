/* Stand-in for the mini-app kernel's permission that guards an extension's actions. */
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
    String authority();
}
