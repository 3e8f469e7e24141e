package com.taobao.acds.api.write;

/**
 * Write operations as DataWriteService reads them: 0 append to a list, 1 update, 2 delete. As a
 * source type, ADD marks a whole-item write and UPDATE one of a sub key.
 */
public class OperateType {
    public static final int ADD = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;
}
