/*
 * Device section of RtbOption, filled once by the constructor from the application context, so
 * later network or SIM changes do not show in an existing instance. The constructor records IP,
 * model, OS name and release. It then asks obtainNetworkState for a connection code and getCarrier
 * for a carrier name from the IMSI prefix, and stores only the MD5 of the device id.
 */
package com.milavan.wireless.homepage.rpc.rtb.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.taobao.windvane.util.PhoneInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.comon.MD5Util;

import java.io.Serializable;

public class RtbDevice implements Serializable {
    public String oadmd5;
    /**
     * 用户设备IP
     */
    public String ip;
    /**
     * 手机型号
     */
    public String model;
    /**
     * 操作系统名称
     */
    public String os;
    /**
     * 操作系统版本：如：7.1.1；2.0.0
     */
    public String osv;
    /**
     * 连接类型。取值如下：0：连接类型未知；1：其他移动网络；2：Wi-Fi；4：2G蜂窝网络；5：3G蜂窝网络；6：4G蜂窝网络
     */
    public int connectiontype;
    /**
     * 运营商类型：ChinaMobile、ChinaUnicom、ChinaTelecom、Other
     */
    public String carrier;
    /**
     * 从getDeviceId()获取的设备号的md5
     */
    public String didmd5;

    /**
     * TextUtils.isEmpty treats null and "" alike, and both give "Other". Otherwise the prefixes
     * are tried in order and the first match wins, e.g. an IMSI starting 46003 gets the third
     * name, while one starting 46004 gets "Other".
     */
    private static String getCarrier(Context context) {
        String imsi = PhoneInfo.getOriginalImsi(context);
        if (TextUtils.isEmpty(imsi)) {
            return "Other";
        }

        if (imsi.startsWith("46000")
                || imsi.startsWith("46002")) {
            return "ChinaMobile ";
        } else if (imsi.startsWith("46001")) {
            return "ChinaUnicom";
        } else if (imsi.startsWith("46003")) {
            return "ChinaTelecom";
        } else {
            return "Other";
        }
    }

    /**
     * 获取网络连接类型
     *
     * @return 网络类型
     */
    private static int obtainNetworkState(Context context) {
        // The result follows the connectiontype codes. It is 0 without a connectivity service,
        // without an available active network, or for active types other than Wi-Fi and mobile; 2
        // for Wi-Fi; 4, 5 or 6 for the listed mobile subtypes; and 1 for any other mobile case.
        ConnectivityManager connMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMan == null) {
            return 0;
        }
        NetworkInfo info = connMan.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyManager != null) {
                    int network = mTelephonyManager.getNetworkType();
                    // Subtypes are compared as raw numbers from getNetworkType; a match in this
                    // list returns 4 before the 3G and 4G lists are tried.
                    if ((16 == network)
                            || (2 == network)
                            || (1 == network)
                            || (4 == network)
                            || (7 == network)
                            || (11 == network)) {
                        return 4;
                    }
                    if ((3 == network)// NETWORK_TYPE_UMTS
                            || (5 == network)// NETWORK_TYPE_EVDO_0
                            || (6 == network)// NETWORK_TYPE_EVDO_A
                            || (8 == network)// NETWORK_TYPE_HSDPA
                            || (9 == network)// NETWORK_TYPE_HSUPA
                            || (10 == network)// NETWORK_TYPE_HSPA
                    ) {
                        return 5;
                    }
                    if (13 == network // 4G
                            || 18 == network
                            || 19 == network
                    ) {
                        return 6;
                    }
                }
                // Reached for a mobile network with no telephony service or an unlisted subtype,
                // e.g. 20, which yields 1 rather than 0.
                return 1;
            }
        }
        return 0;
    }

    public RtbDevice() {

        MilavanApplication context = MilavanApplication.getInstance();
        ip = SystemUtil.getIpAddress(context);
        model = android.os.Build.MODEL;
        os = "android";
        osv = Build.VERSION.RELEASE;
        connectiontype = obtainNetworkState(context);
        carrier = getCarrier(context);
        didmd5 = MD5Util.md5(SystemUtil.getDeviceId(MilavanApplication.getInstance()));
    }
}
