// Stand-in for the maker's hot-patch SDK (update center): keeps what the app gives it (its version,
// TTID, the patch groups it asks for and the patch infos handed in); nothing installs a patch, so
// the applied patch version stays 0.
package com.taobao.updatecenter.hotpatch;

import android.app.Application;

import com.taobao.updatecenter.query.PatchInfo;

import java.util.ArrayList;
import java.util.List;

public class HotPatchManager {
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    private Application application;
    private String appVersion;
    private String ttid;
    private boolean started;
    private final List<String> queriedGroups = new ArrayList<>();
    private final List<PatchInfo> patchInfos = new ArrayList<>();

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void appendInit(Application application, String appVersion, String ttid, Object extra) {
        this.application = application;
        this.appVersion = appVersion;
        this.ttid = ttid;
    }

    public synchronized void startHotPatch() {
        started = true;
    }

    public synchronized void queryNewHotPatch(String group) {
        queriedGroups.add(group);
    }

    public synchronized void dealPatchInfo(PatchInfo patchInfo, String from) {
        patchInfos.add(patchInfo);
    }

    public int getPatchSuccessedVersion() {
        return 0;
    }
}
