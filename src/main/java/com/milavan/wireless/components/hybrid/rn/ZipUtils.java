package com.milavan.wireless.components.hybrid.rn;

/**
 * Unpacks a downloaded React Native bundle: the bridge's ZipUtils.
 */
public class ZipUtils extends com.milavan.bifrost.jsbridge.util.ZipUtils {
}
