/*
 * Manual self-checks for the A/B test stack: JSON array parsing, murmur3 routing hashes against
 * fixed expected values, downloading the configuration and parsing it, and comparing routing
 * hashes for user ids listed in a bundled asset. The checks share only the routing key constant
 * and the asset reader, and none depends on another having run. Depending on the check, a mismatch
 * either throws or is only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.abtest.experiment.entity.Experiment;
import com.milavan.wireless.abtest.oss.OSSFileDownloader;
import com.milavan.wireless.abtest.routing.RoutingStrategy;
import com.milavan.wireless.abtest.routing.RoutingStrategyFactory;
import com.milavan.wireless.abtest.routing.RoutingStrategyTypeEnum;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AbTestVerifier {

    public static void checkJsonParsing(){
        String jsonStr = "[[1,2,3],[1,2,4],[1,1,1]]";
        JSONArray array = JSONObject.parseArray(jsonStr);
        for (int index = 0; index < array.size(); index++) {
            // Each inner array is serialised again and parsed as a list of Integer, so for the
            // literal above every list has size 3 and three sizes are logged.
            List list = JSONObject.parseArray(array.getJSONArray(index).toJSONString(), Integer.class);
            if(list != null) {
                MilavanLog.e("", "" + list.size());
            }
        }

        AbTestClient client = AbTestClient.getInstance();
        client.query("a", null);
    }

    /**
     * Key mixed into every routing hash in this class, so the expected values hold only for this
     * exact string.
     */
    public final static String routingKey = "1app_ad_search";
    private static void checkRoutingHash() {
        RoutingStrategy routingStrategy = RoutingStrategyFactory.create(
                RoutingStrategyTypeEnum.MURMUR3_HASH_32.getCode());

        // Hashes user id "783" with the key and a third argument of 0; any mismatch with the
        // hard-coded result throws, so a changed hash implementation fails loudly.
        long value = routingStrategy.routing("783", routingKey, 0);
        if(value != 901636) {
            throw new RuntimeException("not equal");
        }

        value = routingStrategy.routing("2112", routingKey, 0);
        if(value != 319367) {
            throw new RuntimeException("not equal");
        }
    }

    private static void downloadTestConfig() {
        OSSFileDownloader downloader = new OSSFileDownloader();
        OSSFileDownloader.Config config = new OSSFileDownloader.Config();
        config.setContext(ServiceLocator.INSTANCE.getEnv().getApplication());
        downloader.setConfig(config);
        downloader.download(AbTestConstants.CONFIG_OSS_PATH, new OSSFileDownloader.IDownloaderListener() {
            @Override
            public void onDownloadResult(String content, boolean isSuccess) {
                if(isSuccess) {
                    Experiment experiment =
                            JSONObject.parseObject(content).toJavaObject(Experiment.class);
                    if(experiment != null) {
                        MilavanLog.e(AbTestConstants.LOG_TAG, "success");
                    }
                }
            }
        });
    }

    private static void verifyAbTestData() {
        String fileContent = readAssetText("ab_test_data.json");
        if(TextUtils.isEmpty(fileContent)) {
            return;
        }

        List<AbTestItem> itemList = JSONObject.parseArray(fileContent, AbTestItem.class);
        int index = 0;
        for (AbTestItem item : itemList) {
            // A new strategy is created for each item, and the long result is compared as decimal
            // text with the expected hash string from the asset.
            RoutingStrategy strategy = RoutingStrategyFactory.create(RoutingStrategyTypeEnum.MURMUR3_HASH_32.getCode());
            long value = strategy.routing(item.userid, routingKey, 0);
            String str = "" + value;
            // index is incremented before the comparison, so logged positions are 1-based: a
            // mismatch on the first item reports index=1.
            index++;
            if(!TextUtils.equals(str, item.hash)) {
                MilavanLog.e(AbTestConstants.LOG_TAG, "not equall!!!!!,index=" + index);
            }
        }
    }

    /**
     * One asset record: the user id to route and its expected hash as a decimal string.
     */
    public static class AbTestItem {
        public String userid;
        public String hash;
    }

    /**
     * 从Assets中读取文本
     */
    private static String readAssetText(String assetName)
    {
        String result = "";
        try
        {
            // Any failure, such as a missing asset, is printed and leaves the result empty, which
            // verifyAbTestData treats as nothing to check.
            InputStream is = ServiceLocator.INSTANCE.getEnv().getApplication().getResources().getAssets().open(assetName);
            try (InputStreamReader inputStreamReader = new InputStreamReader(is);
                 BufferedReader bufReader = new BufferedReader(inputStreamReader))
            {
                String line;
                StringBuilder buffer = new StringBuilder();
                while ((line = bufReader.readLine()) != null)
                {
                    // Lines are appended without separators, so newlines are dropped; JSON content
                    // still parses the same.
                    buffer.append(line);
                }
                result = buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
