/*
 * Contract for setting up chat with an app, user id and token, creating hybrid APIs and checking
 * PC presence.
 */
package com.milavan.wireless.wangxin;

import android.app.Application;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

public interface WangXinInitBinder {

    void setup(Application app, String userId, String token);

    HybridWangXinApi newHybridWangXinApi();

    boolean isPCOnline();
}
