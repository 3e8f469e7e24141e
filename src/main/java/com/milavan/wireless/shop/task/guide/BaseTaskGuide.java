/*
 * Defines the four settings a task guide exposes: fatigue count, fatigue key, business code and
 * priority, defaulting to 0, empty string, empty string and 0. The subclasses return their own
 * constants.
 */
package com.milavan.wireless.shop.task.guide;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseTaskGuide {
    public static transient volatile IpChange $ipChange;

    public int getFatigueCount() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this branch runs only once the static hook is set; the
        // Number it returns is narrowed with intValue.
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("99730731", new Object[]{this})).intValue();
        }
        return 0;
    }

    public String getFatigueKey() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? "" : (String) ipChange.ipc$dispatch("83304bc1", new Object[]{this});
    }

    public String getBizCode() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? "" : (String) ipChange.ipc$dispatch("826ffbcf", new Object[]{this});
    }

    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("49b31e94", new Object[]{this})).intValue();
        }
        return 0;
    }
}
