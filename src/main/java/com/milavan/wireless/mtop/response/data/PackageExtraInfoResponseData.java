/*
 * Wraps a list of PackageExtraInfoItem entries, each pairing a uuid with its info map, behind a
 * getter and setter.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageExtraInfoResponseData implements IMTOPDataObject {
    /**
     * 返回的uuid 和对应的信息
     */
    private List<PackageExtraInfoItem> result;

    /**
     * Returns the stored list reference directly, which may be null when nothing was set.
     */
    public List<PackageExtraInfoItem> getResult() {
        return result;
    }

    public void setResult(List<PackageExtraInfoItem> result) {
        this.result = result;
    }
}
