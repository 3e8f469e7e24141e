/*
 * Shows the progress of one delivery-reminder request. A header with the company icon, waybill
 * number, reminder number and current status sits above a list of flow entries in a TListView with
 * pull-down refresh. The lifecycle order matters: onCreateView inflates the views, onViewCreated
 * builds the list, and onActivityCreated passes the arguments to the presenter, fills the header
 * and starts the first query. The presenter answers through the IHurryupDetailView callbacks,
 * which update the status, feed the adapter and end the loading state.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.HurryupFlowDetailAdapter;
import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.HurryupDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHurryupDetailView;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.feature.PullToRefreshFeature;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

public class HurryupDetailDisplayFragment extends BaseFragment implements IHurryupDetailView,
        PullToRefreshFeature.OnPullToRefreshListener {

    private static final String TAG = HurryupDetailDisplayFragment.class.getSimpleName();

    private HurryupDetailPresenter mPresenter = new HurryupDetailPresenter();
    /**
     * Built from the application context rather than from the activity.
     */
    private LogisticCompanyIconUtil logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());

    @Bind(R.id.hd_company_header)
    ImageView mCompanyIcon;
    @Bind(R.id.hd_waybill_number)
    TextView mWaybillNo;
    @Bind(R.id.hd_hurryup_number)
    TextView mHurryupNo;
    @Bind(R.id.hd_current_status)
    TextView mCurrentStatus;

    private View mFragmentHeadView;
    private TListView mHurryupListView;
    private PullToRefreshFeature mPullToRefresh;
    private HurryupFlowDetailAdapter hurryupFlowDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
        // Set to false both here and in onResume before super.onResume, so the base class sees
        // false whenever the fragment resumes.
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.hurryup_detail_fragment, container, false);
        mHurryupListView = (TListView) fragmentView.findViewById(R.id.hurryup_detail_listview);
        // The header is inflated with no parent so it can be added to the list as a header. The
        // ButterKnife fields therefore point into this header, not into the root view returned
        // below.
        mFragmentHeadView = inflater.inflate(R.layout.hurryup_detail_fragment_head, null, false);
        ButterKnife.bind(this, mFragmentHeadView);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the header fields. Dropping mPullToRefresh makes the next initView build
        // a fresh feature for the new list view.
        ButterKnife.unbind(this);
        mPullToRefresh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        // The pull feature is created and added once per fragment view.
        if (mPullToRefresh == null) {
            mPullToRefresh = new PullToRefreshFeature(getActivity());
            mPullToRefresh.enablePullDownToRefresh(true);
            mPullToRefresh.enablePullUpToRefresh(false);
            mHurryupListView.addFeature(mPullToRefresh);
            mPullToRefresh.setOnPullToRefreshListener(this);
        }
        // Each call adds the header again and replaces the adapter with an empty new one;
        // onViewCreated makes exactly one call per created view.
        mHurryupListView.addHeaderView(mFragmentHeadView);
        hurryupFlowDetailAdapter = new HurryupFlowDetailAdapter(getActivity());
        mHurryupListView.setAdapter(hurryupFlowDetailAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must reach the presenter before updateHeaderView runs, because that method
        // reads the company, numbers and status from it.
        mPresenter.getArgumentsData(getArguments());
        updateHeaderView();
        queryHurryupDetail(true);
    }

    void updateHeaderView() {
        logisticCompanyIconUtil.updateCompanyIconByPartnerName(mCompanyIcon, mPresenter.getCpName());

        // When a value is empty its label is shown on its own; otherwise the value is appended,
        // for example the waybill label followed by the mail number.
        if (!TextUtils.isEmpty(mPresenter.getMailNumber())) {
            mWaybillNo.setText(getResources().getString(
                    R.string.ld_label_waybill_number) + mPresenter.getMailNumber());
        } else {
            mWaybillNo.setText(getResources().getString(
                    R.string.ld_label_waybill_number));
        }
        if (!TextUtils.isEmpty(mPresenter.getServiceNumber() + "")) {
            mHurryupNo.setText(getResources().getString(
                    R.string.hurryup_service_number) + mPresenter.getServiceNumber());
        } else {
            mHurryupNo.setText(getResources().getString(
                    R.string.hurryup_service_number));
        }
        if (!TextUtils.isEmpty(mPresenter.getCurrentStatus())) {
            mCurrentStatus.setText(getResources().getString(
                    R.string.current_status) + mPresenter.getCurrentStatus());
        } else {
            mCurrentStatus.setText(getResources().getString(
                    R.string.current_status));
        }
    }

    @Override
    public void updateCurrentStatus(CNHurryupDetailInfo hurryupDetailInfo) {
        // A null result or a blank statusDesc leaves the status text that was set earlier from the
        // arguments.
        if (hurryupDetailInfo != null && !StringUtil.isBlank(hurryupDetailInfo.statusDesc)) {
            mCurrentStatus.setText(getResources().getString(R.string.current_status) + hurryupDetailInfo.statusDesc);
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // A pull refresh queries without the full-screen progress mask; only the first load shows
        // it.
        queryHurryupDetail(false);
    }

    @Override
    public void onPullUpToRefresh() {

    }

    private void queryHurryupDetail(boolean isFirstLoad) {
        if (isFirstLoad) {
            // Only the first load shows the mask, but loadDataComplete both hides it and ends the
            // pull animation after either kind of query.
            showProgressMask(true);
        }
        mPresenter.hurryupDetailInfo();
    }

    @Override
    public void updateHurryupServiceArea(CNHurryupDetailInfo hurryupDetailInfo) {
        // Hands the whole result to the list adapter.
        hurryupFlowDetailAdapter.updateDataInfo(hurryupDetailInfo);
    }

    @Override
    public void loadDataComplete() {
        showProgressMask(false);
        // mPullToRefresh is nulled in onDestroyView, so this callback expects the view to still
        // exist.
        mPullToRefresh.onPullRefreshComplete();
    }

    @Override
    public void showMessage(String message) {
        if (StringUtil.isBlank(message)) {
            // A blank message from the presenter is replaced by a fixed Chinese request-timeout
            // text.
            ToastUtil.show(getActivity(), "请求超时，请稍后再试");
        } else {
            ToastUtil.show(getActivity(), message);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
