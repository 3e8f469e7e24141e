/*
 * Reports whether any network connection is currently up, using a ConnectivityManager that callers
 * assign to the static field beforehand.
 */
package com.cyvomex.recognizer.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.speech.utils.JoyPrint;

public class NetCheck {
  public static ConnectivityManager connectivityManager = null;
  public static boolean isNetworkAvailable() {
    // 若 connectivityManager 尚未初始化，返回 true
    if (connectivityManager == null) {
      return true; 
    }
    // 若 connectivityManager 已经被初始化
    if (connectivityManager != null) {
      // 获取所有网络连接信息
      NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
      if (info == null){
        return true;
      }
      // 判断当前网络是否有连接可用
      for (int i = 0; i < info.length; i++) {
        if (info[i].isConnected()) {
          return true;
        }
      }
    }
    // Reached only when the manager returns a list with no connected entry, including an empty
    // list. A null list or an unset manager counts as available.
    JoyPrint.warn("Websocket", "network is not connected");
    return false;
  }
}
