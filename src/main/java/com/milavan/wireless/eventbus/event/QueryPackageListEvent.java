/*
 * Package list query result carrying the success flag and the query type. With the full
 * constructor it also carries the package list, the total page count and the cookieAlive value.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

public class QueryPackageListEvent extends BaseEvent {

	public List<PackageInfoDTO> mPackageList;

	public int mTotalPage;

	public String mType;
	public String cookieAlive;

	/**
	 * Leaves mPackageList and cookieAlive null and mTotalPage at 0.
	 */
	public QueryPackageListEvent(boolean success, String mType) {
		super(success);
		this.mType = mType;
	}

	public QueryPackageListEvent(boolean success, List<PackageInfoDTO> packageList, int totalPage, String type,String cookieAlive) {
		super(success);
		this.cookieAlive = cookieAlive;
		mTotalPage = totalPage;
		mType = type;
		mPackageList = packageList;
	}

}
