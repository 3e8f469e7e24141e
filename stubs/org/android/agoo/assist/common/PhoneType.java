// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): the phone found by
// the device check, with its maker and the source name its pushes are reported under. No vendor
// push SDK runs here, so init keeps only the context.
package org.android.agoo.assist.common;

import android.content.Context;

import org.android.agoo.assist.filter.Operator;

public class PhoneType {
    private final String brand;
    private final String msgSource;
    private final Operator operator;
    private Context context;

    public PhoneType(String brand, String msgSource, Operator operator) {
        this.brand = brand;
        this.msgSource = msgSource;
        this.operator = operator;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getMsgSource() {
        return msgSource;
    }
}
