/*
 * Reply shape for the recommend-goods call: getData hands back the nested ResponseData, whose
 * result field holds the list of RecommendContent items.
 */
package com.milavan.wireless.recommend.remote;

import com.milavan.wireless.recommend.entity.RecommendContent;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetRecommendGoodsResponse extends BaseOutDo {
    public ResponseData data;

    @Override
    public Object getData() {
        return data;
    }

    public static class ResponseData implements IMTOPDataObject {
        public List<RecommendContent> result;
    }
}
