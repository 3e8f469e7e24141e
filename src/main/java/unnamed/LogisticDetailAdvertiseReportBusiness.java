package unnamed;

import android.content.Context;

import com.taobao.cainiao.service.impl.business.LogisticDetailAdvertiseReportBusinessImpl;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.tao.remotebusiness.IRemoteListener;

/**
 * Reports what the user does with an ad of the logistic detail: a tap on it (its tracking
 * arguments go to the ad service through AdsReporter), or an event of a survey ad (its report id
 * and action go to the ad report API; the listener is told the answer).
 */
public class LogisticDetailAdvertiseReportBusiness {

    private final Context mContext;
    private final IRemoteListener mListener;

    public LogisticDetailAdvertiseReportBusiness(Context context, IRemoteListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void report(String utLdArgs) {
        AdsReporter.getInstance().reportAdClick(mContext, utLdArgs);
    }

    public void reportUt(String utLdArgs) {
        report(utLdArgs);
    }

    public void reportUtArgs(String utLdArgs) {
        report(utLdArgs);
    }

    public void sendReport(String utLdArgs) {
        report(utLdArgs);
    }

    public void reportAdsEvent(String reportId, String action) {
        new LogisticDetailAdvertiseReportBusinessImpl().npsEventReport(mContext, reportId, action, mListener);
    }
}
