/*
 * Tests that getFeatureValue splits on the separator and cuts each part at its first "=", skipping
 * the empty part left by the leading ";".
 */
package com.milavan.wireless.utils;

import org.junit.Assert;
import org.junit.Test;

public class JsonSaveUtilTest {
    @Test
    public void testGetFeatureValue() throws Exception {
        Assert.assertEquals("123", JsonSaveUtil.getFeatureValue(";abc=123;def=456;123=abc=123","abc",";"));
        // Part "123=abc=123" is cut at its first "=", so the value keeps "abc=123".
        Assert.assertEquals("abc=123", JsonSaveUtil.getFeatureValue(";abc=123;def=456;123=abc=123","123",";"));
        Assert.assertNotEquals("4567", JsonSaveUtil.getFeatureValue(";abc=123;def=456;123=abc=123","def",";"));
    }
}
