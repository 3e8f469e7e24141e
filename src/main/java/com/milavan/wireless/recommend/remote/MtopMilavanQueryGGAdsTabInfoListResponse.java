/*
 * Reply type for the tab-config query: getData returns ResponseData, which carries a forbidden
 * flag and the adsTabConfigDTOList of CNRecommendTab entries.
 */
package com.milavan.wireless.recommend.remote;

import com.milavan.wireless.recommend.entity.CNRecommendTab;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanQueryGGAdsTabInfoListResponse extends BaseOutDo {

    public ResponseData data;

    @Override
    public Object getData() {
        return data;
    }

    public static class ResponseData implements IMTOPDataObject {
        public boolean forbidden;
        public List<CNRecommendTab> adsTabConfigDTOList;
    }
}
