/*
 * Marker interface with no methods; DefaultOnce implements it.
 */
package com.taobao.android.dispatchqueue;

public interface Once {
}
