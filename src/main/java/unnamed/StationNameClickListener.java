package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.activities.fragments.SendPackageOfflineSuccessFragment;
import com.milavan.wireless.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.taobao.orange.OrangeConfig;

/**
 * Opens the profile page of the station a send-success page shows, once it has a station. The
 * profile address comes from remote config ("station"/"stationProfile"), with the station id
 * appended.
 */
public class StationNameClickListener implements View.OnClickListener {
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    private SendPackageSuccessFragment successFragment;
    private SendPackageOfflineSuccessFragment offlineFragment;

    public StationNameClickListener(SendPackageSuccessFragment fragment) {
        this.successFragment = fragment;
    }

    public StationNameClickListener(SendPackageOfflineSuccessFragment fragment) {
        this.offlineFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = successFragment != null ? successFragment : offlineFragment;
        StationStationDTO station = successFragment != null ? successFragment.mStationDTO : offlineFragment.mStationDTO;
        if (station != null) {
            MilavanStatistics.ctrlClick(successFragment != null ? "sendeco_station" : "noeco_station");
            String url = OrangeConfig.getInstance().getConfig("station", "stationProfile", PROFILE_URL);
            WVNavhelper.gotoWVWebView(fragment.getActivity(), url + "?stationId=" + station.stationId);
        }
    }
}
