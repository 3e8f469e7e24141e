/*
 * Tracks a batch of init items. Each added item counts toward the total and is filed under its
 * config's group; it is later filed again as a success or a failure in parallel group maps.
 * isFinish requires the connect and first-login flags plus every item resolved, while
 * isInitSuccess requires every item to have succeeded. isGroupInitDone applies the same
 * resolved-count check to one group.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.domain.ConfigDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class InitTask {

    /**
     * These three maps are keyed by ConfigDO.group; per group, the list sizes are compared in
     * isGroupInitDone.
     */
    private Map<String, List<InitDO>> totalInitMap = new HashMap<String, List<InitDO>>();

    private Map<String, List<InitDO>> successInitMap = new HashMap<String, List<InitDO>>();

    private Map<String, List<InitDO>> failInitMap = new HashMap<String, List<InitDO>>();

    /**
     * This keeps every added item in order, with no check for duplicates.
     */
    public List<InitDO> list = new ArrayList<InitDO>();

    /**
     * With a count of one, a single countDown releases all waiters.
     */
    public CountDownLatch countDownLatch = new CountDownLatch(1);

    private int totalCount;
    private int successCount;
    private int failCount;
    public boolean isFirstLoginSuccess;
    public boolean hasConnected;
    public boolean hasFirstLogined;

    /**
     * Example: with 3 items added, 2 succeeded and 1 failed, this returns true once both flags are
     * set, while isInitSuccess returns false.
     */
    public boolean isFinish() {
        return hasConnected && hasFirstLogined && (successCount + failCount) == totalCount;
    }

    /**
     * An empty batch gives 0 == 0, so it counts as a success.
     */
    public boolean isInitSuccess() {
        return totalCount == successCount;
    }

    public void addInitDO(InitDO initDO) {
        list.add(initDO);
        addInitDO(initDO, totalInitMap);
        totalCount++;
    }

    public void addSuccInitDO(InitDO initDO) {
        addInitDO(initDO, successInitMap);
        successCount++;
    }

    public void addFailInitDO(InitDO initDO) {
        failCount++;
        addInitDO(initDO, failInitMap);
    }

    /**
     * initDO.configDO must be non-null because its group is read; a null group is a valid HashMap
     * key.
     */
    private void addInitDO(InitDO initDO, Map<String, List<InitDO>> initMap) {
        String group = initDO.configDO.group;
        List<InitDO> list = initMap.get(group);
        if (list == null) {
            list = new ArrayList<InitDO>();
            initMap.put(group, list);
        }
        list.add(initDO);
    }

    /**
     * A group with no items gives 0 == 0, so it reports done.
     */
    public boolean isGroupInitDone(String group) {
        int totalGroupCount = (totalInitMap.get(group) == null) ? 0 : totalInitMap.get(group).size();
        int successGroupCount = (successInitMap.get(group) == null) ? 0 : successInitMap.get(group).size();
        int failGroupCount = (failInitMap.get(group) == null) ? 0 : failInitMap.get(group).size();
        return totalGroupCount == (successGroupCount + failGroupCount);
    }

    public static class InitDO {
        /**
         * This defaults to true on every new instance.
         */
        public boolean realInited = true;
        public ConfigDO configDO;
        public String key;

        public InitDO(ConfigDO configDO, String key) {
            this.configDO = configDO;
            this.key = key;
        }

        /**
         * Equality depends only on configDO and key, matching hashCode, which combines the same
         * two fields with the 31 multiplier.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof InitDO)) return false;

            InitDO initDO = (InitDO) o;

            if (configDO != null ? !configDO.equals(initDO.configDO) : initDO.configDO != null) return false;
            if (key != null ? !key.equals(initDO.key) : initDO.key != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = configDO != null ? configDO.hashCode() : 0;
            result = 31 * result + (key != null ? key.hashCode() : 0);
            return result;
        }
    }
}
