/*
 * Reads one whole asset from the application's assets folder, reached through ServiceLocator, into
 * a single String. readLine strips each line break and nothing is put back, so an asset holding
 * "a\nb" comes back as "ab". Any IOException, such as a missing asset, yields null instead.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读assets文件夹的工具
 */
public class AssetReader {

    /**
     * When non-null, readAssetText passes its argument to ipc$dispatch and returns that value
     * without opening the asset.
     */
    public static transient volatile IpChange $ipChange;

    public static String readAssetText(String assetName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a7c5b211", new Object[]{assetName});
        }

        StringBuilder builder = new StringBuilder();
        try {
            InputStream is = ServiceLocator.INSTANCE.getEnv2().getApplication().getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String lineTxt;
            while ((lineTxt = reader.readLine()) != null) {
                builder.append(lineTxt);
            }
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }
}
