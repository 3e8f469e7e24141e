/* Stand-in for the mPaaS framework's advice type: told before, around and after a method of a point
 * cut runs (execution) or is called (call); an around answer of (true, value) replaces the method. */
package com.alipay.mobile.aspect;

import android.util.Pair;

public interface Advice {
    void onExecutionBefore(String pointCut, Object target, Object[] parameterValues);

    Pair<Boolean, Object> onExecutionAround(String pointCut, Object target, Object[] parameterValues);

    void onExecutionAfter(String pointCut, Object target, Object[] parameterValues);

    void onCallBefore(String pointCut, Object target, Object[] parameterValues);

    Pair<Boolean, Object> onCallAround(String pointCut, Object target, Object[] parameterValues);

    void onCallAfter(String pointCut, Object target, Object[] parameterValues);
}
