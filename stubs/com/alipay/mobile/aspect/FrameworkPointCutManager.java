/* Stand-in for the mPaaS framework's point cut registry: keeps each advice under the point cuts it
 * was registered for; the framework's base activity reports its life cycle methods here, and each
 * advice of that point cut is told after the method ran. */
package com.alipay.mobile.aspect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FrameworkPointCutManager {

    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();

    private final Map<String, List<Advice>> advices = new LinkedHashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPointCutAdvice(String[] pointCuts, Advice advice) {
        if (pointCuts == null || advice == null) {
            return;
        }
        for (String pointCut : pointCuts) {
            List<Advice> list = advices.get(pointCut);
            if (list == null) {
                list = new ArrayList<>();
                advices.put(pointCut, list);
            }
            if (!list.contains(advice)) {
                list.add(advice);
            }
        }
    }

    public synchronized void unRegisterPointCutAdvice(Advice advice) {
        for (List<Advice> list : advices.values()) {
            list.remove(advice);
        }
    }

    /** Tells the advices of the point cut that its method ran on the target. */
    public void onExecutionAfter(String pointCut, Object target, Object[] parameterValues) {
        List<Advice> list;
        synchronized (this) {
            List<Advice> registered = advices.get(pointCut);
            list = registered == null ? new ArrayList<Advice>() : new ArrayList<>(registered);
        }
        for (Advice advice : list) {
            advice.onExecutionAfter(pointCut, target, parameterValues);
        }
    }
}
