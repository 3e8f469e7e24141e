package com.milavan.wireless.widget.shuffle;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A card of the shuffle: the content that holds the adapter's item view, and an overlay above it
 * that tints the card while it is dragged left or right.
 */
public class CardDraggableView extends DraggableView {

    private final FrameLayout content;
    private final FrameLayout overlayView;
    private final View overlayLeft;
    private final View overlayRight;
    private int colorLeft = Color.argb(0x33, 0, 0, 0);
    private int colorRight = Color.argb(0x33, 0xff, 0xff, 0xff);

    /** The holder bound into the content, and the view type it was made for. */
    Shuffle.ViewHolder viewHolder;
    int viewType;

    public CardDraggableView(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlayView = new FrameLayout(context);
        overlayLeft = new View(context);
        overlayLeft.setBackgroundColor(colorLeft);
        overlayRight = new View(context);
        overlayRight.setBackgroundColor(colorRight);
        overlayView.addView(overlayLeft, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView.addView(overlayRight, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewCompat.setAlpha(overlayView, 0f);
        setOverlayLeftAlpha(0);
        setOverlayRightAlpha(0);
    }

    public ViewGroup getContent() {
        return content;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public int getColorLeft() {
        return colorLeft;
    }

    public int getColorRight() {
        return colorRight;
    }

    public void setOverlayLeftAlpha(float alpha) {
        ViewCompat.setAlpha(overlayLeft, alpha);
    }

    public void setOverlayRightAlpha(float alpha) {
        ViewCompat.setAlpha(overlayRight, alpha);
    }
}
