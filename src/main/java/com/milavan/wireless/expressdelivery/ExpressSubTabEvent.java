/*
 * Event object that carries one integer index, which is set once through the constructor and kept
 * in a public field.
 */
package com.milavan.wireless.expressdelivery;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressSubTabEvent {
    public static transient volatile IpChange $ipChange;
    public int index;

    public ExpressSubTabEvent(int i) {
        this.index = i;
    }
}
