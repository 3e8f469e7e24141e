/*
 * Holds a page as parsed from JSON: the protocol under pageView plus update hints in
 * clientConfigUpdateInfo. Each flag is true only when the map exists and its "pageCacheConfig" or
 * "moduleLib" entry is non-empty.
 */
package com.taobao.weapp.protocol;

import com.taobao.weapp.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * WeAppPage. weapp ui model data structure for mtop json parsing
 */
public class WeAppPage implements Serializable {

	private static final long serialVersionUID = -2194504119570165056L;

	public WeAppProtocol pageView;

	public Map<String, String> clientConfigUpdateInfo;

	public boolean isUpdatePageCacheConfig() {
		return clientConfigUpdateInfo != null && !StringUtils.isEmpty(clientConfigUpdateInfo.get("pageCacheConfig"));
	}

	public boolean isUpdateComponentLibrary() {
		return clientConfigUpdateInfo != null && !StringUtils.isEmpty(clientConfigUpdateInfo.get("moduleLib"));
	}

}
