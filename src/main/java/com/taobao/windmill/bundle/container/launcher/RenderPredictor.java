/*
 * Predicts which renderer URL to preload by counting how often each render URL, without its query,
 * was opened recently. recordRenderUrl runs as a background task: it raises the count for a URL,
 * puts a timestamped record at the front of a history saved in shared preferences, and picks the
 * top URL again. getRenderUrl returns that cached choice unless prediction is turned off. The
 * first selectMaxWeightRenderUrl call builds the count map from the saved history and gives the
 * configured default URL a head-start weight; later calls only scan the map again.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ConfigService;
import unnamed.DowngradeChecker;
import unnamed.RuntimeConfig;
import unnamed.ServiceContainer;
import unnamed.SpUtils;
import unnamed.TaskBuilder;

public class RenderPredictor {
    /**
     * Created by the first getInstance call.
     */
    private static RenderPredictor instance;
    /**
     * History of opened render URLs, newest first, loaded from preferences on first use.
     */
    private List<Record> recordList;
    /**
     * Open count for each URL; stays null until the first selectMaxWeightRenderUrl call builds it.
     */
    private Map<String, Integer> renderUrlWeights;
    /**
     * Most recent pick, which getRenderUrl hands out.
     */
    private String currentRenderUrl;

    private RenderPredictor() {
    }

    public static RenderPredictor getInstance() {
        if (null == instance) {
            instance = new RenderPredictor();
        }
        return instance;
    }

    public void recordRenderUrl(final String url) {
        // Nothing is recorded when the runtime environment is disabled or the config switch turns
        // prediction off.
        if (RuntimeConfig.isEnvDisabled() || isPredictClosed()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // On first use this builds the weight map and loads the history before the URL
                    // is counted, so recordList is set by the time it is used below.
                    if (renderUrlWeights == null) {
                        selectMaxWeightRenderUrl(getDefaultRenderUrl());
                    }
                    Uri uri = Uri.parse(url);
                    // Removing the query makes URLs that differ only in parameters share one key,
                    // e.g. a/renderer.html?x=1 and a/renderer.html?x=2 both count as
                    // a/renderer.html.
                    uri = uri.buildUpon().clearQuery().build();
                    String key = uri.toString();
                    // Only renderer URLs whose embedded version is at least 0.1.68 are counted or
                    // stored.
                    boolean isSupportLazyLoad = isLazyLoadSupported(key);
                    if (isSupportLazyLoad) {
                        //renderUrlWeights记录权重
                        if (renderUrlWeights.containsKey(key)) {
                            renderUrlWeights.put(key, renderUrlWeights.get(key) + 1);
                        } else {
                            renderUrlWeights.put(key, 1);
                        }
                        //recordList记录小程序打开历史
                        recordList.add(0, new Record(key, System.currentTimeMillis()));
                        Log.d("RenderPool", "record render url: " + url);
                        //持久化recordList
                        saveRecordList();
                        //选择权重最大的renderurl
                        selectMaxWeightRenderUrl(getDefaultRenderUrl());
                    }
                } catch (Exception e) {
                    Log.e("RenderPool", "recordRenderUrl error", e);
                }
            }
        };
        new TaskBuilder.Builder()
                .runnable(runnable)
                .build()
                .execute();
    }

    private boolean isLazyLoadSupported(String key) {
        String version = "";
        // Takes the last three-part dotted number found in the key, so a key containing 1.2.3 and
        // then 0.2.0 yields 0.2.0.
        String regex = "\\d+(\\.\\d+){2}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(key);
        while (m.find()) {
            version = m.group();
        }
        boolean ret = false;
        // A key with no version, or a comparison that throws, gives false.
        if (!TextUtils.isEmpty(version)) {
            //版本号不能小于0.1.68
            try {
                ret = DowngradeChecker.compare(">=", version, "0.1.68");
            } catch (Exception e) {
                Log.e("RenderPool", "isSupportLazyLoad version compare error", e);
            }
        }
        return ret;
    }

    /**
     * Prediction is off only when closeRenderUrlPredict is exactly the text "true".
     */
    private static boolean isPredictClosed() {
        ConfigService configService = ServiceContainer.getInstance().getService(ConfigService.class);
        if (configService != null) {
            Map<String, String> configs = configService.getGroupConfig("group_windmill_performance");
            if (configs != null && !configs.isEmpty()) {
                String closeRenderUrlPredict = configs.get("closeRenderUrlPredict");
                if ("true".equals(closeRenderUrlPredict)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the configured renderUrl, or a fixed standby URL when the service, the group or the key
     * is missing or empty.
     */
    public static String getDefaultRenderUrl() {
        final String StandbyRenderUrl = "https://cdn.example/code/npm/miniapp-framework/0.1.72/dist/native/renderer.html";
        ConfigService configService = ServiceContainer.getInstance().getService(ConfigService.class);
        String mainRenderUrl = null;
        if (configService != null) {
            Map<String, String> configs = configService.getGroupConfig("group_windmill_performance");
            if (configs != null && !configs.isEmpty()) {
                mainRenderUrl = configs.get("renderUrl");
            }
        }
        return TextUtils.isEmpty(mainRenderUrl) ? StandbyRenderUrl : mainRenderUrl;
    }

    /**
     * Head-start weight for the default URL; a missing or non-numeric value is logged and falls
     * through to 2, as does a missing service or an empty group.
     */
    private static int getDefaultRenderUrlWeight() {
        ConfigService configService = ServiceContainer.getInstance().getService(ConfigService.class);
        if (configService != null) {
            Map<String, String> configs = configService.getGroupConfig("group_windmill_performance");
            if (configs != null && !configs.isEmpty()) {
                String weight = configs.get("defaultRenderUrlWeight");
                try {
                    return Integer.parseInt(weight);
                } catch (Exception e) {
                    Log.e("RenderPool", "getMainRenderUrlWeight error", e);
                }
            }
        }
        return 2;
    }

    /**
     * 初始化
     */
    private List<Record> loadRecordList() {
        if (recordList == null) {
            recordList = new ArrayList<Record>();
            String tempRecordListStr = SpUtils.getString(ServiceContainer.getInstance().getContext(), "renderUrlRecordList", null);
            if (!TextUtils.isEmpty(tempRecordListStr)) {
                try {
                    TypeReference<List<Record>> typeReference = new TypeReference<List<Record>>() {
                    };
                    List<Record> tempRecordList = JSON.parseObject(tempRecordListStr, typeReference);
                    if (tempRecordList != null && !tempRecordList.isEmpty()) {
                        recordList.addAll(tempRecordList);
                    }
                } catch (Exception e) {
                    SpUtils.putString(ServiceContainer.getInstance().getContext(), "renderUrlRecordList", "");
                    Log.e("RenderPool", "initRenderUrlRecordList json parse error", e);
                }
            }
        }
        return recordList;
    }

    /**
     * The first call seeds the given URL with the default weight W. It then drops records older
     * than five days and every record beyond the first 10×W still kept, and each remaining record
     * adds 1 to its URL's count. Example with W=2: history [A,A,A,B] gives A=3, which beats the
     * seed's 2, so A is picked.
     */
    public String selectMaxWeightRenderUrl(String currentRenderUrl) throws Exception {
        this.currentRenderUrl = currentRenderUrl;
        if (renderUrlWeights == null) {
            Iterator<Record> iterator = loadRecordList().iterator();
            int tempDefaultRenderUrlWeight = getDefaultRenderUrlWeight();
            int tempWeights = 0;
            int maxWeight = tempDefaultRenderUrlWeight;
            // The history is newest first, so the cap keeps the newest 10×W records and deletes
            // the older ones from the list.
            int maxCount = tempDefaultRenderUrlWeight * 10;
            int count = 0;
            long currentTimeMillis = System.currentTimeMillis();
            renderUrlWeights = new ConcurrentHashMap<String, Integer>();
            renderUrlWeights.put(this.currentRenderUrl, tempDefaultRenderUrlWeight);
            while (iterator.hasNext()) {
                Record tempRecord = iterator.next();
                //五天后删除recordList中过期的记录
                if (currentTimeMillis - tempRecord.timeStamp > 5 * 24 * 60 * 60 * 1000L) {
                    iterator.remove();
                } else {
                    if (count < maxCount) {
                        if (renderUrlWeights.containsKey(tempRecord.renderUrl)) {
                            tempWeights = renderUrlWeights.get(tempRecord.renderUrl) + 1;
                            renderUrlWeights.put(tempRecord.renderUrl, tempWeights);
                        } else {
                            tempWeights = 1;
                            renderUrlWeights.put(tempRecord.renderUrl, tempWeights);
                        }
                        // The comparison is strict, so a URL that only ties the running maximum,
                        // which starts at W, does not replace the current pick.
                        if (maxWeight < tempWeights) {
                            this.currentRenderUrl = tempRecord.renderUrl;
                            maxWeight = tempWeights;
                        }
                        count++;
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else {
            // Later calls overwrite the argument with the key of highest count; on a tie, the key
            // the map's iteration reaches first wins.
            int max = 0;
            Iterator<String> iterator = renderUrlWeights.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int weight = renderUrlWeights.get(key);
                if (max < weight) {
                    max = weight;
                    this.currentRenderUrl = key;
                }
            }
        }
        Log.d("RenderPool", "maxWeightRenderUrl is: " + this.currentRenderUrl);
        return this.currentRenderUrl;
    }

    /**
     * Falls back to the default URL while prediction is off or before anything has been picked.
     */
    public String getRenderUrl() {
        String renderUrl = getDefaultRenderUrl();
        if (RuntimeConfig.isEnvDisabled() || isPredictClosed()) {
            Log.d("RenderPool", "predict render url closed.");
        } else {
            if (!TextUtils.isEmpty(currentRenderUrl)) {
                renderUrl = currentRenderUrl;
            }
        }
        return renderUrl;
    }

    /**
     * 持久化recordList
     */
    private void saveRecordList() {
        // An empty history is not written, so the stored value stays as it was.
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        String tempRecordListStr = JSON.toJSONString(recordList);
        SpUtils.putString(ServiceContainer.getInstance().getContext(), "renderUrlRecordList", tempRecordListStr);
    }

    /**
     * The public no-argument constructor and public fields let the JSON library rebuild records
     * from the stored string.
     */
    static class Record implements Serializable {
        public String renderUrl;
        public long timeStamp;

        public Record() {
        }

        public Record(String renderUrl, long timeStamp) {
            this.renderUrl = renderUrl;
            this.timeStamp = timeStamp;
        }
    }
}
