package com.brinoro.export;

/**
 * Why an upload task failed: the error code, its sub-code and a readable message.
 */
public class TaskError {
    public String code;
    public String subcode;
    public String info;
}
