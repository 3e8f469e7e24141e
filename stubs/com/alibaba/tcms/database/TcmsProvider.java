// Stand-in for the maker's push SDK (tcms) content provider: its authority and whether it has been
// created. No tcms provider is declared here, so it never is.
package com.alibaba.tcms.database;

import android.net.Uri;

public class TcmsProvider {
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.alibaba.tcms.provider");
    public static volatile boolean tcmsProviderInited;
}
