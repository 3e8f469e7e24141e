/*
 * Controls a three-step header. setFocus colours and bolds one step label and resets the other
 * two, setStepHint replaces one label's text, and hideSendHint shows or hides the whole container.
 * The fragment has no presenter. All three methods use views bound in onCreateView, but only
 * hideSendHint checks whether its view has been bound.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.pnf.dex2jar0;

public class SendHintFragment extends BaseFragment {

    /**
     * Neither setFocus nor setStepHint matches this value, so passing it leaves every label
     * unchanged.
     */
    public static final int FOCUS_NONE = -1;

    public static final int FOCUS_STEP_ONE = 1;

    public static final int FOCUS_STEP_TWO = 2;

    public static final int FOCUS_STEP_THREE = 3;

    @Bind(R.id.send_hit_step_one)
    TextView mStepOneTextView;

    @Bind(R.id.send_hit_step_two)
    TextView mStepTwoTextView;


    @Bind(R.id.send_hit_step_three)
    TextView mStepThreeTextView;

    @Bind(R.id.linearLayout_send_hint_container)
    LinearLayout mSendHintContainer;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        View view = inflater.inflate(R.layout.fragment_send_hint, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Compares with the literals 1, 2 and 3, the same values as the FOCUS_STEP constants, so any
     * other value, FOCUS_NONE included, changes nothing. Both colours are read first, which needs
     * the fragment attached to a context.
     */
    public void setFocus(int whichStep){
        dex2jar0.b(dex2jar0.a()?1:0);
        int selectedColor = getResources().getColor(R.color.send_package_head_font_focused);
        int unselectedColor = getResources().getColor(R.color.send_package_head_font_unfocused);
        // Each branch sets all three labels, so the result does not depend on the previous focus;
        // setFocus(2) after setFocus(1) leaves step one normal and in the unfocused colour.
        if (1 == whichStep) {
            mStepOneTextView.setTextColor(selectedColor);
            mStepOneTextView.setTypeface(null, Typeface.BOLD);

            mStepTwoTextView.setTextColor(unselectedColor);
            mStepTwoTextView.setTypeface(null, Typeface.NORMAL);

            mStepThreeTextView.setTextColor(unselectedColor);
            mStepThreeTextView.setTypeface(null, Typeface.NORMAL);

        } else if (2 == whichStep) {
            mStepOneTextView.setTextColor(unselectedColor);
            mStepOneTextView.setTypeface(null, Typeface.NORMAL);

            mStepTwoTextView.setTextColor(selectedColor);
            mStepTwoTextView.setTypeface(null, Typeface.BOLD);

            mStepThreeTextView.setTextColor(unselectedColor);
            mStepThreeTextView.setTypeface(null, Typeface.NORMAL);
        } else if (3 == whichStep) {
            mStepOneTextView.setTextColor(unselectedColor);
            mStepOneTextView.setTypeface(null, Typeface.NORMAL);

            mStepTwoTextView.setTextColor(unselectedColor);
            mStepTwoTextView.setTypeface(null, Typeface.NORMAL);

            mStepThreeTextView.setTextColor(selectedColor);
            mStepThreeTextView.setTypeface(null, Typeface.BOLD);
        }
    }

    public void setStepHint(int whichStep, String hint){

        // TextUtils.isEmpty is also true for null, so a null hint gives the label empty text
        // instead of passing null to setText.
        if(TextUtils.isEmpty(hint)){
            hint = "";
        }

        // Steps outside 1 to 3 match no case and are ignored.
        switch(whichStep){

            case FOCUS_STEP_ONE:
                mStepOneTextView.setText(hint);
                break;

            case FOCUS_STEP_TWO:
                mStepTwoTextView.setText(hint);
                break;

            case FOCUS_STEP_THREE:
                mStepThreeTextView.setText(hint);
                break;
        }
    }

    public void hideSendHint(boolean isHide){
        dex2jar0.b(dex2jar0.a()?1:0);
        // If this runs before onCreateView has bound the container, or after unbind has cleared
        // it, nothing changes.
        if(mSendHintContainer != null){
            if(isHide) {
                mSendHintContainer.setVisibility(View.GONE);
            }
            else {
                mSendHintContainer.setVisibility(View.VISIBLE);
            }
         }
    }

}
