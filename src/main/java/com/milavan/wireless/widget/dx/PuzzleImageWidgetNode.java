/*
 * Feeds a CNPuzzleImageV2View with a list of picture items, a gap and a page label that the node
 * collects from keyed attribute setters. The typed setters a(long, JSONArray), f(long, String) and
 * i(long, int) each claim one key constant and pass every other key to the base class. cP creates
 * the view, and f(Context, View) later hands it the stored values together with the node's width
 * and height, so the setters must run before f. a(DXWidgetNode, boolean) copies the same three
 * fields from an earlier node of this class, and the nested builder produces fresh instances.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.theme.widget.CNPuzzleImageV2View;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class PuzzleImageWidgetNode extends DXWidgetNode {

    public static final long EXTRA_KEY = -1269765528218196981L;
    public static final long GAP_KEY = 519766803L;
    public static final long PAGE_ITEMS_KEY = 5212933991890388319L;
    public static final long PAGE_LABEL_KEY = 5980555813819279758L;

    private String pageLabel;
    /**
     * Stays null until the PAGE_ITEMS_KEY setter runs, and f does not render while it is null or
     * empty.
     */
    private JSONArray pageItems;
    /**
     * Defaults to 0 when no GAP_KEY value arrives, and reaches the view unchanged.
     */
    private int gap;

    @Override
    public DXWidgetNode build(Object tag) {
        return new PuzzleImageWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean unique) {
        // A null or different-typed node returns before super.a, so neither base state nor these
        // fields are taken over.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof PuzzleImageWidgetNode)) {
            return;
        }

        super.a(oldWidgetNode, unique);

        PuzzleImageWidgetNode backed = (PuzzleImageWidgetNode) oldWidgetNode;
        // Plain assignment, so both nodes hold the same JSONArray instance afterwards.
        this.pageItems = backed.pageItems;
        this.gap = backed.gap;
        this.pageLabel = backed.pageLabel;
    }

    @Override
    public View cP(Context context) {
        return new CNPuzzleImageV2View(context);
    }

    @Override
    public void f(Context context, View view) {
        // Skipping here means setPics is not called, and the view keeps whatever it showed before.
        if (view == null || pageItems == null || pageItems.isEmpty()) {
            return;
        }

        CNPuzzleImageV2View puzzleImageView = (CNPuzzleImageV2View) view;
        puzzleImageView.setPics(pageItems, this.getWidth(), this.getHeight(), gap, pageLabel);
    }

    @Override
    public void a(Context context, View view, long attrs) {
        super.a(context, view, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(long key, JSONArray value) {
        // Only an exact key match stores the array. Any other key, such as GAP_KEY, falls through
        // to the base implementation.
        if (key == PAGE_ITEMS_KEY) {
            this.pageItems = value;
        } else {
            /**
             * 其他属性调用父类的实现。
             */
            super.a(key, value);
        }
    }

    @Override
    public void f(long key, String value) {
        if (key == PAGE_LABEL_KEY) {
            this.pageLabel = value;
        } else {
            /**
             * 其他属性调用父类的实现。
             */
            super.f(key, value);
        }
    }

    @Override
    public void i(long key, int gap) {

        // For example, i(GAP_KEY, 8) sets gap to 8, while an int for any other key goes to
        // super.i.
        if (key == GAP_KEY) {
            this.gap = gap;
        } else {
            super.i(key, gap);
        }
    }


    public static class PuzzleImageWidgetNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new PuzzleImageWidgetNode();
        }
    }
}
