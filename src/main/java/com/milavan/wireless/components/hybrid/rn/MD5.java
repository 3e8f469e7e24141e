package com.milavan.wireless.components.hybrid.rn;

/**
 * The MD5 of a bundle URL (its folder name): the bridge's MD5.
 */
public class MD5 extends com.milavan.bifrost.jsbridge.util.MD5 {
}
