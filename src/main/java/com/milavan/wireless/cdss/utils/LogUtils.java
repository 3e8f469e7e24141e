package com.milavan.wireless.cdss.utils;

/**
 * LogUtils2 under the name the older sync files use.
 */
public class LogUtils extends LogUtils2 {
}
