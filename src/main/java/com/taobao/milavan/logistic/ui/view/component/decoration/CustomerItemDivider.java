package com.taobao.milavan.logistic.ui.view.component.decoration;

/**
 * The lines around one item of a list: a line on each side (left, top, right, bottom), each with
 * whether it is drawn, its colour, its width and its padding at start and end, in dp.
 */
public class CustomerItemDivider {

    public SideLine leftSideLine = new SideLine();
    public SideLine topSideLine = new SideLine();
    public SideLine rightSideLine = new SideLine();
    public SideLine bottomSideLine = new SideLine();

    /** A line on one side of an item. */
    public static class SideLine {
        public boolean isHave;
        public int color;
        public float widthDp;
        public float startPaddingDp;
        public float endPaddingDp;

        public SideLine() {
        }

        public SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
