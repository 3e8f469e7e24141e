/*
 * Shows a carrier's icon, name and tracking number in a small header, taking the values from a
 * Bundle. onViewCreated applies the fragment arguments through updateView, and callers can call
 * updateView again later with new extras to change what is shown.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;

import javax.inject.Inject;

import roboguice.inject.InjectView;

import com.milavan.wireless.utils.LogisticCompanyIconUtil;

public class LogisticCompanyHeaderFragment extends BaseRoboFragment {
    @InjectView(R.id.fragment_company_header_icon)
    private ImageView companyIcon;
    @InjectView(R.id.fragment_company_header_name)
    private TextView companyName;
    @InjectView(R.id.fragment_company_header_mailno)
    private TextView mailNo;

    @Inject
    private LogisticCompanyIconUtil logisticCompanyIconUtil;

    /**
     * Bundle keys read by updateView; when a key is absent, the matching view keeps its current
     * content.
     */
    public static final String COMPANY_ICON = "company_icon";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_MAIL_NO = "mail_number";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateView(getArguments());
    }

    /**
     * extras must not be null; the company name both picks the icon and fills the name text.
     */
    public void updateView(Bundle extras) {
        if (extras.containsKey(COMPANY_NAME))
            logisticCompanyIconUtil.updateCompanyIconByPartnerName(companyIcon, extras.getString(COMPANY_NAME));
        if (extras.containsKey(COMPANY_NAME))
            companyName.setText(extras.getString(COMPANY_NAME));
        if (extras.containsKey(COMPANY_MAIL_NO))
            mailNo.setText(extras.getString(COMPANY_MAIL_NO));
    }

}
