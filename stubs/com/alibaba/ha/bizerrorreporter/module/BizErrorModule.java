// Stand-in for the maker's business error reporter: one business error report.
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionCode;
    public Throwable throwable;
}
