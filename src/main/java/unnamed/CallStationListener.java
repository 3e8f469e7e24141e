package unnamed;

import android.view.View;

import com.milavan.wireless.activities.fragments.SendPackageOfflineSuccessFragment;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Asks whether to call the station's phone number shown on the offline send-success page.
 */
public class CallStationListener implements View.OnClickListener {
    private final SendPackageOfflineSuccessFragment fragment;
    private final String phone;

    public CallStationListener(SendPackageOfflineSuccessFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("noeco_phone");
        PhoneCallConfirmDialog.showDialog(fragment.getActivity(), phone, null);
    }
}
