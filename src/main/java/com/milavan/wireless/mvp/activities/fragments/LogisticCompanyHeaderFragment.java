/*
 * Shows a header with a logistics company's icon, name and mail number, taken from the fragment
 * arguments. onCreateView inflates the layout and binds the three views. onViewCreated then fills
 * them through updateView, and onDestroyView unbinds them again. A shared utility picks the icon
 * from the company name.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

public class LogisticCompanyHeaderFragment extends BaseFragment {
    /**
     * Argument keys; updateView reads only the name and mail number keys.
     */
    public final static String COMPANY_ICON = "company_icon";
    public final static String COMPANY_NAME = "company_name";
    public final static String COMPANY_MAIL_NO = "mail_number";



    @Bind(R.id.fragment_company_header_icon)
    ImageView companyIcon;
    @Bind(R.id.fragment_company_header_name)
    TextView companyName;
    @Bind(R.id.fragment_company_header_mailno)
    TextView mailNo;

    private LogisticCompanyIconUtil logisticCompanyIconUtil;

    /**
     * Takes the icon utility from the application-wide instance at construction, so it exists
     * before any view is bound.
     */
    public LogisticCompanyHeaderFragment() {
        logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_header, container, false);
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
        // The views are bound by now because onCreateView has already run. updateView reads the
        // bundle directly, so the fragment needs arguments set.
        updateView(getArguments());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Sets only the views whose key is present, so a later call with a partial bundle leaves the
     * other views unchanged. The name key drives both the icon lookup and the name text.
     */
    public void updateView(Bundle bundle){
        if(bundle.containsKey(COMPANY_NAME)){
            String logisticsCompany = bundle.getString(COMPANY_NAME);
            logisticCompanyIconUtil.updateCompanyIconByPartnerName(companyIcon,logisticsCompany);
        }
        if(bundle.containsKey(COMPANY_NAME)){
            companyName.setText(bundle.getString(COMPANY_NAME));
        }
        if (bundle.containsKey(COMPANY_MAIL_NO)){
            mailNo.setText(bundle.getString(COMPANY_MAIL_NO));
        }
    }
}
