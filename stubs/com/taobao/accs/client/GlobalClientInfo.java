// Stand-in for the maker's long-connection push SDK (ACCS): the context it runs in.
package com.taobao.accs.client;

import android.content.Context;

public class GlobalClientInfo {
    public static Context mContext;
}
