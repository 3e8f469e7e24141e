/*
 * Package list page for a third-party company held in the base class's thirdCompany field. Title,
 * data type and empty-view text are all built from that company. Two views carry the login prompt:
 * a tips bar, built by buildPackageListTipsView, whose visibility is driven by
 * initPackageListTipsViewVisable and changeCompanyState from the stored cookie state and the list
 * count; and an empty view, from setListNullView, whose button either reloads or opens login.
 * showEmptyToast links that button to listIsEmpty.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;

public class ThirdCompanyPackageListFragment extends AbstractPackageListFragment {

    /**
     * This is set by the empty-view button. It is never cleared in this class, so after one tap
     * every later empty result also shows the toast.
     */
    boolean showEmptyToast = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897777");
    }

    @Override
    protected int getTitleTextResId() {
        // Returning 0 leaves the title to the getTitleText override below.
        return 0;
    }

    @Override
    protected String getTitleText() {
        // With no company, the name is formatted as an empty string rather than null.
        return getResources().getString(R.string.package_list_jd, thirdCompany == null ? "":thirdCompany.getCompanyName());
    }

    @Override
    protected String getDataType() {
        // Without a company, the data type falls back to ALL.
        return thirdCompany != null ? thirdCompany.getCompanyCode() : "ALL";
    }

    /**
     * 第三方公司登录提示栏
     * @return
     */
    @Override
    protected View buildPackageListTipsView() {
        // With no company, this returns null, so no tips view is built.
        View webViewPicture = null;
        if(thirdCompany != null) {
            LayoutInflater mInflater = (LayoutInflater)getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so layout params from its root are not
            // applied.
            webViewPicture = mInflater.inflate(R.layout.jingdong_title_layout, null);
            TextView titleText = ((TextView)webViewPicture.findViewById(R.id.third_company_webview_title));
            titleText.setText(getResources().getString(R.string.package_jingdong_webview_title_text, thirdCompany.getCompanyName()));

            webViewPicture.setOnClickListener(new ThirdCompanyPackageListFragment$1(this));
        }

        return webViewPicture ;
    }

    /**
     * 未导入第三方账号且列表非空时显示提示栏
     */
    @Override
    protected void initPackageListTipsViewVisable(){

        // The bar shows only when there is a company, no stored cookie and a non-empty list. For
        // example, with no cookie and 3 items, it slides in. With no cookie and 0 items, or with a
        // stored cookie, it is hidden.
        if(thirdCompany != null) {
            if (!mSharedPreUtils.getCompanyCookieState(thirdCompany.getDomain())) {
                if (mPackageListAdapter.getListCount() == 0){
                    mPackageListTipsRootView.setVisibility(View.GONE);
                }else{
                    Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_low);
                    mPackageListTipsRootView.setVisibility(View.VISIBLE);
                    mPackageListTipsRootView.startAnimation(scaleAnimation);
                }
            } else {
                mPackageListTipsRootView.setVisibility(View.GONE);
            }
        } else {
            mPackageListTipsRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 状态改变
     */
    @Override
    protected void changeCompanyState(boolean state) {
        // If state is true, a visible bar is hidden. If state is false, the bar is shown with the
        // slide-in animation, but only when it is currently GONE and the list has items. With no
        // company, nothing changes.
        if(thirdCompany != null) {
            if (state) {
                if(mPackageListTipsRootView.getVisibility() == View.VISIBLE)
                    mPackageListTipsRootView.setVisibility(View.GONE);
            } else if(mPackageListTipsRootView.getVisibility() == View.GONE && mPackageListAdapter.getListCount() != 0) {
                // The animation starts before the view becomes visible. This is the reverse of the
                // order used in initPackageListTipsViewVisable.
                Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_low);
                mPackageListTipsRootView.startAnimation(scaleAnimation);
                mPackageListTipsRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View setListNullView() {
        LayoutInflater mInflater = (LayoutInflater)getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // A fresh empty layout is inflated on each call, with the company name formatted into both
        // the text and the button.
        View jdLayout = mInflater.inflate(R.layout.jingdong_empty_layout, null);
        TextView packageJingdongListEmptyTextViewBottom = (TextView) jdLayout.findViewById(R.id.package_jingdong_list_empty_text_view_bottom);
        packageJingdongListEmptyTextViewBottom.setText(getResources().getString(R.string.package_jingdong_list_empty_text_bottom,
                thirdCompany == null ? "":thirdCompany.getCompanyName()));
        Button emptyButton = (Button)jdLayout.findViewById(R.id.package_jingdong_list_empty_button_bottom);
        emptyButton.setText(getResources().getString(R.string.package_jingdong_list_empty_button_text,
                thirdCompany == null ? "":thirdCompany.getCompanyName()));
        // The button's behaviour depends on the cookie state at the time of the click, not when
        // the view was built.
        emptyButton.setOnClickListener(new ThirdCompanyPackageListFragment$2(this));
        return jdLayout;
    }

    @Override
    protected void listIsEmpty() {
        // The toast shows only after the empty-view button has set the flag, so an empty first
        // load stays silent.
        if(showEmptyToast) {
            ToastUtil.show(getActivity(),
                    getResources().getString(R.string.package_jingdong_list_empty_toast_text,
                            thirdCompany == null ? "" : thirdCompany.getCompanyName()));
        }
    }

}
