/*
 * Filters buckets by the numeric ending of the user id, kept when it lies within the bucket's
 * start and end index, both inclusive.
 */
package unnamed;

import android.text.TextUtils;

public class UserIndexFilter extends LynxFilter {

    @Override
    public boolean hasProperty() {
        return !TextUtils.isEmpty(LynxPropertyBuilder.getInstance().getProperty().userId);
    }

    @Override
    public boolean hasConditions() {
        return !TextUtils.isEmpty(bucket.startUserIndex) || !TextUtils.isEmpty(bucket.endUserIndex);
    }

    @Override
    protected boolean matchesCondition() {
        try {
            // Missing bounds default to 0 and 99, which covers every two-digit ending.
            int startIndex = 0;
            int endIndex = 99;

            if (!TextUtils.isEmpty(bucket.startUserIndex)) {
                startIndex = Integer.parseInt(bucket.startUserIndex);
            }
            if (!TextUtils.isEmpty(bucket.endUserIndex)) {
                endIndex = Integer.parseInt(bucket.endUserIndex);
            }

            String uid = LynxPropertyBuilder.getInstance().getProperty().userId;

            // The last two characters are read as a number; for example, "12345" gives 45, which
            // matches start "40" and end "49". A one-character id is used whole. A non-numeric
            // ending throws, is logged, and gives false.
            int lastTwoNum = 0;
            if (uid.length() >= 2) {
                lastTwoNum = Integer.parseInt(uid.substring(uid.length() - 2, uid.length()));
            } else if (uid.length() == 1) {
                lastTwoNum = Integer.parseInt(uid);
            }
            if (lastTwoNum >= startIndex && lastTwoNum <= endIndex) {
                return true;
            }
        } catch (Exception e) {
            LogProxy.e(TAG, "parase userid index error", e);
        }
        return false;
    }

}
