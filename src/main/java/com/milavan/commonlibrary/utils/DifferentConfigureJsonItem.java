package com.milavan.commonlibrary.utils;

/**
 * The configuration variant under the shared library's package.
 */
public class DifferentConfigureJsonItem extends com.milavan.wireless.utils.configure.DifferentConfigureJsonItem {
}
