/* Stand-in for the ability kit's outcome of one ability run: its result, and whether the chain stops or failed. */
package com.taobao.android.abilitykit;

public class AKAbilityExecuteResult<T> {

    private final T result;

    public AKAbilityExecuteResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public boolean isInterrupt() {
        return false;
    }

    public boolean hasError() {
        return false;
    }
}
