/*
 * Serializable text fragment with display attributes: the content, a display-rule type, color,
 * font weight and font size.
 */
package com.milavan.wireless.common.bean;

import java.io.Serializable;

public class HybridTextAttrBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 文案内容
     */
    public String text;

    /**
     * 文案展示规则
     */
    public String type;
    public String color;
    public String fontWeight;
    public int fontSize;
}
