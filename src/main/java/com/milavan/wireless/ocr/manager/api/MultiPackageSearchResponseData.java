package com.milavan.wireless.ocr.manager.api;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of a multi-parcel search: the parcels found and a tip for the user.
 */
public class MultiPackageSearchResponseData implements Serializable, IMTOPDataObject {
    public DataInner data;

    public static class DataInner implements Serializable, IMTOPDataObject {
        public List<SearchPackageInfoData> searchPackageDTOList;
        public String extendTips;
    }
}
