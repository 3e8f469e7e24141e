package com.milavan.wireless.constants;

/**
 * The evaluation state of a package, as the server gives it in evaluateStatus: 0 waiting for an
 * evaluation, 1 evaluated.
 */
public enum EvaluationConstants {
    WAIT_EVALUATE(0),
    ALREADY_EVALUATE(1);

    private final int value;

    EvaluationConstants(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
