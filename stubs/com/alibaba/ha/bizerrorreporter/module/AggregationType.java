// Stand-in for the maker's business error reporter: how reports of one kind are grouped.
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK, CONTENT
}
