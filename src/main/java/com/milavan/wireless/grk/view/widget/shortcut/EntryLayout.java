/*
 * Abstract horizontal row that lays out one tile per EntryItem, centred horizontally. setShortcuts
 * copies the given list, drops every existing child and rebuilds the row. For each item it asks
 * the subclass's createItemView for a tile, lets the tile bind itself, sizes it and records an
 * exposure event. Tile width comes from the screen width captured once at construction.
 */
package com.milavan.wireless.grk.view.widget.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.SpmTracker;

public abstract class EntryLayout<T extends BaseShortcutItemView> extends LinearLayout{
    private int screenWidth;
    private List<EntryItem> shortcutItems = new ArrayList<>();

    public EntryLayout(Context context) {
        super(context);
        initParams();
    }

    public EntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public EntryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    private void initParams() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Measures the default display's width in pixels once, so a later width change does not
        // resize tiles built afterwards.
        screenWidth = display.getWidth();

        setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setShortcuts(List<EntryItem> featureItems) {
        shortcutItems.clear();
        // Copies the items into this layout's own list, so later changes to the caller's list do
        // not affect a rebuild.
        shortcutItems.addAll(featureItems);

        removeAllViews();
        refreshUI();
    }

    private void refreshUI() {
        // Reserves 40dp and splits the rest into five equal widths, e.g. 1080 px screen at density
        // 3: (1080 − 120) / 5 = 192 px per tile; a sixth item still gets 192 px and extends past
        // the screen width.
        int itemWidth = (screenWidth - DensityUtil.dip2px(getContext(), 40)) / 5;
        for (EntryItem shortcutItem : shortcutItems) {
            addShortcutView(shortcutItem, itemWidth);
        }
    }

    public abstract T createItemView();

    private void addShortcutView(final EntryItem shortcutItem, int itemWidth) {
        T shortcutItemView = createItemView();
        // If binding throws, the error is logged and the item is skipped entirely: it is neither
        // added nor tracked as an exposure.
        try {
            shortcutItemView.initItemView(shortcutItem);
        } catch (Throwable e) {
            AppLogger.e("NEW_SHORTCUT", "add an item error", e);
            return;
        }

        // Each tile is a fixed 95dp high, whatever content the tile inflated.
        LayoutParams lParams = new LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 95));
        shortcutItemView.setLayoutParams(lParams);
        shortcutItemView.setGravity(Gravity.CENTER);

        addView(shortcutItemView);

        // The exposure event is sent once for each tile actually added, keyed by the item's link
        // URL.
        Map<String, String> args = new HashMap<String, String>();
        args.put("url", shortcutItem.linkUrl);
        SpmTracker.trackExposure("Page_GRKPage", "iconshow", args);
    }
}
