/*
 * A guide overlay that inflates its layout into itself and, during construction, starts a frame
 * animation on the hand icon. All three constructors go through initView, so the animation runs
 * however the view is created.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.R;

public class AddressBookUserGuideView extends RelativeLayout {
    private View mRootView;
    private AnimationDrawable mAnimation;
    private ImageView mHandIcon;

    public AddressBookUserGuideView(Context context) {
        super(context);
        initView();
    }

    public AddressBookUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressBookUserGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so mRootView is the view itself.
        mRootView = inflate(getContext(), R.layout.addressbook_user_guide_view, this);
        mHandIcon = (ImageView) mRootView.findViewById(R.id.guide_hand_icon);
        mAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.userguide_ani);
        mHandIcon.setBackgroundDrawable(mAnimation);
        // The animation starts as soon as the view is built, not when it is attached or shown.
        mAnimation.start();
    }

}
