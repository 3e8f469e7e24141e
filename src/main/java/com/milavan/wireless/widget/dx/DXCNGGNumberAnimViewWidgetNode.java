/*
 * Shows a NumberSlideView in a DinamicX template and keeps its number in step with navigation-bar
 * red-dot events from the default greenrobot EventBus. The node registers itself as a subscriber
 * when its view is created and keeps that view in a field. Each matching red-dot event writes the
 * new number into the view, and version-change and login-success events call resetFlag on the same
 * view. Of the string attributes, only imageUrl is stored, and it is the only field onClone
 * copies.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.widget.view.NumberSlideView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import de.greenrobot.event.EventBus;

/**
 * 瓜瓜小能力 - 带数字翻页动画的icon
 */
public class DXCNGGNumberAnimViewWidgetNode extends DXWidgetNode {

    /**
     * Attribute keys that DinamicX passes to onSetStringAttribute; only imageUrlAttrId is matched
     * there, and every other key goes to the superclass.
     */
    public static final long imageUrlAttrId = 3520785955321526846L;
    public static final long numberAttrId = -9211561688430735430L;

    private String imageUrl;

    private String number;

    /**
     * Set in onCreateView so that the event handlers, which run outside rendering, can reach the
     * view; it stays null until then, which is why each handler checks it.
     */
    private NumberSlideView numberSlideView;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXCNGGNumberAnimViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A source of another type returns before super.onClone, so nothing at all is copied from
        // it.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXCNGGNumberAnimViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXCNGGNumberAnimViewWidgetNode numberAnimViewWidget = (DXCNGGNumberAnimViewWidgetNode) dxWidgetNode;
        this.imageUrl = numberAnimViewWidget.imageUrl;
    }

    @Override
    public View onCreateView(Context context) {
        // The guard keeps repeated view creation from registering the same node with EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NumberSlideView numberSlideView = new NumberSlideView(context);
        this.numberSlideView = numberSlideView;
        return numberSlideView;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);

    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        // Grows the measured size by one pixel in each direction, so 100 by 40 becomes 101 by 41.
        this.setMeasuredDimension(getMeasuredWidth() + 1, getMeasuredHeight() + 1);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == imageUrlAttrId) {
            imageUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * EventBus calls an onEventMainThread handler on the main thread, so it may update the view
     * directly.
     */
    public void onEventMainThread(NavigationBarRedDotChangeEvent event) {
        // Events for any tab key other than "retrieve" are ignored, except ICON_INDEX_ALL, which
        // sets every tab. One that arrives before a runtime context exists resets the counter to
        // "0".
        if (!TextUtils.equals("retrieve", event.tabKey) && event.index != NavigationBarView.NavigationBarIconIndex.ICON_INDEX_ALL.value()) {
            return;
        }
        if (this.getDXRuntimeContext()!= null) {
            this.number = event.number;
        } else {
            this.number = "0";
        }
        if(this.numberSlideView != null) {
            this.numberSlideView.setText(number);
        }
    }

    /**
     * EventBus calls plain onEvent handlers on the posting thread; both of them here only reset
     * the view's flag.
     */
    public void onEvent(VersionChangeEvent paramEvent) {
        if (this.numberSlideView != null) {
            this.numberSlideView.resetFlag();
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        if (this.numberSlideView != null) {
            this.numberSlideView.resetFlag();
        }
    }

    /**
     * Factory that hands DinamicX a new, empty node on each build call.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new DXCNGGNumberAnimViewWidgetNode();
        }

    }
}
