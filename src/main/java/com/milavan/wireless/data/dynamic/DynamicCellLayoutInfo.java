package com.milavan.wireless.data.dynamic;

/**
 * A cell's margin and padding, in dp.
 */
public class DynamicCellLayoutInfo {

    private DynamicCellLayoutMarginInfo margin;
    private DynamicCellLayoutPaddingInfo padding;

    public DynamicCellLayoutMarginInfo getMargin() {
        return margin;
    }

    public void setMargin(DynamicCellLayoutMarginInfo margin) {
        this.margin = margin;
    }

    public DynamicCellLayoutPaddingInfo getPadding() {
        return padding;
    }

    public void setPadding(DynamicCellLayoutPaddingInfo padding) {
        this.padding = padding;
    }
}
