/*
 * Returns the points task guide's settings: fatigue count 0, priority 111, business code
 * "pointsTaskFinish" and the same fatigue key string as AdTaskGuide. The two guides differ only in
 * business code. When the static $ipChange hook is set, each getter returns that hook's dispatched
 * value instead.
 */
package com.milavan.wireless.shop.task.guide;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PointsTaskGuide extends BaseTaskGuide {
    public static transient volatile IpChange $ipChange;

    /**
     * No string is ever matched here; every call ends in an InstantReloadException that reports
     * the string and its hash code.
     */
    public static Object ipc$super(PointsTaskGuide pointsTaskGuide, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/shop/task/guide/f"));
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
        return !(ipChange instanceof IpChange) ? "shop_task_guide_view_fatigue" : (String) ipChange.ipc$dispatch("83304bc1", new Object[]{this});
    }

    @Override
    public String getBizCode() {
        IpChange ipChange = $ipChange;
        // This code is the only value that sets this guide apart from AdTaskGuide, whose other
        // three values are equal.
        return !(ipChange instanceof IpChange) ? "pointsTaskFinish" : (String) ipChange.ipc$dispatch("826ffbcf", new Object[]{this});
    }

    @Override
    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("49b31e94", new Object[]{this})).intValue();
        }
        return 111;
    }
}
