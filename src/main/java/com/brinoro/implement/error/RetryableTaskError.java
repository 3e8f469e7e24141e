/*
 * Holds a task failure's code, subcode and info in inherited TaskError fields, plus a public flag
 * saying whether the task may be retried.
 */
package com.brinoro.implement.error;

import com.brinoro.export.TaskError;

/**
 * TaskError的实现类。包含一个是否可重试的标记。
 */
public class RetryableTaskError extends TaskError {

    public boolean retryable;

    public RetryableTaskError(String code, String subCode, String info, boolean retryable) {
        this.code = code;
        this.subcode = subCode;
        this.info = info;
        this.retryable = retryable;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "[retryable:" + retryable + " code:" + code + " subcode:" + subcode + " info:" + info + "]";
    }
}
