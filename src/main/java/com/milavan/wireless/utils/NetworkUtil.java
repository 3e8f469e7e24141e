/*
 * Reports the device's connection type, delegated to a library helper, and finds a local IP
 * address by walking the network interfaces.
 */
package com.milavan.wireless.utils;

import android.content.Context;

import android.taobao.windvane.util.NetWork;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * The kind of connection in use: "wifi", "mobile" or "none".
     */
    public static String getNetworkState(Context context) {
        return NetWork.getNetConnType(context);
    }

    /**
     * 获取当前的网络活动
     * @return 当前使用的ipv4地址优先与ipv6
     */
    public static InetAddress GetNetAddress() {
        InetAddress ipV6Address = null;
        InetAddress result = null;
        try {
            Enumeration<NetworkInterface> en= NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> ip = intf.getInetAddresses();
                while (ip.hasMoreElements()) {
                    InetAddress temp = ip.nextElement();
                    if (!temp.isLoopbackAddress()) {
                        if(temp instanceof Inet6Address){
                            ipV6Address = temp;
                        }
                        if (temp instanceof Inet4Address){
                            // Returning at once gives IPv4 priority; IPv6 candidates are kept only
                            // in case no IPv4 address turns up.
                            return temp;
                        }
                    }
                }
            }
            if(result==null&&ipV6Address!=null)
                result=ipV6Address;

        }
        catch (Exception e) {
            result=null;
        }
        return result;
    }
}
