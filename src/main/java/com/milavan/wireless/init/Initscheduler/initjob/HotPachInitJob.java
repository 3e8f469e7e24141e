/*
 * Starts hot patching during app init: the HotPatchManager singleton is first given the
 * application and its version name from AppUtils, then startHotPatch is called on that same
 * singleton.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import milavan.hotpatch.patch.HotPatchManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.pnf.dex2jar0;

public class HotPachInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        HotPatchManager.getInstance().init(MilavanApplication.getInstance(), AppUtils.getAppVerName(MilavanApplication.getInstance()));
        HotPatchManager.getInstance().startHotPatch();
    }
}
