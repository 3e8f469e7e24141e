/*
 * Holds a single, eagerly built set of business types, seeded with one entry. Empty types are
 * ignored when added and report false when checked, and duplicates are stored only once.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DxWhiteList {

	private List<String> whiteList;
	private static DxWhiteList INSTANCE = new DxWhiteList();

	private DxWhiteList() {
		whiteList = new ArrayList<>();
		addToWhiteList("pegasus_3070170");
	}

	public static DxWhiteList getInstance() {
		return INSTANCE;
	}

	public void addToWhiteList(String bizType) {
		if (TextUtils.isEmpty(bizType)) {
			return;
		}
		if (whiteList.contains(bizType)) {
			return;
		}
		whiteList.add(bizType);
	}

	public boolean isInWhiteList(String bizType) {
		if (TextUtils.isEmpty(bizType)) {
			return false;
		}
		return whiteList.contains(bizType);
	}
}
