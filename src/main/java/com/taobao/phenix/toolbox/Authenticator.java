/*
 * Declares a public interface with no members, so implementing it requires no methods.
 */
package com.taobao.phenix.toolbox;

public interface Authenticator {
}
