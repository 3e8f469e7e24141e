package com.milavan.wireless.dpl.utils;

/**
 * The same UI-thread helpers as {@link ThreadUtils}, under the name the dialog builders use.
 */
public class UiThreadUtils extends ThreadUtils {
}
