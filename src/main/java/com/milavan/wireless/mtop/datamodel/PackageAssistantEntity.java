/*
 * One page of package info: paging fields from PageEntity plus the list passed to the constructor,
 * which is stored as the given reference.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.List;

public class PackageAssistantEntity extends PageEntity{

    public List<PackageInfoDTO> packages;

    public PackageAssistantEntity(List<PackageInfoDTO> packages) {
        this.packages = packages;

    }
}
