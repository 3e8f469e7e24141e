/*
 * Lets the user report a courier by picking a reason from a radio group, with a free-text field
 * that is shown and checked only for the "other" option. Views are bound in onCreateView, and
 * their listeners are wired in onViewCreated. The text watcher and the radio listener both keep
 * the submit button's background and enabled state in step with the selection and the text. On
 * submit, a map with a reason code and the courier phone is built. After a one-second delay it is
 * sent as a tracking event, then the page goes back and shows a success toast.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;

import java.util.HashMap;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.FragmentNavigator;
import com.milavan.wireless.mvp.presenter.PostmanReportPresenter;
import com.milavan.wireless.mvp.view.IPostmanReportView;
import unnamed.SpmTracker;

public class PostmanReportFragment extends BaseFragment implements IPostmanReportView {
    public static final String TAG = PostmanReportFragment.class.getName();

    private View mContentView;

    /**
     * Kept unless the arguments carry a non-blank "extra_postman_phone"; either way it is sent as
     * the "courierphone" parameter.
     */
    private String mPostmanPhone = "00000000000";

    /**
     * Created with the fragment, bound to this view in onCreate and returned by getPresenter.
     */
    private PostmanReportPresenter mPresenter = new PostmanReportPresenter();

    TitleBarView mTitleBar;
    RadioGroup mReportRG;
    EditText mOtherDetailET;
    Button mSubmitBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when the fragment was created without arguments; a missing or blank
        // phone leaves the default in place.
        Bundle bundle = getArguments();
        if (null != bundle) {
            String postmanPhone = bundle.getString("extra_postman_phone");
            if (!StringUtil.isBlank(postmanPhone)) {
                mPostmanPhone = postmanPhone;
            }
        }

        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied against any container.
        mContentView = inflater.inflate(AppResources.LayoutIds.postman_report_layout, null);
        // The view fields must be set here, before onViewCreated wires listeners that use them.
        initView(mContentView);
        return mContentView;
    }

    private void initView(View rootView) {
        mTitleBar = (TitleBarView) rootView.findViewById(AppResources.ViewIds.title_bar);
        mReportRG = (RadioGroup) rootView.findViewById(AppResources.ViewIds.report_rg);
        mOtherDetailET = (EditText) rootView.findViewById(AppResources.ViewIds.other_detail_et);
        mSubmitBtn = (Button) rootView.findViewById(AppResources.ViewIds.submit_btn);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initReportRadioGroup();

        // The watcher reacts to every edit of the detail text, whatever radio option is checked.
        mOtherDetailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, deleting the last character leaves length 0, which gives the
                // disabled background and a button that ignores taps.
                if (editable != null && editable.length() > 0){
                    mSubmitBtn.setBackgroundResource(AppResources.DrawableIds.complaint_submit_btn);
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setBackgroundResource(AppResources.DrawableIds.complaint_submit_disabled);
                    mSubmitBtn.setEnabled(false);
                }
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HashMap<String,String> params = new HashMap<String,String>();
                // getCheckedRadioButtonId returns -1 when nothing is checked; -1 matches none of
                // the branches below, so the reason stays empty.
                int currentId = mReportRG.getCheckedRadioButtonId();
                String extraReason = mOtherDetailET.getText().toString();
                // Only the "other" option needs its text validated; text left over with another
                // option checked is neither checked nor sent.
                if(currentId == AppResources.ViewIds.other_rb) {
                    if (!verifyReasonInput(extraReason)) {
                        return;
                    }
                }

                // Maps the checked option to the reason code sent to tracking, for example area_rb
                // gives "nothisarea".
                String reason = "";
                if(currentId == AppResources.ViewIds.phone_rb){
                    reason = "nobodyanswer";
                }else if(currentId == AppResources.ViewIds.got_rb){
                    reason = "dontgetorder";
                }else if(currentId == AppResources.ViewIds.area_rb){
                    reason = "nothisarea";
                }else if(currentId == AppResources.ViewIds.other_rb){
                    reason = "otherreason";
                }
                params.put("reason",reason);
                params.put("courierphone",mPostmanPhone); // courierphone –投诉的快递员手机号

                // The "otherreason" key is present only for the "other" option, so the other
                // reasons send just two keys.
                if (currentId == AppResources.ViewIds.other_rb){
                    params.put("otherreason", extraReason);
                }

                // 延迟1秒后关闭页面
                Handler handler = new Handler();
                // Tracking, navigating back and the toast all run together after 1000 ms. The
                // runnable reads the final params map built above. A page left during the delay
                // is only tracked: it has no activity or fragment manager any more.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        SpmTracker.ctrlClick("correct_submit",params);
                        if (!isAdded()) {
                            return;
                        }
                        FragmentNavigator.back(getFragmentManager(),
                                PostmanReportFragment.this);
                        Toast.makeText(getActivity(),
                                AppResources.StringIds.nearby_postman_report_toast_success,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }, 1000);
                // Disabling right after posting stops another tap from scheduling a second delayed
                // submit while the first is pending.
                mSubmitBtn.setEnabled(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.nearby_postman_report_title);
        mTitleBar.setBackVisible(true);
        // The title bar's back button leaves the page without sending anything.
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNavigator.back(getFragmentManager(),
                        PostmanReportFragment.this);
            }
        });
    }

    /**
     * 初始化 ReportRadioGroup相关的
     */
    private void initReportRadioGroup() {
        // Other options hide the detail field and enable submit at once; "other" enables it only
        // when the field already holds text. The listener is registered before the default check
        // below, so that check fires it and sets the initial button state.
        mReportRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == AppResources.ViewIds.other_rb) { // 选中其它选项时，展示详细描述信息
                    mOtherDetailET.setVisibility(View.VISIBLE);
                    if (mOtherDetailET.getText().length() == 0){
                        mSubmitBtn.setBackgroundResource(AppResources.DrawableIds.complaint_submit_disabled);
                        mSubmitBtn.setEnabled(false);
                    } else {
                        mSubmitBtn.setBackgroundResource(AppResources.DrawableIds.complaint_submit_btn);
                        mSubmitBtn.setEnabled(true);
                    }
                } else {
                    mOtherDetailET.setVisibility(View.GONE);
                    mSubmitBtn.setBackgroundResource(AppResources.DrawableIds.complaint_submit_btn);
                    mSubmitBtn.setEnabled(true);
                }
            }

        });
        //默认选中 phone_rb
        mReportRG.check(AppResources.ViewIds.phone_rb);
    }

    /**
     * Shows a toast, refocuses the field and returns false when the text is blank per
     * StringUtil.isBlank or longer than 30 chars, counted as Java String length. For example, 30
     * characters pass and 31 give the overflow toast.
     */
    private boolean verifyReasonInput(String reason){
        if (StringUtil.isBlank(reason)) {
            Toast.makeText(getActivity(),
                    AppResources.StringIds.nearby_postman_report_toast_empty,
                    Toast.LENGTH_SHORT
            ).show();
            mOtherDetailET.requestFocus();
            return false;
        } else if (reason.length() > 30) {
            Toast.makeText(getActivity(),
                    AppResources.StringIds.nearby_postman_report_toast_overflow,
                    Toast.LENGTH_SHORT
            ).show();
            mOtherDetailET.requestFocus();
            return false;
        }
        return true;
    }

}
