// Stand-in for the analytics SDK's log fields (com.alibaba.analytics.core.model): the keys of an
// analytics event's fields, written as their names.
package com.alibaba.analytics.core.model;

public enum LogField {
    EVENTID,
    ARG1
}
