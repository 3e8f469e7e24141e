/*
 * Abstract LinearLayout base for a single shortcut tile that keeps the construction Context for
 * subclasses. A subclass builds its child views from an EntryItem in initItemView and fills them
 * in setShortcutItemValue. EntryLayout calls initItemView once, right after createItemView returns
 * the view.
 */
package com.milavan.wireless.grk.view.widget.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Function: 快捷入口基础面板
 */
public abstract class BaseShortcutItemView extends LinearLayout{
    protected Context context;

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

    /**
     * 初始化视图
     * @param shortcutItem
     */
    public abstract void initItemView(EntryItem shortcutItem);

    /**
     * 设置面板值
     */
    public abstract void setShortcutItemValue(EntryItem shortcutItem);

}
