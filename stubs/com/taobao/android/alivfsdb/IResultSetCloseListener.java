/* Stand-in for the AliVFS database's result-set close callback type. */
package com.taobao.android.alivfsdb;

public interface IResultSetCloseListener {
    void onResultSetClose();
}
