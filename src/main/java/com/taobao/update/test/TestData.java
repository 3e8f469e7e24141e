package com.taobao.update.test;

import com.taobao.update.bundle.BundleUpdateData;

/**
 * What a test update address answered: the raw text, and its bundle update when it holds one.
 */
public class TestData {

    public String content;

    public BundleUpdateData bundleUpdateData;
}
