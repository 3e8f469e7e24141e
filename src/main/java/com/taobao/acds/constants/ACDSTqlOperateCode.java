/*
 * String constants holding four HTTP-style method names used as operation codes.
 */
package com.taobao.acds.constants;

/**
 * ACDSTql的常量
 */
public interface ACDSTqlOperateCode {

    public static final String GET = "GET";

    public static final String POST = "POST";

    public static final String PUT = "PUT";

    public static final String DELETE = "DELETE";
}
