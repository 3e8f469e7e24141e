/* Stand-in for the WeApp engine's built-in action kinds. */
package com.taobao.weapp.action;

public enum WeAppActionType {
    openURL
}
