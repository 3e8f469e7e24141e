/*
 * Shows a three-step progress header for sending a package. One step label is drawn bold in the
 * focused colour and the other two in the unfocused colour. The title bar gets that step's title
 * and a back button whose listener is built for the same step. setFocus drives both parts, calling
 * setTitleBarView before recolouring, and the fragment starts on step one once its view exists.
 * updateTitleBar and hideSendHint only touch their view when it is non-null.
 */
package com.milavan.wireless.activities.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.InjectView;

import unnamed.BackToStepOneListener;
import unnamed.BackToStepTwoListener;
import unnamed.BackToStepThreeListener;

public class SendHintFragment extends BaseRoboFragment {
	@InjectView(R.id.sender_package_titleBarView)
    private TitleBarView mTitleBarView;

	@InjectView(R.id.send_hit_step_one)
    private TextView mStepOneTextView;
	@InjectView(R.id.send_hit_step_two)
    private TextView mStepTwoTextView;
	@InjectView(R.id.send_hit_step_three)
    private TextView mStepThreeTextView;
	
	@InjectView(R.id.linearLayout_send_hint_container)
	private LinearLayout mSendHintContainer;
	
	/**
	 * Step numbers accepted by setFocus and setTitleBarView; any other value falls through every
	 * branch, so setFocus then changes no label and the title bar only gets its left button shown.
	 */
	public static final int FOCUS_STEP_ONE = 1;
	public static final int FOCUS_STEP_TWO = 2;
	public static final int FOCUS_STEP_THREE = 3;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_send_hint, container,false);
		return rootView;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every fresh view starts with step one focused, whatever step was shown before.
        setFocus(FOCUS_STEP_ONE);
    }
    
    public void setTitleBarView(int currentStep) {
    	// The back button is shown on every call, even when currentStep matches none of the three
    	// steps.
    	mTitleBarView.setLeftButtonVisible(true);
    	if(FOCUS_STEP_ONE == currentStep) {
            mTitleBarView.setTitle(R.string.hint_step_one_title);
            mTitleBarView.setLeftButton(R.drawable.icon_back_selector, new BackToStepOneListener(this));
    	} else if(FOCUS_STEP_TWO == currentStep) {
            mTitleBarView.setTitle(R.string.hint_step_two_title);
            mTitleBarView.setLeftButton(R.drawable.icon_back_selector, new BackToStepTwoListener(this));
    	} else if(FOCUS_STEP_THREE == currentStep) {
            mTitleBarView.setTitle(R.string.hint_step_three_title);
            mTitleBarView.setLeftButton(R.drawable.icon_back_selector, new BackToStepThreeListener(this));
    	}
    }
    
    public void setFocus(int currentStep) {
    	setTitleBarView(currentStep);

    	int focusColor = getResources().getColor(R.color.send_package_head_font_focused);
    	int normalColor = getResources().getColor(R.color.send_package_head_font_unfocused);
    	// Each branch sets all three labels, not only the newly focused one, so the result does
    	// not depend on which step was focused before; e.g. setFocus(2) after setFocus(1) unbolds
    	// step one and bolds step two.
    	if(FOCUS_STEP_ONE == currentStep) {
        	mStepOneTextView.setTextColor(focusColor);
        	mStepOneTextView.setTypeface(null, Typeface.BOLD);
        	mStepTwoTextView.setTextColor(normalColor);
        	mStepTwoTextView.setTypeface(null, Typeface.NORMAL);
        	mStepThreeTextView.setTextColor(normalColor);
        	mStepThreeTextView.setTypeface(null, Typeface.NORMAL);
    	} else if(FOCUS_STEP_TWO == currentStep) {
        	mStepOneTextView.setTextColor(normalColor);
        	mStepOneTextView.setTypeface(null, Typeface.NORMAL);
        	mStepTwoTextView.setTextColor(focusColor);
        	mStepTwoTextView.setTypeface(null, Typeface.BOLD);
        	mStepThreeTextView.setTextColor(normalColor);
        	mStepThreeTextView.setTypeface(null, Typeface.NORMAL);
    	} else if(FOCUS_STEP_THREE == currentStep) {
        	mStepOneTextView.setTextColor(normalColor);
        	mStepOneTextView.setTypeface(null, Typeface.NORMAL);
        	mStepTwoTextView.setTextColor(normalColor);
        	mStepTwoTextView.setTypeface(null, Typeface.NORMAL);
        	mStepThreeTextView.setTextColor(focusColor);
        	mStepThreeTextView.setTypeface(null, Typeface.BOLD);
    	}
    }
    
    /**
     * leftPosition is passed to setTitle as an int, the same overload used with string resource
     * ids in setTitleBarView; the null check lets this be called when the title bar field is not
     * set.
     */
    public void updateTitleBar(int leftPosition) {
        if (mTitleBarView != null) {
        	mTitleBarView.setTitle(leftPosition);
        }
    }
    
    /**
     * true uses GONE rather than INVISIBLE, so the container also gives up its layout space; false
     * makes it VISIBLE again.
     */
    public void hideSendHint(boolean isHide) {
    	if(mSendHintContainer != null) {
    		if(isHide) {
    			mSendHintContainer.setVisibility(View.GONE);
    		} else {
    			mSendHintContainer.setVisibility(View.VISIBLE);
    		}
    	}
    }
}
