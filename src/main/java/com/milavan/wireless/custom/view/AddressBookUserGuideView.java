/*
 * Guide overlay that inflates its layout into itself from every constructor, loads a frame
 * animation as the hand icon's background and starts it at once, so the hand moves as soon as the
 * view is built.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;

public class AddressBookUserGuideView extends RelativeLayout {

    private View mRootView;

    private ImageView mHandView;
    private AnimationDrawable mAnim;

    public AddressBookUserGuideView(Context context) {
        super(context);
        initView();
    }

    public AddressBookUserGuideView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AddressBookUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mRootView = inflate(getContext(), R.layout.addressbook_user_guide_view, this);
        mHandView = (ImageView)mRootView.findViewById(R.id.guide_hand_icon);

        // The cast requires userguide_ani to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        mAnim = (AnimationDrawable)getContext().getResources().getDrawable(R.drawable.userguide_ani);
        mHandView.setBackgroundDrawable(mAnim);

        mAnim.start();

    }

}
