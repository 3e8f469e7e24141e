/*
 * Initialises HotPatchManager with the app version name and TTID, starts patching, then registers
 * a PatchInfoUpdateListener under the "hotpatch" key in UpdateEnv.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.updatecenter.hotpatch.PatchInfoUpdateListener;

public class HotPatchInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        // appendInit runs before startHotPatch on the same singleton, with null as its last
        // argument.
        HotPatchManager.getInstance().appendInit(MilavanApplication.getInstance(), AppUtils.getAppVerName
                (MilavanApplication.getInstance()), AppUtils.getTTID(MilavanApplication.getInstance()),
                null);
        HotPatchManager.getInstance().startHotPatch();

        UpdateEnv.getInstance().register("hotpatch", new PatchInfoUpdateListener());
    }
}
