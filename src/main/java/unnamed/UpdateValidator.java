/*
 * Tracks a settable validity flag and judges whether cached update info is still recent.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.update.datasource.local.UpdateInfo;

public class UpdateValidator {
    private boolean valid = false;

    public void setValid() {
        valid = true;
    }

    public void clearValid() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isRecentUpdate(final UpdateInfo info) {
        boolean flag = false;

        // Configured interval is given in hours
        String intervalStr = UpdateEnv.config.getConfig(UpdateConstants.intervalKey, "24");
        long interval = 0;
        if(!TextUtils.isEmpty(intervalStr) && TextUtils.isDigitsOnly(intervalStr)){
            // For the default "24" this gives 24 × 3,600,000 = 86,400,000 ms; the long literal
            // keeps the product from overflowing int.
            interval = Integer.valueOf(intervalStr) * 60L * 60 * 1000;
        }

        // The info counts as recent only with a nonzero interval, a stored time above zero, the
        // current app version, at least one entry, and less elapsed time than the interval.
        if(0 != interval && info != null
                && info.lastUpdateTime > 0
                && UpdateUtils.getAppVersion().equals(info.appVersion)
                && info.updateList.size() != 0
                && (System.currentTimeMillis() - info.lastUpdateTime) < interval){
            flag = true;
        }

        return flag;
    }
}
