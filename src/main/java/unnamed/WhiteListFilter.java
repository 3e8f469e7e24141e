/*
 * Filter that admits the device ids or user ids listed in the bucket's whitelist.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.lynx.entity.LynxWhiteListEntity;

/**
 * 白名单校验过滤器
 */
public class WhiteListFilter extends FilterRule {


    @Override
    public boolean isPropertySet() {
        // Always true, so the state is FILTER_PASS when the bucket has a whitelist and
        // FILTER_UNKNOWN otherwise, never FILTER_NOT_PASS.
        return true;
    }

    @Override
    public boolean hasRuleValues() {
        return bucket.whiteList != null;
    }

    /**
     * 判断逻辑
     *
     * @return 是否满足配置中的过滤规则
     */
    @Override
    protected boolean matchesRule() {
        LynxWhiteListEntity whiteListEntity = bucket.whiteList;
        // Device ids are checked first, then user ids; a null or empty list, or an empty current
        // value, skips that check.
        if (whiteListEntity.deviceids != null && whiteListEntity.deviceids.size() > 0) {
            if (!TextUtils.isEmpty(PropertyHolder.getInstance().getCurrentProperty().deviceid)) {
                for (String deviceid : whiteListEntity.deviceids) {
                    if (deviceid.equals(PropertyHolder.getInstance().getCurrentProperty().deviceid)) {
                        return true;
                    }
                }
            }

        }
        if (whiteListEntity.uids != null && whiteListEntity.uids.size() > 0) {
            if (!TextUtils.isEmpty(PropertyHolder.getInstance().getCurrentProperty().userId)) {
                for (String userId : whiteListEntity.uids) {
                    if (userId.equals(PropertyHolder.getInstance().getCurrentProperty().userId)) {
                        return true;
                    }
                }
            }

        }
        // A whitelist that is present but has no match rejects the bucket, including when both
        // lists are empty.
        return false;
    }
}
