/*
 * Adds a package list to the paging fields inherited from PageEntity; the constructor stores the
 * given list reference.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

public class PackageAssistantEntity extends PageEntity {

	public List<PackageInfoDTO> packages;

	public PackageAssistantEntity(List<PackageInfoDTO> packages) {
		this.packages = packages;
	}

}
