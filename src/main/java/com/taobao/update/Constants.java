/*
 * Declares an empty interface; it holds no constants or methods.
 */
package com.taobao.update;

public interface Constants {
}
