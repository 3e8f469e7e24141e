/*
 * Reads a mobile number and order, mail and cp codes from the fragment arguments, then asks the
 * presenter to submit a phone bind, closing the page at once if no number was given. The fragment
 * implements the view callbacks: bindPhone opens identifying-code input, queryPackageInfo requests
 * logistics detail with the stored codes, and showGoodInfo chooses a screen by item count. The
 * presenter is attached in onCreate, and arguments are read in onViewCreated before the first
 * presenter request.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.logisticsdetail.presentation.view.SlidePictureView;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.searchpackage.R;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.LogisticsDetailPresenter;
import unnamed.LogisticsDetailView;
import unnamed.PageTracker;

public class ShowGoodInfoFragment extends BaseFragment implements LogisticsDetailView {

    private SlidePictureView mSlideShowView;
    LogisticsDetailPresenter mPresenter = new LogisticsDetailPresenter();

    public String mMobileNumber;
    public String mOrderCode;
    public String mMailNo;
    public String mCpCode;
    public String mFrom;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here so the presenter already holds this view when onViewCreated calls
        // submitPhoneBind.
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_good_info_layout, container, false);
        mSlideShowView = (SlidePictureView) view.findViewById(R.id.slideshow);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If arguments are absent, getOuterArguments finishes and mMobileNumber stays null, so the
        // check below also finishes.
        getOuterArguments();
        if (!TextUtils.isEmpty(mMobileNumber)) {
            mPresenter.submitPhoneBind(mMobileNumber);
        } else {
            finish();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private void getOuterArguments() {
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            // Missing keys leave the matching field null.
            mMobileNumber = bundle.getString("mobile");
            mOrderCode = bundle.getString("orderCode");
            mMailNo = bundle.getString("mailNo");
            mCpCode = bundle.getString("cpCode");
            mFrom = bundle.getString("from");
        } else {
            finish();
        }
    }

    @Override
    public void showGoodInfo(List<LogisticsDetailGoodsDO> packageItems) {
        // A null list is ignored and the page stays as it is.
        if (packageItems != null) {
            //没有商品时跳转物流页面
            if (packageItems.size() == 0) {
                // Only the three codes are forwarded; the mobile number and mFrom are not.
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", mOrderCode);
                bundle.putString("mailNo", mMailNo);
                bundle.putString("cpCode", mCpCode);
                Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
                // Zero transition animations make the redirect look like one page, and finish
                // drops this one from the back stack.
                getActivity().overridePendingTransition(0, 0);
                finish();
            } else if (packageItems.size() == 1) {
                Router.from(getActivity()).toUri(packageItems.get(0).taobaoGoodUrl);
                getActivity().overridePendingTransition(0, 0);
                finish();
            } else {
                mSlideShowView.setDatas(packageItems);
            }

        }
    }

    @Override
    public void queryPackageInfo() {
        // These codes come from the arguments and may be null if absent.
        mPresenter.queryLogisticsDetail(mOrderCode, mMailNo, mCpCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracking event is sent on each resume, only when a non-empty from value was passed.
        if (!TextUtils.isEmpty(mFrom)) {
            PageTracker.ctrlClick("pageshowWithFrom", "from", mFrom);
        }
    }

    @Override
    public void bindPhone() {
        // When detached, getActivity is null and nothing happens.
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("needBindPhone", mMobileNumber);
            bundle.putString("bindType", "relation");
            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/input_identifyingcode");
            getActivity().overridePendingTransition(0, 0);
            finish();
        }
    }
}
