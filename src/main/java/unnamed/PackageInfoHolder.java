/*
 * Public holder of package info objects grouped by a string key and then by a Long id; the map
 * stays null until assigned.
 */
package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.HashMap;
import java.util.Map;

public class PackageInfoHolder {
    public Map<String, HashMap<Long, PackageInfoDTO>> packageInfos;
}
