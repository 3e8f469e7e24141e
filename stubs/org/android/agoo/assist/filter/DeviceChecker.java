// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): one link of the
// chain of device checks; a link that does not recognise the phone asks the next one.
package org.android.agoo.assist.filter;

import android.content.Context;
import android.util.Pair;

import org.android.agoo.assist.common.PhoneType;
import org.android.agoo.assist.util.DeviceUtil;

public abstract class DeviceChecker {
    private final String[] brands;
    private final String msgSource;
    private final Operator operator;
    private DeviceChecker next;

    protected DeviceChecker(String msgSource, Operator operator, String... brands) {
        this.msgSource = msgSource;
        this.operator = operator;
        this.brands = brands;
    }

    /**
     * Links the checker after this one and gives it back, so that links can be chained.
     */
    public DeviceChecker setNext(DeviceChecker next) {
        this.next = next;
        return next;
    }

    public Pair<Boolean, PhoneType> detect(Context context) {
        for (String brand : brands) {
            if (brand.equals(DeviceUtil.brand)) {
                return Pair.create(true, new PhoneType(DeviceUtil.brand, msgSource, operator));
            }
        }
        return next == null ? Pair.<Boolean, PhoneType>create(false, null) : next.detect(context);
    }
}
