// Stand-in for the maker's A/B test SDK (com.alibaba.ut.abtest): the experiment server's environments.
package com.alibaba.ut.abtest;

public enum UTABEnvironment {
    Product,
    Prepare,
    Daily
}
