/*
 * Shows one courier's details: company logo and name, courier name, a delivery area with the
 * searched location highlighted, a call button and a link to report corrections. The PostmanData
 * and location text come from arguments stored under PostmanListFragment's EXTRA_postman_info and
 * EXTRA_poi keys. onCreate reads them, onCreateView finds the views and onViewCreated fills them
 * in. Call dials the number and logs a tracking event; report opens PostmanReportFragment with the
 * courier's phone.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.mtop.business.response.data.PostmanData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.FragmentNavigator;
import com.milavan.wireless.mvp.presenter.PostmanDetailPresenter;
import com.milavan.wireless.mvp.view.IPostmanDetailView;
import unnamed.SpmTracker;

/**
 * 快递员详情界面
 */
public class PostmanDetailFragment extends BaseFragment implements IPostmanDetailView {

    public static final String TAG = PostmanDetailFragment.class.getName();
    public static final String EXTRA_postman_phone = "extra_postman_phone";

    ImageView mCPLogoIV;
    TextView mPostmanNameTV;
    TextView mCPNameTV;
    ViewGroup mPhoneCallVG;
    TextView mDeliveryAreaTV;
    TextView mReportTV;
    TitleBarView mTitleBar;

    private View mContentView;

    /**
     * Null when the arguments carry no courier; initPostmanInfo then leaves the views as inflated.
     */
    private PostmanData mPostman;
    /**
     * The location text passed from the list screen. It is used both to highlight the delivery
     * area and as the tracking "location" parameter.
     */
    private String mPOI;

    private PostmanDetailPresenter mPresenter = new PostmanDetailPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            Serializable postmanSer = bundle.getSerializable(PostmanListFragment.EXTRA_postman_info);
            if(postmanSer != null){
                mPostman = (PostmanData) postmanSer;
            }

            mPOI = bundle.getString(PostmanListFragment.EXTRA_poi);
        }

        // Binds the presenter to this view in onCreate, before any view exists.
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(AppResources.LayoutIds.postman_detail_layout, null);
        initView(mContentView);

        return mContentView;
    }

    private void initView(View view){
        mTitleBar = (TitleBarView)view.findViewById(AppResources.ViewIds.title_bar);
        mCPLogoIV = (ImageView)view.findViewById(AppResources.ViewIds.cp_logo_iv);
        mPostmanNameTV = (TextView)view.findViewById(AppResources.ViewIds.postman_name_tv);
        mCPNameTV = (TextView)view.findViewById(AppResources.ViewIds.cp_name_tv);
        mPhoneCallVG = (ViewGroup)view.findViewById(AppResources.ViewIds.phone_call_vg);
        mDeliveryAreaTV = (TextView)view.findViewById(AppResources.ViewIds.delivery_area_tv);
        mReportTV = (TextView)view.findViewById(AppResources.ViewIds.report_tv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitleBar();
        initPostmanInfo();

        mReportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmTracker.ctrlClick("correct");

                Bundle bundle = new Bundle();
                // When there is no courier or its phone is blank, a fixed digit string is sent
                // instead, so the report screen always receives a non-blank value under
                // EXTRA_postman_phone.
                bundle.putSerializable(EXTRA_postman_phone, (mPostman == null || StringUtil.isBlank(mPostman.telePhone))? "00000000000" : mPostman.telePhone);

                // 跳转到快递员反馈界面
                PostmanReportFragment postmanReportFragment = new PostmanReportFragment();
                postmanReportFragment.setArguments(bundle);
                // The report screen is added through the navigator under its own TAG, using this
                // fragment's fragment manager.
                FragmentNavigator.add(getFragmentManager(), postmanReportFragment, PostmanReportFragment.TAG);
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

    /**
     * ------------- 初始化--------------
     */
    private void initTitleBar() {
        mTitleBar.setTitleText(AppResources.StringIds.nearby_postman_detail_title);
        mTitleBar.setBackButtonVisible(true);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.back(getFragmentManager(), PostmanDetailFragment.this);
            }
        });
    }

    /**
     * Fills the header and delivery area from mPostman. The call listener is attached only here,
     * so with no courier the call area does nothing.
     */
    private void initPostmanInfo() {
        if(mPostman == null){
            return;
        }

        // The logo is picked by a company name resolved from cpCode and cpName, with the
        // unknown-company string resource passed as the fallback name.
        LogisticCompanyIconUtil.getInstance().updateCompanyIconByPartnerName(
                mCPLogoIV,
                CpcodeToCpInfoUtil.getInstance(getActivity()).refindCpName(mPostman.cpCode, mPostman.cpName, getString(AppResources.StringIds.unkonw_cpname))
        );
        mPostmanNameTV.setText(mPostman.name);
        mCPNameTV.setText(mPostman.cpName);
        // A scrolling movement method lets the delivery area text scroll inside its own view.
        mDeliveryAreaTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only the first occurrence of mPOI in the delivery area is coloured; see
        // KeywordHighlighter.
        mDeliveryAreaTV.setText(PostmanListFragment.KeywordHighlighter.highlightKeyword(mPostman.deliveryArea, mPOI));
        mPhoneCallVG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mPostman is non-null here, because this listener is set only after the
                        // null check above.
                        PhoneUtils.phoneDialer(getActivity(), mPostman.telePhone);

                        HashMap<String, String> pageParams = new HashMap<String, String>();
                        // The location parameter is added only when a POI is known; the list
                        // screen always sends it.
                        if (!StringUtil.isBlank(mPOI)) {
                            pageParams.put("location", mPOI);
                        }
                        pageParams.put("courierphone", mPostman.telePhone);
                        SpmTracker.ctrlClick("nearbycourier_phone", pageParams);
                    }
                });


    }

}
