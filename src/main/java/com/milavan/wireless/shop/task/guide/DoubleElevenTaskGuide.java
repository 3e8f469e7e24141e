/*
 * Gives the settings of the guide with the highest priority among these guides: 222, against 111
 * for the ad and points guides. It also has its own fatigue key and the business code
 * "double11Activity". As in the sibling guides, a set $ipChange hook overrides each getter's
 * constant with its dispatched result.
 */
package com.milavan.wireless.shop.task.guide;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DoubleElevenTaskGuide extends BaseTaskGuide {
    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException, because the string switch it reports on has no cases.
     */
    public static Object ipc$super(DoubleElevenTaskGuide doubleElevenTaskGuide, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/shop/task/guide/c"));
    }

    @Override
    public int getFatigueCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("99730731", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public String getFatigueKey() {
        IpChange ipChange = $ipChange;
        // This key differs from the one the ad and points guides share.
        return !(ipChange instanceof IpChange) ? "eleven_task_guide_view_fatigue" : (String) ipChange.ipc$dispatch("83304bc1", new Object[]{this});
    }

    @Override
    public String getBizCode() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? "double11Activity" : (String) ipChange.ipc$dispatch("826ffbcf", new Object[]{this});
    }

    @Override
    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("49b31e94", new Object[]{this})).intValue();
        }
        return 222;
    }
}
