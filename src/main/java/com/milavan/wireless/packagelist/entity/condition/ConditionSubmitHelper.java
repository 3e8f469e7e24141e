package com.milavan.wireless.packagelist.entity.condition;

import java.util.Map;

/**
 * The condition filter builder under the names the package list presenter uses: the selected
 * choices of a condition model become the filter map the query sends.
 */
public class ConditionSubmitHelper extends ConditionFilterBuilder {

    public void parseCondition(PackageConditionVo.PackageConditionVoModel model) {
        applySelectedConditions(model);
    }

    public Map<String, Object> getSubmitParams() {
        return buildFilterMap();
    }
}
