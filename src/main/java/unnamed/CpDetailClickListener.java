package unnamed;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * Opens the logistics detail of the rush order's parcel: its mail number, company code and name.
 */
public class CpDetailClickListener implements View.OnClickListener {
    private final SendRushOrderDetailFragment fragment;
    private final String mailNo;
    private final String cpName;
    private final String cpCode;

    public CpDetailClickListener(SendRushOrderDetailFragment fragment, String mailNo, String cpName, String cpCode) {
        this.fragment = fragment;
        this.mailNo = mailNo;
        this.cpName = cpName;
        this.cpCode = cpCode;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", mailNo);
        bundle.putString("company_code", cpCode);
        bundle.putString("company_name", cpName);
        Nav.from(fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
    }
}
