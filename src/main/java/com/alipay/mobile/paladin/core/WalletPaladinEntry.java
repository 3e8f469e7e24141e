/*
 * Creating the entry calls initProxy, then logs that the entry has started.
 */
package com.alipay.mobile.paladin.core;

import android.support.annotation.Keep;

import com.alipay.mobile.paladin.core.utils.PaladinLogger;

@Keep
public class WalletPaladinEntry {

    public WalletPaladinEntry() {
        initProxy();
        PaladinLogger.d("WalletPaladinEntry inited");
    }

    private void initProxy() {

    }
}
