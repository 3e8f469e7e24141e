package com.milavan.commonlibrary.base.windvane;

/**
 * Told whether a page's headers differ from those of its packed resources (true: they differ).
 */
public interface HeaderDiffListener {

    void onResult(boolean diff);
}
