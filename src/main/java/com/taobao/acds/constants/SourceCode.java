package com.taobao.acds.constants;

/**
 * <li>描述:SqlContext中的source常量名称</li>
 */
public interface SourceCode {

    /**
     * 从本地
     */
    public static final int FROM_LOCAL = 0;

    /**
     * 从系统
     */
    public static final int FROM_SERVICE = 1;

    /**
     * 从Diff
     */
    public static final int FROM_DIFF = 2;

}
