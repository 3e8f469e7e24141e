/*
 * Filter that accepts a bucket when the current city exactly equals one of the cities the bucket
 * lists.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 当前城市校验过滤器
 */
public class CityFilter extends FilterRule {

    /**
     * 判断该过滤器相关的值是否被正确设置
     */
    @Override
    public boolean isPropertySet() {
        return !TextUtils.isEmpty(PropertyHolder.getInstance().getCurrentProperty().city);
    }

    @Override
    public boolean hasRuleValues() {
        return bucket.cities != null && bucket.cities.size() > 0;
    }

    /**
     * 判断逻辑
     *
     * @return 是否满足配置中的过滤规则
     */
    @Override
    protected boolean matchesRule() {
        for (String city : bucket.cities) {
            // Strings must match exactly; when reached through matches(), isPropertySet has
            // already ensured the current city is non-empty.
            if (PropertyHolder.getInstance().getCurrentProperty().city.equals(city)) {
                return true;
            }
        }
        return false;
    }
}
