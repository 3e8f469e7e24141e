/*
 * Holds a runtime exception that wraps a cause and puts it in its string form, and a nested
 * interface whose enum names five thread choices for running work.
 */
package com.alibaba.aliweex.plugin;

public class WorkFlow {
    private static String TAG = WorkFlow.class.getSimpleName();


    static class WorkFlowException extends RuntimeException {
        WorkFlowException(Throwable throwable) {
            super(throwable);
        }

        @Override
        public String toString() {
            return "WorkException{" + "causeException=" + getCause() + "} " + super.toString();
        }
    }

    interface Flowable<T, R> {
        enum RunThread {
            CURRENT,
            UI,
            SUB,
            NEW,
            SERIALTASK
        }
    }
}
