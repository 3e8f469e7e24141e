/*
 * Base for the bucket filters. Each subclass reports whether the bucket holds rule values and
 * whether the matching current property is set. getMatchState folds these into one of three
 * states, and matches() turns that state into a result. The bucket is supplied per check through
 * setBucket, and the LynxFilter hooks forward to the same three checks.
 */
package unnamed;

import com.milavan.wireless.lynx.entity.LynxBucketsEntity;

public abstract class FilterRule extends LynxFilter {

    public static final int FILTER_PASS = 1;//过滤规则可用并且当前值已设置

    public static final int FILTER_NOT_PASS = 2;//当前值无法满足过滤

    public static final int FILTER_UNKNOWN = 3;//过滤规则缺失，无法进行过滤

    /**
     * Package-private so subclasses can read it; it stays null until setBucket is called, and
     * subclasses dereference it in hasRuleValues.
     */
    LynxBucketsEntity bucket;


    /**
     * 判断过滤规则当前是否可用
     * 当前过滤规则中设置了值并且当前值也正确设置时过滤规则才生效
     *
     * @return 1：规则配置正确，并且当前值也正确设置 2：当前值未设置，无法满足该过滤条件 3：过滤规则当前条件未生效，可安全忽略该过滤器
     */
    public int getMatchState() {
        if (hasRuleValues()) {
            //规则已配置，当前值已设置
            if (isPropertySet()) {
                return FILTER_PASS;
            }
            //当前值未设置
            else {
                return FILTER_NOT_PASS;
            }
        } else {
            return FILTER_UNKNOWN;
        }
    }

    public void setBucket(LynxBucketsEntity bucket) {
        this.bucket = bucket;
    }

    public boolean matches() {
        boolean result = true;
        // PASS defers to matchesRule, NOT_PASS fails and UNKNOWN passes. For example, a CityFilter
        // whose bucket lists cities while the current city is empty yields false.
        switch (getMatchState()) {
            case FILTER_PASS:
                result = matchesRule();
                break;
            case FILTER_NOT_PASS:
                result = false;
                break;
            case FILTER_UNKNOWN:
                result = true;
                break;
            default:
                result = matchesRule();
                break;
        }
        return result;
    }

    /**
     * 判断该过滤器相关的值是否被正确设置
     */
    protected abstract boolean isPropertySet();

    /**
     * 判断逻辑，每个独立的过滤规则实现
     *
     * @return 是否满足配置中的过滤规则
     */
    protected abstract boolean matchesRule();

    /**
     * 判断过滤器在配置中的值是否设置
     */
    protected abstract boolean hasRuleValues();

    /**
     * Named after the concrete subclass, such as "UserIdFilter", for log tags.
     */
    protected final String TAG = getClass().getSimpleName();

    /** The same checks as a LynxFilter, for the configs that hold their filters as such. */
    @Override
    protected boolean hasProperty() {
        return isPropertySet();
    }

    @Override
    protected boolean hasConditions() {
        return hasRuleValues();
    }

    @Override
    protected boolean matchesCondition() {
        return matchesRule();
    }

}
