/*
 * A ListView subclass that only passes its context and XML attributes to ListView.
 */
package com.milavan.wireless.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DIYListView extends ListView {

    public DIYListView(Context context,AttributeSet atr) {
        super(context,atr);
    }

}
