/*
 * Extends a login fragment with its own layout and hides a logo image while the soft keyboard is
 * up. After the view exists, it records the status bar height and registers a global layout
 * listener on the login container. Each layout pass compares the root view height with the visible
 * window frame. Only when the keyboard state changes does it call the keyboard listener, which
 * toggles the logo. onDestroyView removes the listener again.
 */
package com.milavan.wireless.login.view;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.KeyboardVisibilityListener;

public class GuoGuoUserLoginFragment extends AliUserLoginFragment {

    private TextView mSSoTipsTextView;
    private TextView mProtocolTextView;
    private ImageView mTaobaoLogo;
    private ImageView mSSoLoginImageView;
    private ViewGroup mViewContainers;

    // 标记当前是否已经显示键盘
    private boolean mIsShowKeyboard = false;
    // 键盘高度，第一次弹起之后的高度将被计算作为键盘的高度
    private int mKeyboardHeight;
    // 状态栏高度
    private int mStatusBarHeight;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mViewContainers.getWindowVisibleDisplayFrame(r);
            int screenHeight = mViewContainers.getRootView().getHeight();
            // Example: root height 1920 and visible frame 72 to 1100 give 1920 - 1028 = 892; with
            // a 72-pixel status bar this exceeds the threshold, so the keyboard counts as shown
            // and 820 is stored as its height. With the frame reaching 1920, the difference is 72
            // and counts as hidden.
            int heightDifference = screenHeight - (r.bottom - r.top);
            // 键盘第一次弹起时，记录键盘的高度
            if (mKeyboardHeight == 0 && heightDifference > mStatusBarHeight) {
                mKeyboardHeight = heightDifference - mStatusBarHeight;
            }
            // Show or hide is reported only on a change of state, so repeated layout passes with
            // the keyboard up notify once.
            if (mIsShowKeyboard) {
                if (heightDifference <= mStatusBarHeight) {
                    mIsShowKeyboard = false;
                    if (null != mKeyboardListener)
                        mKeyboardListener.onHideKeyboard();
                }
            } else {
                if (heightDifference > mStatusBarHeight) {
                    mIsShowKeyboard = true;
                    if (null != mKeyboardListener)
                        mKeyboardListener.onShowKeyboard();
                }
            }
        }
    };

    private KeyboardVisibilityListener mKeyboardListener = new KeyboardVisibilityListener() {
        @Override
        public void onShowKeyboard() {
            if (mTaobaoLogo != null) {
                mTaobaoLogo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onHideKeyboard() {
            if (mTaobaoLogo != null) {
                mTaobaoLogo.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutContent() {
        return R.layout.guoguouser_fragment_user_login;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewContainers = (ViewGroup) view.findViewById(R.id.aliuser_user_login_ll);
        mStatusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        // mStatusBarHeight is set before registering, so the first layout pass compares against
        // the real threshold.
        mViewContainers.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewContainers != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < 16) {
                mViewContainers.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            } else {
                mViewContainers.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
