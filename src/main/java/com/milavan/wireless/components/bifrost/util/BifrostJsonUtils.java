package com.milavan.wireless.components.bifrost.util;

/**
 * BifrostJsonUtil under the name some callers use.
 */
public class BifrostJsonUtils extends BifrostJsonUtil {
}
