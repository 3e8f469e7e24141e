/*
 * Declares an empty class that only subclasses or this package can create.
 */
package com.taobao.tao.log.aop;

public class RuleResolver {
    protected RuleResolver() {
    }
}
