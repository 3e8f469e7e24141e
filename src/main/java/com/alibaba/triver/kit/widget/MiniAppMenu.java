/*
 * Bottom-sheet dialog whose content view may hold an optional extra title area
 * (R.id.title_extra_div) that callers hide or show. Both methods do nothing while mContentView is
 * null, and showing also needs hasExtraView to be true.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.alibaba.triver.kit.R;

/**
 * 菜单控件
 */
public class MiniAppMenu extends BottomSheetDialog {

    /**
     * When false, showExtraView never reveals the extra area, even if the view exists in the
     * layout.
     */
    boolean hasExtraView;
    View mContentView;

    public interface SelectMenuListener {
    }

    public MiniAppMenu(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    SelectMenuListener mMenuListener = null;

    /**
     * Only a VISIBLE extra area is set to GONE; an INVISIBLE one is left untouched.
     */
    public void hideExtraView() {
        if (mContentView != null) {
            View titleExtraDiv = mContentView.findViewById(R.id.title_extra_div);
            if (titleExtraDiv != null && titleExtraDiv.getVisibility() == View.VISIBLE) {
                mContentView.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
            }
        }
    }

    public void showExtraView() {
        if (mContentView != null) {
            View titleExtraDiv = mContentView.findViewById(R.id.title_extra_div);
            if (titleExtraDiv != null && hasExtraView) {
                // Only GONE turns VISIBLE, so an INVISIBLE extra area stays invisible.
                if (titleExtraDiv.getVisibility() == View.GONE) {
                    mContentView.findViewById(R.id.title_extra_div).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
