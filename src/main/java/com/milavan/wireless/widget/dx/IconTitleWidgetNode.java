/*
 * Widget node that renders into a RelationGroupView, feeding it the node's size and an image URL
 * and title pair. The two strings arrive through f(long, String) and are copied from an older node
 * of the same type by a. They are handed to the view together when f(Context, View) binds.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.RelationGroupView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class IconTitleWidgetNode extends DXWidgetNode {

    public static final long BASE_KEY = -7177782631953751855L;
    public static final long IMAGE_URL_KEY = 3520785955321526846L;
    public static final long TITLE_KEY = 19621076582151L;

    private String imageUrl;

    private String title;

    public static class IconTitleNodeBuilder implements com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new IconTitleWidgetNode();
        }
    }

    public IconTitleWidgetNode() {

    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new IconTitleWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isCreate) {
        // Nothing runs when the older node is of another type, not even the superclass call.
        if (oldWidgetNode instanceof IconTitleWidgetNode) {
            super.a(oldWidgetNode, isCreate);
            this.imageUrl = ((IconTitleWidgetNode) oldWidgetNode).imageUrl;
            this.title = ((IconTitleWidgetNode) oldWidgetNode).title;
        }
    }

    @Override
    public View cP(Context context) {
        return new RelationGroupView(context);
    }

    @Override
    public void f(Context context, View view) {
        // A null view is left unbound, so neither size nor icon is set.
        if(null == view) {
            return;
        }

        RelationGroupView relationGroupView = (RelationGroupView)view;
        // Arguments go height first, then width.
        relationGroupView.setSize(getHeight(), getWidth());
        relationGroupView.setIcon(this.imageUrl, this.title);
    }

    @Override
    public void a(Context context, View view, long index) {
        super.a(context, view, index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void f(long index, String value) {
        // Only the image URL and title keys are kept here; other string keys go to the superclass.
        if (index == IMAGE_URL_KEY) {
            this.imageUrl = value;
        } else if (index == TITLE_KEY) {
            this.title = value;
        } else {
            super.f(index, value);
        }
    }

}
