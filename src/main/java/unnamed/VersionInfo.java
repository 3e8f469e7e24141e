package unnamed;

import com.milavan.wireless.update.UpdateConfig;

/**
 * An offered app update under the name the update mock uses: its text, whether it is forced,
 * version, download address and size.
 */
public class VersionInfo extends UpdateConfig {

    public VersionInfo(String updateInfo, boolean forceUpdate, String versionName, String versionCode, String downloadUrl, String fileSize) {
        super(updateInfo, forceUpdate, versionName, versionCode, downloadUrl, fileSize);
    }
}
