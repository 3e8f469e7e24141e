// Stand-in for the maker's crash/log reporting settings (com.alibaba.ha.adapter.AliHaConfig): the
// plain values the app fills in before starting the reporting plug-ins.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public boolean isAliyunos = false;
    public String appKey;
    public String userNick;
    public String channel;
    public String appVersion;
    public Application application;
    public Context context;
}
