package com.milavan.wireless.homepage.data.api.entity;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * The packages cached from pickup pushes for use without network, kept as JSON in shared
 * preferences: user id to packageId to the package.
 */
public class NoNetworkPackageInfo {

    public Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
}
