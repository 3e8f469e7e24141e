/*
 * Declares an empty interface with no constants or methods.
 */
package com.alibaba.android.initscheduler;

public interface IConstants {
}
