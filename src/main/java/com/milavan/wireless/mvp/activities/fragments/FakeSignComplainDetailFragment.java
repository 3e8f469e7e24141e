/*
 * Shows a read-only summary of one submitted complaint, built entirely from the argument Bundle.
 * onCreateView inflates the layout and binds the fields through ButterKnife. onViewCreated then
 * reads the complaint time, type code, free text, waybill number and company name, and writes each
 * into its view behind a label prefix. No presenter is involved, so getPresenter returns null.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;

public class FakeSignComplainDetailFragment extends BaseFragment {
    @Bind(R.id.fake_sign_detail_time)
    TextView mTime;
    @Bind(R.id.fake_sign_detail_reason)
    TextView mReason;
    @Bind(R.id.fake_sign_detail_content)
    TextView mContent;
    @Bind(R.id.complain_mailnumber)
    TextView mMailNumber;
    @Bind(R.id.complain_company_icon)
    ImageView mCompanyIcon;
    @Bind(R.id.complain_company)
    TextView mCompany;
    @Bind(R.id.fake_sign_detail)
    LinearLayout mFakeSignDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fakesign_complain_detail_fragment, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here; any key that is absent from the Bundle simply yields
        // null.
        Bundle bundle = getArguments();
        String time = bundle.getString("complain_time");
        String reason = bundle.getString("complain_type");
        // Type code "1" maps to the no-goods reason, and any other non-null code, such as "2",
        // maps to the self-pick-bag reason; the comparison ignores case. A null code stays null.
        if (reason != null) {
            if (reason.equalsIgnoreCase("1")) {
                reason = getString(R.string.sign_no_goods);
            } else {
                reason = getString(R.string.put_self_pick_bags);
            }
        }
        String content = bundle.getString("complain_content");
        String mailNumber = bundle.getString("mail_number");
        String company = bundle.getString("company_name");

        mTime.setText(getString(R.string.fake_sign_detail_time) + time);
        mReason.setText(getString(R.string.complaint_reason) + reason);
        // The detail row is made visible only when the free text is not blank; otherwise it keeps
        // whatever visibility the layout gives it.
        if (StringUtil.isNotBlank(content)) {
            mFakeSignDetail.setVisibility(View.VISIBLE);
            mContent.setText(content);
        }

        mMailNumber.setText(getString(R.string.ld_label_waybill_number) + mailNumber);
        mCompany.setText(company);
        // The icon helper picks the company icon from the company name read above.
        LogisticCompanyIconUtil.getInstance(getActivity()).updateCompanyIconByPartnerName(mCompanyIcon, company);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
