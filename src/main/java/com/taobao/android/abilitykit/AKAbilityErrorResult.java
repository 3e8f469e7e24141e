/*
 * Execute result wrapping an AKAbilityError; hasError is always true, and isInterrupt reports the
 * flag given at construction.
 */
package com.taobao.android.abilitykit;

public class AKAbilityErrorResult extends AKAbilityExecuteResult<AKAbilityError> {
    private boolean isInterrupted;

    /**
     * Leaves isInterrupted false.
     */
    AKAbilityErrorResult(AKAbilityError result) {
        super(result);
    }

    public AKAbilityErrorResult(AKAbilityError result, boolean isInterrupted) {
        super(result);
        this.isInterrupted = isInterrupted;
    }

    @Override
    public boolean isInterrupt() {
        return this.isInterrupted;
    }

    @Override
    public boolean hasError() {
        return true;
    }
}
