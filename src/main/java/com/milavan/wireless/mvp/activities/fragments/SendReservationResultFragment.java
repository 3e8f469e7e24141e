/*
 * Shows the final step of a send reservation: a title bar whose back button closes the host
 * activity, a promise text taken from the fragment arguments, and a button that opens the send
 * record screen and then finishes the host. The fragment has no presenter, so getPresenter returns
 * null.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;

public class SendReservationResultFragment extends BaseFragment {

    public static final String TAG= SendReservationResultFragment.class.getSimpleName();

    /**
     * Argument key for the text shown in mCpPromiseTV.
     */
    public static final String EXTRA_KEY_CP_PROMIS = "cp_promis";

    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;

    @Bind(R.id.cp_promise_tv)
    TextView mCpPromiseTV;

    @Bind(R.id.check_send_record_btn)
    Button mCheckSendRecordBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.send_reservation_result,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read without a null check, so callers must create this fragment with
        // an arguments bundle.
        Bundle bundle = getArguments();

        mTitleBar.updateTitle(R.string.hint_step_three_title);
        mTitleBar.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendReservationResultFragment.this.activity.finish();
            }
        });

        // An empty or absent promise text leaves the layout's own text in place.
        if(!TextUtils.isEmpty(bundle.getString(EXTRA_KEY_CP_PROMIS))){
            mCpPromiseTV.setText(bundle.getString(EXTRA_KEY_CP_PROMIS));
        }

        mCheckSendRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The record screen receives a flag marking that it was opened from here, and the
                // host is finished so that going back does not return to this result.
                bundle.putBoolean("is_form_send_reservation",true);
                Nav.from(SendReservationResultFragment.this.getActivity()).withExtras(bundle).toUri("http://app.example/sender_record");
                SendReservationResultFragment.this.activity.finish();
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen, so BaseFragment receives null here.
        return null;
    }
}
