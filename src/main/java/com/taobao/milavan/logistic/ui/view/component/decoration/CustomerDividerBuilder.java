package com.taobao.milavan.logistic.ui.view.component.decoration;

/**
 * Builds the lines around an item: a(...) the left line, b(...) the top, c(...) the right, d(...)
 * the bottom (whether drawn, colour, width and paddings in dp); a() gives the divider.
 */
public class CustomerDividerBuilder {

    private final CustomerItemDivider divider = new CustomerItemDivider();

    public CustomerDividerBuilder a(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.leftSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder b(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.topSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder c(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.rightSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerDividerBuilder d(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.bottomSideLine = new CustomerItemDivider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public CustomerItemDivider a() {
        return divider;
    }
}
