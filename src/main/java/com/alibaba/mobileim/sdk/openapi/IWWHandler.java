/*
 * Empty interface with no methods.
 */
package com.alibaba.mobileim.sdk.openapi;

public interface IWWHandler {
}
