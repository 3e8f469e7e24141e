/*
 * Wraps a map from string keys to PackageInfoDTO maps keyed by long.
 */
package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.HashMap;
import java.util.Map;

public class PackageInfoMapHolder {
    public Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
}
