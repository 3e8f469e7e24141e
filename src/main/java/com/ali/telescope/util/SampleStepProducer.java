/*
 * Hands out a growing sampling step on each nextStep call until reset sets the count back to zero.
 * Calls 1–20 return 2, calls 21–60 return 4, calls 61–140 return 8, calls 141–300 return 16, and
 * later calls return Integer.MAX_VALUE.
 */
package com.ali.telescope.util;

/**
 * 简单采样，返回间隔的步进
 */
public class SampleStepProducer {

    private static final int LEVEL1_LIMIT = 20;
    private static final int LEVEL2_LIMIT = LEVEL1_LIMIT + 40;
    private static final int LEVEL3_LIMIT = LEVEL2_LIMIT + 80;
    private static final int LEVEL4_LIMIT = LEVEL3_LIMIT + 160;

    private int count;

    public int nextStep() {
        count++;
        if (count <= LEVEL1_LIMIT) {
            return 1 << 1;
        } else if (count <= LEVEL2_LIMIT) {
            return 1 << 2;
        } else if (count <= LEVEL3_LIMIT) {
            return 1 << 3;
        } else if (count <= LEVEL4_LIMIT) {
            return 1 << 4;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        count = 0;
    }
}
