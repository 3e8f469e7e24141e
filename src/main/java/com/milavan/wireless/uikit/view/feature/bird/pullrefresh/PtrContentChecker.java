package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import com.milavan.wireless.utils.PtrDefaultHandler;

/**
 * PtrDefaultHandler's check under the name some pages call: a pull may start only while the
 * content is scrolled to its top.
 */
public abstract class PtrContentChecker extends PtrDefaultHandler {
}
