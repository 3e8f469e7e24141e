/*
 * Plain data holder for one group of generated views: a background color plus the child view
 * configs.
 */
package com.milavan.wireless.utils.config.layout.model;

import java.util.List;

public class GenerateViewConfigGroup {

    /**
     * 该组view的背景色
     */
    public String viewGroupBackground;

    /**
     * 该组view的子元素
     */
    public List<GenerateViewConfig> items;

}
