// Stand-in for the maker's user-track SDK (com.ut.mini): the states a tracked page can be in.
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
