package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the package service's queryPackageList answer: one page of packages, the page
 * count, and whether the company cookie is still alive.
 */
public class MtopCnwirelessPackageServiceQueryPackageListResponseData implements IMTOPDataObject {

    private List<PackageInfoDTO> packages;
    private int totalPage;
    private String cookieAlive;

    public List<PackageInfoDTO> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageInfoDTO> packages) {
        this.packages = packages;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getCookieAlive() {
        return cookieAlive;
    }

    public void setCookieAlive(String cookieAlive) {
        this.cookieAlive = cookieAlive;
    }
}
