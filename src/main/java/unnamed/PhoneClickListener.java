package unnamed;

import android.view.View;

import com.milavan.wireless.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Asks whether to call the station's phone number shown on the send-success page.
 */
public class PhoneClickListener implements View.OnClickListener {
    private final SendPackageSuccessFragment fragment;
    private final String phone;

    public PhoneClickListener(SendPackageSuccessFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("sendeco_phone");
        PhoneCallConfirmDialog.showDialog(fragment.getActivity(), phone, null);
    }
}
