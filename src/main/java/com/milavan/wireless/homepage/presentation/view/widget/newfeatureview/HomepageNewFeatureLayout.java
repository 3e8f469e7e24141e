/*
 * Specialises the generic feature grid for the homepage by supplying HomepageFeatureItemView as
 * the cell type. It adds a key lookup and red-dot resets, and each of these walks the current
 * child views.
 */
package com.milavan.wireless.homepage.presentation.view.widget.newfeatureview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.AppLogger;

/**
 * 首页的功能区
 */
public class HomepageNewFeatureLayout extends NewFeatureLayout<HomepageFeatureItemView> {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    public HomepageNewFeatureLayout(Context context) {
        super(context);
    }

    public HomepageNewFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageNewFeatureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按照 key 查找 item
     *
     * @param itemKey item 的 key
     * @return null 标识没找到
     */
    public HomepageFeatureItemView findItemByKey(String itemKey) {
        // A null or empty key returns null at once, without scanning.
        if (TextUtils.isEmpty(itemKey)) {
            AppLogger.i(TAG, "itemKey is null");
            return null;
        }
        // Linear scan over the children: the first view whose key equals itemKey wins, and
        // children of any other type are logged and skipped.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HomepageFeatureItemView) {
                HomepageFeatureItemView item = (HomepageFeatureItemView) getChildAt(i);
                if (itemKey.equals(item.key)) {
                    return item;
                }
            } else {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
            }
        }
        AppLogger.i(TAG, "itemKey--" + itemKey + ", not exist");
        return null;
    }

    @Override
    public HomepageFeatureItemView createItemView() {
        // The base layout calls this once per feature item while the grid is rebuilt.
        return new HomepageFeatureItemView(getContext());
    }

    /**
     * 清除红点数量
     */
    public void clearRedDotNums(){
    	// The shared count map is cleared first, so the next rebuild also gives every item a count
    	// of 0, not only the views present now.
    	redDotNums.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HomepageFeatureItemView) {
                HomepageFeatureItemView item = (HomepageFeatureItemView) getChildAt(i);
                item.setRedDotNumber(0);
            } else {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
            }
        }
    }
    
    /**
     * 隐藏红点
     */
    public void hideRedDots() {
    	for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HomepageFeatureItemView) {
                HomepageFeatureItemView item = (HomepageFeatureItemView) getChildAt(i);
                // Only visibility changes here; the stored counts in redDotNums are kept.
                item.setRedDotShow(false);
            } else {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
            }
        }
    }
}
