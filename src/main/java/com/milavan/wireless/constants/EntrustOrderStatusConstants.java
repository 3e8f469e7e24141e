/*
 * Holds display texts and colour resources for the states of an entrusted pickup order, plus
 * integer codes for order states and for which side entrusted the order.
 */
package com.milavan.wireless.constants;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;

public class EntrustOrderStatusConstants {
    /**
     * Filled by an instance initializer of an anonymous ArrayList subclass, so the list holds five
     * entries and can still be changed at runtime.
     */
    public static List<String> orderStatusText = new ArrayList<String>() {
        {
            add("找人代取");
            add("待抢单");
            add("待派送");
            add("待评价");
            add("代取详情");
        }
    };

    /**
     * Matches orderStatusText by index, five entries each; only the first entry uses a different
     * colour resource from the other four.
     */
    public static int[] orderStatusTextColor = {R.color.ld_op_txt_nrm,
            R.color.ld_op_txt_hight, R.color.ld_op_txt_hight,
            R.color.ld_op_txt_hight, R.color.ld_op_txt_hight};

    public static final int NORMAL = 0;
    public static final int CREATE = 1;
    public static final int ASSIGNED = 2;
    public static final int ARRIVED = 3;
    public static final int CANCEL = -1;
    /**
     * CLIENTENTRUST (1) and COURIERENTRUST (2) sum, and also OR, to ALLENTRUST (3), and
     * ALLNOENTRUST is 0.
     */
    public static final int CLIENTENTRUST = 1;
    public static final int COURIERENTRUST = 2;
    public static final int ALLENTRUST = 3;
    public static final int ALLNOENTRUST = 0;
}
