/*
 * Declares an empty interface with no methods.
 */
package com.taobao.update.datasource;

public interface LifeCycle {
}
