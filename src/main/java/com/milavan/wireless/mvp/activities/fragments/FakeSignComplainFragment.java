/*
 * Collects a false-signing complaint and hands it to FakeSignComplainPresenter, which reports the
 * outcome back through ISignComplainView. The presenter is linked to this view in onCreate and
 * receives the argument Bundle in onViewCreated. Picking a radio option stores a type code;
 * tapping submit stores the typed text, if any, and starts the request. Both outcome callbacks
 * show a toast and close the hosting activity.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.FakeSignComplainPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISignComplainView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

public class FakeSignComplainFragment extends BaseFragment implements ISignComplainView {
    @Bind(R.id.complain_button_group)
    RadioGroup mComplainButtonGroup;
    @Bind(R.id.submit_complaint)
    Button mSubmit;
    @Bind(R.id.complaint_info)
    EditText mComplainContent;

    /**
     * Created together with the fragment object, so the chosen type and text persist in the same
     * presenter even if the view is rebuilt.
     */
    FakeSignComplainPresenter mPresenter = new FakeSignComplainPresenter();
    View mFragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fakesign_complain_fragment, container, false);
        ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.setArgumentsData(getArguments());
        // Submit stays disabled until a reason is picked, and is disabled again once submitted.
        mSubmit.setEnabled(false);
        mComplainButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any check enables submit and swaps in the enabled-button background. Nothing in
                // this listener disables it again.
                mSubmit.setEnabled(true);
                mSubmit.setBackgroundResource(R.drawable.complaint_submit_btn);
                // Only the self_pick_bags option gives code "2"; every other checked id gives "1".
                String complainType = "1";
                if (checkedId == R.id.self_pick_bags) {
                    complainType = "2";
                }
                if(checkedId == R.id.self_pick_bags) {
                    MilavanStatistics.ctrlClick("signcomplaint_noconfirm");
                }else{
                    MilavanStatistics.ctrlClick("signcomplaint_cheat");
                }
                mPresenter.setComplainType(complainType);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text is not passed on, so the presenter keeps whatever content it already
                // holds.
                if (StringUtil.isNotBlank(mComplainContent.getText().toString())) {
                    mPresenter.setComplainContent(mComplainContent.getText().toString());
                }
                MilavanStatistics.ctrlClick("signcomplaint_submit");
                // Disabling the button before sending the request stops a second tap from
                // submitting the same complaint again while it runs.
                mSubmit.setEnabled(false);
                mPresenter.fakeSignComplain();
            }
        });
    }

    @Override
    public void fakeSignComplainEventSuccess() {
        ToastUtil.show(getActivity(), R.string.complaint_success);
        getActivity().finish();
    }

    @Override
    public void fakeSignComplainEventFailure(String ret) {
        ToastUtil.show(getActivity(), ret);
        // A failure also closes the screen, after showing the message text supplied by the
        // presenter.
        getActivity().finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
