package com.taobao.milavan.logistic.ui.view.component.decoration;

/**
 * Builds the lines around an item: the left, top, right and bottom lines (whether drawn, colour,
 * width and paddings in dp); create() gives the divider.
 */
public class CustomerDividerBuilder {

    private final CustomerItemDivider divider = new CustomerItemDivider();

    public CustomerDividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.leftSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.topSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.rightSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.bottomSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerItemDivider create() {
        return divider;
    }
}
