package com.milavan.wireless.homepage.view.util;

/**
 * The splash page's log, under the name the splash presenter calls it by: DisplayAdLogUtils does the work.
 */
public class SplashLogUploader extends DisplayAdLogUtils {
}
