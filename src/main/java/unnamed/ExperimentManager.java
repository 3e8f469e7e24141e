/*
 * Holds experiments keyed by code and decides whether a code may run an A/B test now. The map is
 * built from cached data when the singleton is created and replaced whole when the base loader
 * delivers new config; lookup and replacement are both synchronized on the instance.
 * queryExperiment applies its checks in a fixed order, returns at the first failure with a
 * message, and sets isSuccess only when all checks pass.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.abtest.experiment.entity.Experiment;
import com.milavan.wireless.abtest.experiment.entity.ExperimentQueryResult;
import com.milavan.wireless.abtest.experiment.entity.ExperimentStatusEnum;
import com.milavan.wireless.abtest.experiment.entity.ExperimentTypeEnum;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperimentManager extends ExperimentConfigLoader {

    /**
     * Code that must appear in an experiment's flowConfig.appCodeList for a query to pass.
     */
    private static final String APP_CODE = "cn_ab_test";
    private static final String SP_DATA_KEY = "sp_exp_data";
    private static final String SP_URL_KEY = "sp_exp_url";
    private static final int MIN_GROUP_COUNT = 2;

    private static ExperimentManager INSTANCE = new ExperimentManager();
    private Map<String, Experiment> experiments;

    public static ExperimentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Construction loads the cached map, so queries work before any sync.
     */
    private ExperimentManager() {
        init();
    }

    private synchronized void init() {
        if (experiments != null) {
            return;
        }
        String data = loadCachedData();
        // buildExperimentMap never returns null; an empty or missing cache gives an empty map, so
        // later lookups need no null check on the map.
        experiments = buildExperimentMap(data);
    }

    @Override
    public String getConfigUrl() {
        return ConfigUrls.getConfigUrl();
    }

    @Override
    public void onConfigLoaded(String data, String url) {
        // The new map is built completely first and then swapped in with one synchronized
        // assignment, so a query sees either the old set or the new one, never a partial one.
        Map<String, Experiment> map = buildExperimentMap(data);
        setExperiments(map);
    }

    public synchronized ExperimentQueryResult queryExperiment(String experimentCode) {
        Experiment experiment = experiments.get(experimentCode);
        ExperimentQueryResult result = new ExperimentQueryResult();
        // The experiment stays attached even when a later check fails, so callers can inspect it
        // next to errMessage.
        result.experiment = experiment;
        result.isSuccess = false;
        if (experiment == null) {
            String errMsg = "experiment not exist code=" + experimentCode;
            MilavanLog.e(AbTestConstants.LOG_TAG, errMsg);
            // 调试阶段，抛出异常
            if (AppUtils.isDebug()) {
                throw new RuntimeException(errMsg);
            }
            result.errMessage = errMsg;
            return result;
        }
        if (!ExperimentTypeEnum.VARIABLE.getCode().equals(experiment.type)) { // 只处理试验类型
            result.errMessage = "experiment type is illegal, type=" + experiment.type;
            return result;
        }
        if (!ExperimentStatusEnum.canAb(experiment.status)) { // 实验状态
            String errMsg = "experiment status check failed, status:" + experiment.status + " experimentCode=" + experimentCode;
            MilavanLog.e(AbTestConstants.LOG_TAG, errMsg);
            result.errMessage = errMsg;
            return result;
        }

        long currentTime = System.currentTimeMillis();
        // Compared with currentTimeMillis, and both bounds are inclusive: with startTime 1000 and
        // endTime 2000 the check passes at 1000 and at 2000 but fails at 999 and at 2001.
        if (currentTime < experiment.startTime) {
            result.errMessage = "experiment not started experimentCode=" + experimentCode;
            return result;
        }
        if (currentTime > experiment.endTime) {
            result.errMessage = "experiment is over, experimentCode=" + experimentCode;
            return result;
        }

        // At least two groups are required before the app code check.
        if (experiment.flowConfig == null || experiment.flowConfig.groupList == null || experiment.flowConfig.groupList.size() < 2) {
            result.errMessage = "flowConfig is null or groupList is null or groupList < 2";
            return result;
        }

        boolean matched = false;
        if (experiment.flowConfig.appCodeList != null) {
            for (String appCode : experiment.flowConfig.appCodeList) {
                if (TextUtils.equals(APP_CODE, appCode)) {
                    matched = true;
                    break;
                }
            }
        }
        if (!matched) {
            result.errMessage = "appCode not match";
            return result;
        }

        result.experiment = experiment;
        result.isSuccess = true;
        result.errMessage = "恭喜，允许实验，但是最终要看能否命中！";
        return result;
    }

    private synchronized void setExperiments(Map<String, Experiment> experiments) {
        this.experiments = experiments;
    }

    private Map<String, Experiment> buildExperimentMap(String data) {
        Map<String, Experiment> experimentMap = new HashMap<>(5);
        List<Experiment> list = parseExperimentList(data, Experiment.class);
        if (list != null && !list.isEmpty()) {
            for (Experiment experiment : list) {
                // Duplicate codes keep the last experiment in list order.
                experimentMap.put(experiment.code, experiment);
            }
        }
        return experimentMap;
    }

    @Override
    public String getUrlKey() {
        return SP_URL_KEY;
    }

    @Override
    public String getDataKey() {
        return SP_DATA_KEY;
    }
}
