/*
 * Abstract base for one shortcut entry view; it keeps the constructing context and the item last
 * bound. In the subclass shown, inflateItem builds the layout and then binds the item through
 * setShortcutItemValue.
 */
package com.milavan.wireless.homepage.view.widget.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 抽象的入口item view
 */

public abstract class BaseShortcutItemView extends LinearLayout{

    protected Context context;

    /**
     * HomeShortcutLayout.findItemByKey reads this field directly, so it stays null until an item
     * is bound.
     */
    protected ShortcutItem shortcutItem;

    public BaseShortcutItemView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseShortcutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseShortcutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void inflateItem(ShortcutItem item);

    public abstract void setShortcutItemValue(ShortcutItem item);



}
