/*
 * Holds a plain text string to share.
 */
package com.milavan.wireless.weex.model;

public class ShareText {
    public String text;
}
