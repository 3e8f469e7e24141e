/*
 * Feature grid whose createItemView supplies HomepageFeatureItemView entries. It adds helpers that
 * walk the direct children by index. Each loop skips children of any other type and logs a warning
 * for them. findItemByKey locates one entry, and the two red-dot helpers reset every entry at
 * once.
 */
package com.milavan.wireless.homepage.view.widget.newfeatureview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.AppLogger;

public class HomepageNewFeatureLayout extends NewFeatureLayout<HomepageFeatureItemView> {

    /**
     * Runtime simple class name, used as the log tag.
     */
    private final String TAG = this.getClass().getSimpleName();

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
     * Each call returns a new, unbound item; bindItem must be called on it before it shows
     * anything.
     */
    @Override
    public HomepageFeatureItemView createItemView() {
        return new HomepageFeatureItemView(getContext());
    }

    /**
     * 通过itemKey找到对应的View
     *
     * @param itemKey 传递进来的key值
     * @return 与key对应的view 若不存在，则返回null
     */
    public HomepageFeatureItemView findItemByKey(String itemKey) {
        // An empty or null key returns null without scanning.
        if (TextUtils.isEmpty(itemKey)) {
            AppLogger.i(TAG, "itemKey is null");
            return null;
        }

        HomepageFeatureItemView itemView;

        // Linear scan over direct children; the first child whose key equals itemKey is returned,
        // so with duplicate keys the earliest one wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof HomepageFeatureItemView)) {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
                continue;
            }
            itemView = (HomepageFeatureItemView) getChildAt(i);
            if (itemKey.equals(itemView.key)) {
                return itemView;
            }
        }

        AppLogger.i(TAG, "itemKey--" + itemKey + ", not exist");
        return null;
    }

    public void resetRedDotCounts() {
        // Clears the inherited redDotCounts collection, then setRedDotCount(0) hides each number
        // badge. Plain dots and their saved flags are left as they are.
        redDotCounts.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof HomepageFeatureItemView)) {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
                continue;
            }
            HomepageFeatureItemView itemView = (HomepageFeatureItemView) getChildAt(i);
            itemView.setRedDotCount(0);
        }
    }

    public void hideRedDots() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof HomepageFeatureItemView)) {
                AppLogger.w(TAG, "the view found is not instanceof HomepageFeatureItemView");
                continue;
            }
            HomepageFeatureItemView itemView = (HomepageFeatureItemView) getChildAt(i);
            // setRedDotShow(false) also saves false under each item's key, so the dots stay hidden
            // on the next setFeatureItemValue.
            itemView.setRedDotShow(false);
        }
    }

}
