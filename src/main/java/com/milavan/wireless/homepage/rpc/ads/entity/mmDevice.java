/*
 * Collects a snapshot of the running device in its no-argument constructor and carries it through
 * Android Parcels: IP, WebView user agent, OS release, network and carrier codes, brand, model,
 * Android ID, screen size and density. That constructor reads everything from the application and
 * device objects held by ServiceLocator.instance, so the locator must be ready before one is
 * built. The Parcel constructor restores exactly what writeToParcel wrote, field by field in the
 * same order, with a nested mmGeo handled as its own Parcelable. Each non-constructor method first
 * checks the static $ipChange hook and, when one is installed, hands the call to its ipc$dispatch
 * instead of running the local body.
 */
package com.milavan.wireless.homepage.rpc.ads.entity;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.DeviceInfoUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.NetworkUtil;

public class mmDevice implements Parcelable {
    /**
     * When non-null, describeContents, writeToParcel, obtainNetworkState and getCarrier forward to
     * it. Being volatile, a hook set on one thread is seen by later calls on any other.
     */
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<mmDevice> CREATOR;
    public String android_id;
    public String brand;
    public int carrier;
    public int client_type;
    public int device_type;
    public String device_id;
    public String device_id_name;
    public mmGeo geo;
    /**
     * imei, imei_md5, ipv6, mac, mac_md5, device_id and device_id_name are only filled from a
     * Parcel, so on a freshly built device they stay null unless a caller assigns them.
     * writeString accepts null and readString gives it back.
     */
    public String imei;
    public String imei_md5;
    public String ip;
    public String ipv6;
    public String mac;
    public String mac_md5;
    public String model;
    public int network;
    public int os_type;
    public String os_name;
    public String os_version;
    public int orientation;
    public int pixel_ratio;
    public int screen_height;
    public int screen_width;
    public String user_agent;

    static {
        // Parcel.readParcelable and similar readers use this to rebuild instances.
        // createFromParcel goes through createDevice to the Parcel constructor, and newArray goes
        // through newDeviceArray; each step checks this creator's own hook first.
        CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? createDevice(source) : ipChange2.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? newDeviceArray(size) : (Object[]) ipChange2.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public mmDevice createDevice(Parcel in) {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? new mmDevice(in) : (mmDevice) ipChange2.ipc$dispatch("f6f62fe3", new Object[]{this, in});
            }

            public mmDevice[] newDeviceArray(int size) {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? new mmDevice[size] : (mmDevice[]) ipChange2.ipc$dispatch("bc0b8d6", new Object[]{this, new Integer(size)});
            }
        };
    }

    public mmDevice() {
        this.ip = DeviceInfoUtils.getIpAddress2(ServiceLocator.instance.getEnv2().getApplication());
        // A throwaway WebView is built only to read its user-agent string. The finally block
        // destroys it even when getUserAgentString throws, so no WebView outlives the constructor.
        WVUCWebView webView = new WVUCWebView(ServiceLocator.instance.getEnv2().getApplication());
        try {
            this.user_agent = webView.getUserAgentString();
        } finally {
            webView.destroy();
        }
        // device_type, client_type, os_type and orientation are fixed values here, not read from
        // the device, so orientation is 1 whatever way the screen is turned.
        this.device_type = 1;
        this.client_type = 0;
        this.os_type = 1;
        this.os_name = "Android";
        this.os_version = Build.VERSION.RELEASE;
        this.network = obtainNetworkState(ServiceLocator.instance.getEnv2().getApplication());
        this.carrier = getCarrier(ServiceLocator.instance.getEnv2().getApplication());
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.android_id = DeviceInfoUtils.getAndroidId(ServiceLocator.instance.getEnv2().getApplication());
        this.screen_width = ServiceLocator.instance.getDevice2().getWidthPixel();
        this.screen_height = ServiceLocator.instance.getDevice2().getHeightPixel();
        // Integer division happens before the multiply, so the ratio moves in whole steps of 1000:
        // 480 dpi gives 480/160 = 3, then 3000; 420 dpi gives 2, then 2000.
        this.pixel_ratio = (ServiceLocator.instance.getEnv2().getApplication().getResources().getDisplayMetrics().densityDpi / 160) * 1000;
        this.orientation = 1;
        this.geo = new mmGeo();
    }

    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel has no field names.
     * Inserting or reordering a field on one side only shifts every later value into the wrong
     * field.
     */
    public mmDevice(Parcel in) {
        this.ip = in.readString();
        this.ipv6 = in.readString();
        this.user_agent = in.readString();
        this.device_type = in.readInt();
        this.client_type = in.readInt();
        this.os_type = in.readInt();
        this.os_name = in.readString();
        this.os_version = in.readString();
        this.network = in.readInt();
        this.carrier = in.readInt();
        this.brand = in.readString();
        this.model = in.readString();
        this.imei = in.readString();
        this.imei_md5 = in.readString();
        this.mac = in.readString();
        this.mac_md5 = in.readString();
        this.android_id = in.readString();
        this.device_id = in.readString();
        this.device_id_name = in.readString();
        this.screen_width = in.readInt();
        this.screen_height = in.readInt();
        this.pixel_ratio = in.readInt();
        this.orientation = in.readInt();
        // mmGeo's class loader lets readParcelable resolve the class name that writeParcelable
        // stored. It returns null if null was written.
        this.geo = (mmGeo) in.readParcelable(mmGeo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Zero means the parcel carries no file descriptors.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Strings and ints are written in the same sequence the Parcel constructor reads them;
        // keep the two lists in step.
        dest.writeString(this.ip);
        dest.writeString(this.ipv6);
        dest.writeString(this.user_agent);
        dest.writeInt(this.device_type);
        dest.writeInt(this.client_type);
        dest.writeInt(this.os_type);
        dest.writeString(this.os_name);
        dest.writeString(this.os_version);
        dest.writeInt(this.network);
        dest.writeInt(this.carrier);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.imei);
        dest.writeString(this.imei_md5);
        dest.writeString(this.mac);
        dest.writeString(this.mac_md5);
        dest.writeString(this.android_id);
        dest.writeString(this.device_id);
        dest.writeString(this.device_id_name);
        dest.writeInt(this.screen_width);
        dest.writeInt(this.screen_height);
        dest.writeInt(this.pixel_ratio);
        dest.writeInt(this.orientation);
        // writeParcelable records the mmGeo class name and then calls mmGeo.writeToParcel, passing
        // flags through.
        dest.writeParcelable(this.geo, flags);
    }

    // Maps the network state name to the network code used in ad requests.
    private static int obtainNetworkState(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("6d12d5cc", new Object[]{context})).intValue();
        }
        // The name must be non-null, because the switch below calls hashCode on it.
        String access = NetworkUtil.getNetworkState(context);
        // This sentinel matches no case in the second switch, so an unrecognised name falls to the
        // default and yields 0.
        char c = 65535;
        // Hash codes only pick a candidate; the equals check inside each case rules out a
        // different string with the same hash.
        switch (access.hashCode()) {
            case 1653:
                if (access.equals("2g")) {
                    c = 2;
                    break;
                }
                break;
            case 1684:
                if (access.equals("3g")) {
                    c = 3;
                    break;
                }
                break;
            case 1715:
                if (access.equals("4g")) {
                    c = 4;
                    break;
                }
                break;
            case 1746:
                if (access.equals("5g")) {
                    c = 5;
                    break;
                }
                break;
            case 3387192:
                if (access.equals("none")) {
                    c = 0;
                    break;
                }
                break;
            case 3649301:
                if (access.equals("wifi")) {
                    c = 1;
                    break;
                }
                break;
            case -1068855134:
                if (access.equals("mobile")) {
                    c = 6;
                    break;
                }
                break;
        }
        // Final codes are none→0, wifi→2, mobile→3, 2g→4, 3g→5, 4g→6, 5g→7, anything else→0. For
        // example "4g" takes index 4 and returns 6.
        switch (c) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 3;
            default:
                return 0;
        }
    }

    // Carrier code from the SIM operator's MCC+MNC prefix; 5 when no SIM operator is known.
    private static int getCarrier(Context context) {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("99209192", new Object[]{context})).intValue();
        }
        // "phone" is the value of Context.TELEPHONY_SERVICE.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String simOperator = telephonyManager.getSimOperator();
        // Both null and "" take this branch, so a device without a readable SIM operator reports
        // 5.
        if (TextUtils.isEmpty(simOperator)) {
            return 5;
        }
        // Prefix matching means a longer operator string still falls into its group. For example
        // "46011" gives 3, and any other non-empty value such as "310260" gives 4.
        if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46004") || simOperator.startsWith("46007") || simOperator.startsWith("46008")) {
            str = "1";
        } else if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009")) {
            str = "2";
        } else if (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011")) {
            str = "3";
        } else {
            str = "4";
        }
        // The chosen digit string is parsed into the returned int.
        return Integer.valueOf(str).intValue();
    }
}
