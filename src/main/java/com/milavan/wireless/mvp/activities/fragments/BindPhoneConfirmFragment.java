/*
 * Shows a phone number for the user to confirm before binding it, and masks the middle of
 * 11-character numbers. The number comes from the "needBindPhoneNumber" argument, which is read in
 * onCreateView and displayed in onViewCreated once the views are looked up. Both buttons hand
 * control back to the host BindPhoneGuideActivity through jumpToBindFragment. Confirm passes the
 * number on, while change passes an empty string.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.BindPhoneGuideActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;

import unnamed.BasePresenter;
import unnamed.StatisticsTracker;
import unnamed.R;

public class BindPhoneConfirmFragment extends BaseFragment {

    private TextView mNeedBindPhoneNumberTextView;
    private Button mBindConfirm;
    private Button mChangeBindPhoneNumber;

    private String mNeedBindPhoneNumber;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter, so null is returned; this screen forwards its actions to the host
        // activity instead.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bind_phone_confirm_layout, container, false);
        findViewByIds(rootView);
        // Without arguments the number stays null, so onViewCreated leaves the label alone and
        // confirm passes null on.
        if (null != getArguments()) {
            mNeedBindPhoneNumber = getArguments().getString("needBindPhoneNumber");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty number leaves the text view showing whatever the layout set.
        if(!TextUtils.isEmpty(mNeedBindPhoneNumber)) {
            String tempPhoneNumber = mNeedBindPhoneNumber;
            // Mask the middle four digits of an 11-digit mobile number
            if(mNeedBindPhoneNumber.length() == 11) {
                // For example, "13812345678" becomes "138" + "****" + "5678", because substring(7)
                // keeps the last four characters; numbers of any other length are shown unmasked.
                tempPhoneNumber = tempPhoneNumber.substring(0, 3)+"****"+tempPhoneNumber.substring(7);
            }
            mNeedBindPhoneNumberTextView.setText(tempPhoneNumber);
        }

        setClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fires on every resume, so returning to this screen records the display event again.
        StatisticsTracker.ctrlClick("havedisplay");
    }

    private void findViewByIds(View rootView) {
        this.mNeedBindPhoneNumberTextView = (TextView) rootView.findViewById(R.id.need_confirm_phone_number);
        this.mBindConfirm = (Button) rootView.findViewById(R.id.confirm_bind);
        this.mChangeBindPhoneNumber = (Button) rootView.findViewById(R.id.change_bind);
    }

    private void setClickListener() {
        this.mBindConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClick("haveconfirm");
                FragmentActivity fragmentActivity = getActivity();
                // If the fragment is detached or hosted by another activity, the click only
                // records the tracking event.
                if(null != fragmentActivity && (fragmentActivity instanceof BindPhoneGuideActivity)) {
                    ((BindPhoneGuideActivity)fragmentActivity).jumpToBindFragment(mNeedBindPhoneNumber);
                }
            }
        });
        this.mChangeBindPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity fragmentActivity = getActivity();
                // An empty string is handed over in place of the number; unlike confirm, tracking
                // here runs after the jump attempt.
                if(null != fragmentActivity && (fragmentActivity instanceof BindPhoneGuideActivity)) {
                    ((BindPhoneGuideActivity)fragmentActivity).jumpToBindFragment("");
                }
                StatisticsTracker.ctrlClick("haveexchange");
            }
        });
    }

}
