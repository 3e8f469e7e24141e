/*
 * Tailors the shared package-list fragment to the third-party company held in thirdCompany. It
 * supplies the title, the data type code, a tappable tips banner, an empty-list view and an
 * optional empty toast. When thirdCompany is null, the data type is "ALL", no tips view is built,
 * the banner stays hidden and every name inserted into text is "". The banner slides in only when
 * the company cookie is not alive and the adapter holds at least one item.
 * initPackageListTipsViewVisable applies this rule when the fragment sets up, and
 * changeCompanyState applies it again when the cookie state changes.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.JingdongTipsClickListener;
import unnamed.JingdongEmptyButtonClickListener;

public class ThirdCompanyPackageListFragment extends AbstractPackageListFragment {

    /**
     * Starts false, so listIsEmpty shows nothing until a caller turns it on.
     */
    public boolean showEmptyToast = false;

    @Override
    protected int getTitleTextResId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        // The company name falls back to "" when thirdCompany is null.
        return getResources().getString(R.string.package_list_jd,
                thirdCompany == null ? "" : thirdCompany.getCompanyName());
    }

    @Override
    public String getDataType() {
        // The company code, or "ALL" when no company is set, picks which packages the list asks
        // for.
        return thirdCompany != null ? thirdCompany.getCompanyCode() : "ALL";
    }

    @Override
    protected View buildPackageListTipsView() {
        if (thirdCompany != null){
            // The view is inflated with no parent, so the caller decides where it is attached.
            View tipsView = ((LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jingdong_title_layout, null);
            ((TextView) tipsView.findViewById(R.id.third_company_webview_title))
                    .setText(getResources().getString(R.string.package_jingdong_webview_title_text,
                            thirdCompany.getCompanyName()));
            // Tapping anywhere on the banner goes to JingdongTipsClickListener, which gets this
            // fragment.
            tipsView.setOnClickListener(new JingdongTipsClickListener(this));
            return tipsView;
        }
        return null;
    }

    @Override
    protected void initPackageListTipsViewVisable() {
        if (thirdCompany != null) {

            // The cookie state is stored per company domain, and a stored true means the banner is
            // not needed.
            if (!mSharedPreUtils.getCompanyCookieState(thirdCompany.getDomain())){
                // With the cookie missing but no items, the banner stays hidden rather than
                // sitting above an empty list.
                if (mPackageListAdapter.getListCount() == 0)
                    mPackageListTipsRootView.setVisibility(View.GONE);
                else{
                    Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_low);
                    // The view is made visible before the slide-in starts, so the animation plays
                    // on a shown view.
                    mPackageListTipsRootView.setVisibility(View.VISIBLE);
                    mPackageListTipsRootView.startAnimation(loadAnimation);
                }
            } else {
                mPackageListTipsRootView.setVisibility(View.GONE);
            }
        } else {
            mPackageListTipsRootView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeCompanyState(boolean isCookieAlive) {
        if (thirdCompany != null){
            if (isCookieAlive){
                // A live cookie hides the banner only if it is showing, so a second call does
                // nothing.
                if (mPackageListTipsRootView.getVisibility() == View.VISIBLE)
                    mPackageListTipsRootView.setVisibility(View.GONE);
            } else {
                // The banner is shown only from GONE and with a non-empty list. A banner that is
                // already visible does not replay the animation.
                if (mPackageListTipsRootView.getVisibility() == View.GONE &&
                        mPackageListAdapter.getListCount() != 0){
                    Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_low);
                    mPackageListTipsRootView.startAnimation(loadAnimation);
                    mPackageListTipsRootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected View setListNullView() {
        // Text and button labels both use the company name, and fall back to "" when thirdCompany
        // is null.
        View jingdongEmptyView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jingdong_empty_layout, null);
        ((TextView) jingdongEmptyView.findViewById(R.id.package_jingdong_list_empty_text_view_bottom))
                .setText(getResources().getString(R.string.package_jingdong_list_empty_text_bottom,
                        thirdCompany == null ? "" : thirdCompany.getCompanyName()));
        Button jingdongEmptyButton = (Button) jingdongEmptyView.findViewById(R.id.package_jingdong_list_empty_button_bottom);
        jingdongEmptyButton.setText(getResources().getString(R.string.package_jingdong_list_empty_button_text,
                thirdCompany == null ? "" : thirdCompany.getCompanyName()));
        // The empty-view button also hands this fragment to its own listener.
        jingdongEmptyButton.setOnClickListener(new JingdongEmptyButtonClickListener(this));
        return jingdongEmptyView;
    }

    @Override
    protected void listIsEmpty() {
        // The toast fires only while showEmptyToast is true, and each call with the flag set shows
        // it again.
        if (showEmptyToast == true){
            ToastUtil.show(getActivity(), getResources().getString(R.string.package_jingdong_list_empty_toast_text,
                    thirdCompany == null ? "" : thirdCompany.getCompanyName()));
        }
    }
}
