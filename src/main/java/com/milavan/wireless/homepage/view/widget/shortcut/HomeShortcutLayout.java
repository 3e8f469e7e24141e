/*
 * Shortcut strip whose children are HomeShortcutItemView instances, adding lookup of a child by
 * its item key.
 */
package com.milavan.wireless.homepage.view.widget.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.AppLogger;

public class HomeShortcutLayout extends ShortcutLayout<HomeShortcutItemView> {

    private final String TAG = getClass().getSimpleName();

    public HomeShortcutLayout(Context context) {
        super(context);
    }

    public HomeShortcutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeShortcutLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public HomeShortcutItemView createItemView() {
        return new HomeShortcutItemView(getContext());
    }

    /**
     * Scans the children in order and returns the first whose bound item key matches. An empty key
     * or no match logs and returns null, and children of any other type are skipped.
     */
    public HomeShortcutItemView findItemByKey(String itemKey) {
        if (TextUtils.isEmpty(itemKey)) {
            AppLogger.i(TAG, "itemKey is null");
            return null;
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            if ( !(getChildAt(i) instanceof HomeShortcutItemView)) {
                AppLogger.w(TAG, "the view found is not instanceof HomeShortcutItemView");
                continue;
            }
            HomeShortcutItemView itemView = (HomeShortcutItemView) getChildAt(i);
            if (itemView.shortcutItem != null
                    && itemKey.equals(itemView.shortcutItem.key)) {
                return itemView;
            }
        }
        AppLogger.i(TAG, "itemKey--" + itemKey + ", not exist");
        return null;
    }

}
