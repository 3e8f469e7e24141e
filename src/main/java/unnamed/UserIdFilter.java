/*
 * Filter that places a user in a bucket by the last two digits of the user id, checked against an
 * inclusive index range.
 */
package unnamed;

import android.text.TextUtils;

/**
 * userid校验过滤器
 */
public class UserIdFilter extends FilterRule {


    @Override
    public boolean isPropertySet() {
        return !TextUtils.isEmpty(PropertyHolder.getInstance().getCurrentProperty().userId);
    }

    @Override
    public boolean hasRuleValues() {
        // Either bound alone is enough; matchesRule gives the missing one a default.
        return !TextUtils.isEmpty(bucket.startUserIndex) || !TextUtils.isEmpty(bucket.endUserIndex);
    }

    /**
     * 判断逻辑
     *
     * @return 是否满足配置中的过滤规则
     */
    @Override
    protected boolean matchesRule() {
        try {
            int startUserIndex = 0;
            // The defaults cover the full two-digit range, 0 to 99.
            int endUserIndex = 99;
            if (!TextUtils.isEmpty(bucket.startUserIndex)) {
                startUserIndex = Integer.parseInt(bucket.startUserIndex);
            }
            if (!TextUtils.isEmpty(bucket.endUserIndex)) {
                endUserIndex = Integer.parseInt(bucket.endUserIndex);
            }
            String userId = PropertyHolder.getInstance().getCurrentProperty().userId;
            int validIndex = 0;
            if (userId.length() >= 2) {
                //取最后两位
                int startIndex = userId.length() - 2;
                int endIndex = userId.length();
                // Example: user id "10086" gives 86; with start "50" and no end the range is 50 to
                // 99, so the user matches.
                validIndex = Integer.parseInt(userId.substring(startIndex, endIndex));
            } else if (userId.length() == 1) {
                validIndex = Integer.parseInt(userId);
            }
            if (validIndex < startUserIndex || validIndex > endUserIndex) {
                return false;
            }
        } catch (Exception ex) {
            // A non-numeric bound or id tail lands here and rejects the bucket.
            AppLogger.error(TAG, "parase userid index error", ex);
            return false;
        }
        return true;
    }
}
