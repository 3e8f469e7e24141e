/*
 * Filter that accepts a bucket when the current app version exactly equals one of the versions the
 * bucket lists.
 */
package unnamed;

import android.text.TextUtils;

/**
 * APP版本号校验过滤器
 */
public class AppVersionFilter extends FilterRule {


    @Override
    public boolean isPropertySet() {
        return !TextUtils.isEmpty(PropertyHolder.getInstance().getCurrentProperty().appVersion);
    }

    @Override
    public boolean hasRuleValues() {
        return bucket.appVersions != null&& bucket.appVersions.size()>0;
    }

    /**
     * 判断逻辑
     *
     * @return 是否满足配置中的过滤规则
     */
    @Override
    protected boolean matchesRule() {
        for (String appVersion : bucket.appVersions) {
            // Strings must match exactly, so "2.1" does not match "2.1.0"; when reached through
            // matches() the current value is non-empty.
            if (PropertyHolder.getInstance().getCurrentProperty().appVersion.equals(appVersion)) {
                return true;
            }
        }
        return false;
    }
}
