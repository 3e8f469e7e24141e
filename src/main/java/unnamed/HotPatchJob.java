/*
 * Initializes the hot patch manager with the application, its version name and ttid, and then
 * starts hot patching. A PatchInfoUpdateListener is then registered under the name hotpatch so
 * that patch info updates reach it.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.updatecenter.hotpatch.PatchInfoUpdateListener;

public class HotPatchJob implements InitJob {

    @Override
    public void run(String jobName) {
        HotPatchManager.getInstance().appendInit(MilavanApplication.getInstance(), AppUtils.getAppVerName(MilavanApplication.getInstance()),
                AppUtils.getTTID(MilavanApplication.getInstance()), null);
        HotPatchManager.getInstance().startHotPatch();
        // 设置更新监听
        PatchListenerRegistry.getInstance().register("hotpatch", new PatchInfoUpdateListener());
    }

}
