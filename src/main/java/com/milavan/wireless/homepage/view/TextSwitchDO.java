/*
 * Serializable holder of four public, mutable fields, with no behaviour of its own.
 */
package com.milavan.wireless.homepage.view;

import java.io.Serializable;

public class TextSwitchDO implements Serializable {
    public Integer number;
    public String content;
    public String itemImageUrl;
    public String desc;
}
