package unnamed;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.orange.OrangeConfig;

/**
 * Leaves the send-success page for the send records: the record list when the order is not known,
 * else the station profile page of that order. The page is closed either way.
 */
public class GoToRecordClickListener implements View.OnClickListener {
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    private final SendPackageSuccessFragment fragment;

    public GoToRecordClickListener(SendPackageSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("sendeco_lookstationsendrecord");
        if (fragment.mOrderBaseInfo == null) {
            Nav.from(fragment.getActivity()).toUri("http://milavan.com/sender_record");
        } else {
            String url = OrangeConfig.getInstance().getConfig("station", "stationProfile", PROFILE_URL);
            WVNavhelper.gotoWVWebView(fragment.getActivity(), url + "?orderCode=" + fragment.mOrderBaseInfo.getSenderOrderCode());
        }
        fragment.getActivity().finish();
    }
}
